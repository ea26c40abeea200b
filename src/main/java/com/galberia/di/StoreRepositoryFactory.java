package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.PointsApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class StoreRepositoryFactory implements b_2<PointsApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public StoreRepositoryFactory(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public PointsApi get() {
    return provideStoreRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public PointsApi b() {
    return get();
  }

  public static PointsApi provideStoreRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideStoreRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PointsApi provideStoreRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideStoreRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static StoreRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new StoreRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
