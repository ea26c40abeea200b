package com.galberia.di;

import a.a.b_2;
import a.a.d_2;

public final class LoggingInterceptorFactory implements b_2<okhttp3.a.a_2> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public okhttp3.a.a_2 get() {
    return provideLoggingInterceptor(module);
  }

  @Override
  public okhttp3.a.a_2 b() {
    return get();
  }

  public static okhttp3.a.a_2 provideLoggingInterceptor(NetworkModule instance) {
    return provideLoggingInterceptorNonNull(instance);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static okhttp3.a.a_2 provideLoggingInterceptorNonNull(NetworkModule instance) {
    return d_2.a(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
