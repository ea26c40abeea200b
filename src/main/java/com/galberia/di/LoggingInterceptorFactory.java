/*
 * Supplies the HttpLoggingInterceptor built by NetworkModule. get() and provideLoggingInterceptor
 * both end in provideLoggingInterceptorNonNull, which calls the module and null-checks the result.
 * Each call yields a new interceptor set to BODY level.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    return provideLoggingInterceptorNonNull(instance);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  /**
   * Throws NullPointerException with the message shown when the module returns null.
   */
  public static HttpLoggingInterceptor provideLoggingInterceptorNonNull(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
