package com.galberia.di;

import com.galberia.api2.SettingsApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger-style factory that builds a SettingsApi from the module's provideSettingsApi,
 * pulling its ApiService and SessionManager from providers on every get.
 */
public final class ApiRepoFactory implements Factory<SettingsApi> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionStoreProvider;

  public ApiRepoFactory(RepositoryModule module, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionStoreProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public SettingsApi get() {
    // Calls no caching layer here, so each get asks both providers again and builds a new result.
    return provideSettingsApiFromProviders(module, apiServiceProvider, sessionStoreProvider);
  }

  public static SettingsApi provideSettingsApi(RepositoryModule instance, ApiService apiService,
      SessionManager sessionStore) {
    // A null from the module fails fast here with this message instead of reaching an injection
    // site.
    return Preconditions.checkNotNull(instance. provideSettingsApi(apiService, sessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsApi provideSettingsApiFromProviders(RepositoryModule instance,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionStoreProvider) {
    // Both providers are resolved before the module method runs, so a failing provider stops the
    // call before the module is touched.
    return provideSettingsApi(instance, apiServiceProvider.get(), sessionStoreProvider.get());
  }

  public static ApiRepoFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionStoreProvider) {
    return new ApiRepoFactory(module, apiServiceProvider, sessionStoreProvider);
  }
}
