package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.PromotionApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class SessionRepositoryFactory implements b_2<PromotionApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public SessionRepositoryFactory(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public PromotionApi get() {
    return provideSessionRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public PromotionApi b() {
    return get();
  }

  public static PromotionApi provideSessionRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideSessionRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PromotionApi provideSessionRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideSessionRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static SessionRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new SessionRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
