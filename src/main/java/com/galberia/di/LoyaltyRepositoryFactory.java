package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.TransactionApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class LoyaltyRepositoryFactory implements b_2<TransactionApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public LoyaltyRepositoryFactory(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public TransactionApi get() {
    return provideLoyaltyRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public TransactionApi b() {
    return get();
  }

  public static TransactionApi provideLoyaltyRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideLoyaltyRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TransactionApi provideLoyaltyRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideLoyaltyRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static LoyaltyRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new LoyaltyRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
