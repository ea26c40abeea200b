package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.TransactionApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

/**
 * Supplies TransactionApi instances via RepositoryModule.provideTransactionApi. get() reads an
 * ApiService and a SessionManager from their providers on each call, hands them to the module and
 * null-checks what comes back. The module constructs a new TransactionApi per call, so two get()
 * calls never return the same object.
 */
public final class LoyaltyRepositoryFactory implements Factory<TransactionApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public LoyaltyRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public TransactionApi get() {
    return provideTransactionApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static TransactionApi provideTransactionApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // Throws NullPointerException with this message on a null result. Use this overload when the
    // ApiService and SessionManager are already in hand.
    return Preconditions.checkNotNull(instance.provideTransactionApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TransactionApi provideTransactionApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Resolves ApiService before SessionManager because arguments are evaluated left to right.
    // Both lookups repeat on every call.
    return provideTransactionApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static LoyaltyRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Same as the constructor; it only stores the module and the two providers.
    return new LoyaltyRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
