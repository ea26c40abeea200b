/*
 * Supplies CardApi instances through RepositoryModule.provideCardApi. Each get() pulls a fresh
 * ApiService and SessionManager from the providers, lets the module build a new CardApi from them
 * and rejects a null result. No instance is cached here, so every call produces a separate object.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.CardApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class GiftRepositoryFactory implements Factory<CardApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public GiftRepositoryFactory(RepositoryModule module, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public CardApi get() {
    return provideCardApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static CardApi provideCardApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // A null return from the module becomes a NullPointerException carrying this message. The
    // result is otherwise passed through untouched.
    return Preconditions.checkNotNull(instance.provideCardApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CardApi provideCardApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Both providers are invoked on each call, ApiService first, so anything they do lazily
    // happens at this point.
    return provideCardApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static GiftRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Static shorthand for the constructor; nothing is validated or resolved until get() runs.
    return new GiftRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
