package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import okhttp3.u;

public final class OkHttpClientFactory implements b_2<okhttp3.x> {
  private final NetworkModule module;

  private final a_2<okhttp3.a.a_2> loggingInterceptorProvider;

  private final a_2<u> authInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module,
      a_2<okhttp3.a.a_2> loggingInterceptorProvider,
      a_2<u> authInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  public okhttp3.x get() {
    return provideOkHttpClientFromProviders(module, loggingInterceptorProvider, authInterceptorProvider);
  }

  @Override
  public okhttp3.x b() {
    return get();
  }

  public static okhttp3.x provideOkHttpClientFromProviders(NetworkModule instance,
      a_2<okhttp3.a.a_2> loggingInterceptorProvider,
      a_2<u> authInterceptorProvider) {
    return provideOkHttpClient(instance, loggingInterceptorProvider.b(), authInterceptorProvider.b());
  }

  public static okhttp3.x provideOkHttpClient(NetworkModule instance,
      okhttp3.a.a_2 loggingInterceptor,
      u authInterceptor) {
    return d_2.a(instance.provideOkHttpClient(loggingInterceptor, authInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(NetworkModule module,
      a_2<okhttp3.a.a_2> loggingInterceptorProvider,
      a_2<u> authInterceptorProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, authInterceptorProvider);
  }
}
