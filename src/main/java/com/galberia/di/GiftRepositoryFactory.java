package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.CardApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class GiftRepositoryFactory implements b_2<CardApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public GiftRepositoryFactory(RepositoryModule module, a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public CardApi get() {
    return provideGiftRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public CardApi b() {
    return get();
  }

  public static CardApi provideGiftRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideGiftRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CardApi provideGiftRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideGiftRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static GiftRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new GiftRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
