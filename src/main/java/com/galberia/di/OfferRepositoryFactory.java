/*
 * Supplies ApiHelper instances from RepositoryModule.provideApiHelper. On each get() the
 * ApiService and SessionManager providers are queried, the module builds a new ApiHelper from
 * them, and a null result is rejected. Nothing is cached, so every get() returns its own
 * ApiHelper.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.ApiHelper;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class OfferRepositoryFactory implements Factory<ApiHelper> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public OfferRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public ApiHelper get() {
    return provideApiHelperFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static ApiHelper provideApiHelper(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message. A non-null ApiHelper is returned unchanged.
    return Preconditions.checkNotNull(instance.provideApiHelper(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiHelper provideApiHelperFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // ApiService is fetched before SessionManager, and both are fetched again on every call.
    return provideApiHelper(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static OfferRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Static shorthand for the constructor; the providers are not touched until get().
    return new OfferRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
