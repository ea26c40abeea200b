/*
 * Supplies ProfileApi instances through RepositoryModule.provideProfileApi. On every get() it
 * fetches an ApiService and a SessionManager from their providers, lets the module build a new
 * ProfileApi and null-checks the result. Nothing is cached, so each call produces a distinct
 * ProfileApi.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.ProfileApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class UserRepositoryFactory implements Factory<ProfileApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public UserRepositoryFactory(RepositoryModule module, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public ProfileApi get() {
    return provideProfileApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static ProfileApi provideProfileApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // Throws NullPointerException with this message if the module returns null. Callers holding
    // both dependencies can use it directly.
    return Preconditions.checkNotNull(instance.provideProfileApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileApi provideProfileApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider) {
    // ApiService is obtained before SessionManager, left-to-right argument order, and both lookups
    // repeat per call.
    return provideProfileApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static UserRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider) {
    // Static shorthand for the constructor; the arguments are stored unchecked.
    return new UserRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
