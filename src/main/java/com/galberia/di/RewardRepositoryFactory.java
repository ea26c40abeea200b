package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.SessionApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class RewardRepositoryFactory implements b_2<SessionApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public RewardRepositoryFactory(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public SessionApi get() {
    return provideRewardRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public SessionApi b() {
    return get();
  }

  public static SessionApi provideRewardRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideRewardRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionApi provideRewardRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideRewardRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static RewardRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new RewardRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
