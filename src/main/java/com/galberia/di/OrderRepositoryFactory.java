package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.DeviceApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class OrderRepositoryFactory implements Factory<DeviceApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public OrderRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public DeviceApi get() {
    return provideOrderRepositoryFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static DeviceApi provideOrderRepository(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    return Preconditions.checkNotNull(instance.provideOrderRepository(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceApi provideOrderRepositoryFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return provideOrderRepository(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static OrderRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new OrderRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
