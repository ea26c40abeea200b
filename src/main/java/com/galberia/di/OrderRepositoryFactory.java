/*
 * Supplies DeviceApi instances through RepositoryModule.provideDeviceApi. Each get() obtains an
 * ApiService and a SessionManager from the providers and lets the module construct a new
 * DeviceApi. The result is null-checked before it is returned. No instance is retained here, so
 * repeated calls yield distinct objects.
 */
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
    return provideDeviceApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static DeviceApi provideDeviceApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // A null from the module raises NullPointerException with this message. Use this overload
    // directly when both dependencies are already available.
    return Preconditions.checkNotNull(instance.provideDeviceApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceApi provideDeviceApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Provider lookups run left to right, ApiService then SessionManager, and are repeated on
    // every call.
    return provideDeviceApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static OrderRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Static shorthand for the constructor; it stores its arguments without checking them.
    return new OrderRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
