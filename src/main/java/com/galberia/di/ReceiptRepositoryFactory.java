package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.EventApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class ReceiptRepositoryFactory implements b_2<EventApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public ReceiptRepositoryFactory(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public EventApi get() {
    return provideReceiptRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public EventApi b() {
    return get();
  }

  public static EventApi provideReceiptRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideReceiptRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventApi provideReceiptRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideReceiptRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static ReceiptRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new ReceiptRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
