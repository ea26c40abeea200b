/*
 * Builds the OkHttpClient through NetworkModule.provideOkHttpClient. get() pulls the logging
 * interceptor and the signing Interceptor from their providers on every call, hands them to the
 * module and null-checks the client. The module creates a new client each time, so every get()
 * returns a separate OkHttpClient. It also triggers new interceptors whenever those providers
 * build new ones.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> authInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> authInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  public OkHttpClient get() {
    return provideOkHttpClientFromProviders(module, loggingInterceptorProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientFromProviders(NetworkModule instance,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> authInterceptorProvider) {
    // The logging interceptor is resolved before the signing one, and the module adds them to the
    // client in the same order.
    return provideOkHttpClient(instance, loggingInterceptorProvider.get(), authInterceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor,
      Interceptor authInterceptor) {
    // Throws NullPointerException with this message if the module returns null; otherwise the
    // built client is returned as is.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(loggingInterceptor, authInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> authInterceptorProvider) {
    // Equivalent to the constructor; it only stores the module and the two providers.
    return new OkHttpClientFactory(module, loggingInterceptorProvider, authInterceptorProvider);
  }
}
