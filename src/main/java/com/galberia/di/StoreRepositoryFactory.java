/*
 * Supplies PointsApi instances through RepositoryModule.providePointsApi. Each get() resolves an
 * ApiService and a SessionManager from the providers, has the module construct a new PointsApi and
 * null-checks it. The module creates a fresh object per call, so get() never returns the same
 * PointsApi twice.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.PointsApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class StoreRepositoryFactory implements Factory<PointsApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public StoreRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public PointsApi get() {
    return providePointsApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static PointsApi providePointsApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // A null from the module becomes a NullPointerException with this message. It is callable
    // directly when both dependencies are known.
    return Preconditions.checkNotNull(instance.providePointsApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PointsApi providePointsApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // The ApiService provider is asked before the SessionManager provider, and both are asked
    // again on each call.
    return providePointsApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static StoreRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Static shorthand for the constructor; nothing is resolved here.
    return new StoreRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
