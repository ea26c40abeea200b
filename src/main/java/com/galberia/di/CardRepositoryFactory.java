package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.OrderApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class CardRepositoryFactory implements b_2<OrderApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public CardRepositoryFactory(RepositoryModule module, a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public OrderApi get() {
    return provideCardRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public OrderApi b() {
    return get();
  }

  public static OrderApi provideCardRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideCardRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrderApi provideCardRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider, a_2<SessionManager> sessionManagerProvider) {
    return provideCardRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static CardRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider, a_2<SessionManager> sessionManagerProvider) {
    return new CardRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
