package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.ProfileApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class UserRepositoryFactory implements b_2<ProfileApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public UserRepositoryFactory(RepositoryModule module, a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public ProfileApi get() {
    return provideUserRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public ProfileApi b() {
    return get();
  }

  public static ProfileApi provideUserRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideUserRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileApi provideUserRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider, a_2<SessionManager> sessionManagerProvider) {
    return provideUserRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static UserRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider, a_2<SessionManager> sessionManagerProvider) {
    return new UserRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
