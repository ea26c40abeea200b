/*
 * Supplies SessionApi instances through RepositoryModule.provideSessionApi. On each get() the
 * ApiService and SessionManager providers are queried and the module builds a new SessionApi from
 * the results. That SessionApi is null-checked before it is returned. Nothing is cached, so each
 * get() hands out a separate object.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.SessionApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class RewardRepositoryFactory implements Factory<SessionApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public RewardRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public SessionApi get() {
    return provideSessionApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static SessionApi provideSessionApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // Converts a null module result into a NullPointerException with this message. It can be
    // called directly when both dependencies are at hand.
    return Preconditions.checkNotNull(instance.provideSessionApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionApi provideSessionApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // ApiService is resolved before SessionManager, and both are resolved afresh on each call.
    return provideSessionApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static RewardRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Static shorthand for the constructor; the providers are stored unused until get().
    return new RewardRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
