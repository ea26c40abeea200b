/*
 * Supplies OrderApi instances by delegating to RepositoryModule.provideOrderApi. On every get() it
 * fetches an ApiService and a SessionManager from their providers, passes both to the module and
 * null-checks the result. The module constructs a new OrderApi each time, so repeated get() calls
 * return different objects.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.OrderApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class CardRepositoryFactory implements Factory<OrderApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public CardRepositoryFactory(RepositoryModule module, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public OrderApi get() {
    return provideOrderApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static OrderApi provideOrderApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // Throws NullPointerException with this message if the module returns null. Callers that
    // already hold the two dependencies can call this directly and skip the providers.
    return Preconditions.checkNotNull(instance.provideOrderApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrderApi provideOrderApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider) {
    // Java evaluates arguments left to right, so the ApiService provider is queried before the
    // SessionManager provider.
    return provideOrderApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static CardRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider) {
    // Equivalent to calling the constructor; the arguments are stored without any check.
    return new CardRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
