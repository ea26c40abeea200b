/*
 * Supplies EventApi instances via RepositoryModule.provideEventApi. get() resolves an ApiService
 * and a SessionManager from their providers each time, passes them to the module and verifies the
 * result is not null. Because the module builds a new EventApi on each call, no two get() calls
 * share an instance.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.api2.EventApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

public final class ReceiptRepositoryFactory implements Factory<EventApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ReceiptRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public EventApi get() {
    return provideEventApiFromProviders(module, apiServiceProvider, sessionManagerProvider);
  }

  public static EventApi provideEventApi(RepositoryModule instance,
      ApiService apiService, SessionManager sessionManager) {
    // Throws NullPointerException with this message if the module returns null. Callers already
    // holding both dependencies may call it directly.
    return Preconditions.checkNotNull(instance.provideEventApi(apiService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventApi provideEventApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // The ApiService provider is asked first, then the SessionManager provider; neither value is
    // cached between calls.
    return provideEventApi(instance, apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static ReceiptRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Same as calling the constructor; no provider is invoked here.
    return new ReceiptRepositoryFactory(module, apiServiceProvider, sessionManagerProvider);
  }
}
