/*
 * Supplies PromotionApi instances via RepositoryModule.providePromotionApi. get() pulls an
 * ApiService and a SessionManager from their providers on every call, lets the module construct a
 * new PromotionApi and rejects a null result. Because no instance is kept, successive calls return
 * different PromotionApi objects.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.PromotionApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class SessionRepositoryFactory implements Factory<PromotionApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SessionRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public PromotionApi get() {
    return providePromotionApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static PromotionApi providePromotionApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // Throws NullPointerException with this message when the module returns null. Use it directly
    // if both dependencies are already resolved.
    return Preconditions.checkNotNull(instance.providePromotionApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PromotionApi providePromotionApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Arguments are evaluated left to right, so the ApiService provider runs before the
    // SessionManager provider on every call.
    return providePromotionApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static SessionRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Equivalent to the constructor; the arguments are stored without validation.
    return new SessionRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
