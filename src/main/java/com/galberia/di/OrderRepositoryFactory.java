package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.api2.DeviceApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class OrderRepositoryFactory implements b_2<DeviceApi> {
  private final RepositoryModule module;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public OrderRepositoryFactory(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public DeviceApi get() {
    return provideOrderRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  @Override
  public DeviceApi b() {
    return get();
  }

  public static DeviceApi provideOrderRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return d_2.a(instance.provideOrderRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceApi provideOrderRepositoryFromProviders(RepositoryModule instance,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return provideOrderRepository(instance, apiServiceProvider.b(), sessionManagerProvider.b());
  }

  public static OrderRepositoryFactory create(RepositoryModule module,
      a_2<ApiService> apiServiceProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new OrderRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
