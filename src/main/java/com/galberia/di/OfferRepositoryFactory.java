package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.ApiHelper;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class OfferRepositoryFactory implements b_2<ApiHelper> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public OfferRepositoryFactory(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public ApiHelper get() {
    return provideOfferRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public ApiHelper b() {
    return get();
  }

  public static ApiHelper provideOfferRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideOfferRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiHelper provideOfferRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideOfferRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static OfferRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new OfferRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
