package com.galberia.di;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import okhttp3.u;

public final class AuthInterceptorFactory implements b_2<u> {
  private final NetworkModule module;

  private final a_2<Context> contextProvider;

  public AuthInterceptorFactory(NetworkModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public u get() {
    return provideAuthInterceptorFromProvider(module, contextProvider);
  }

  @Override
  public u b() {
    return get();
  }

  public static u provideAuthInterceptor(NetworkModule instance, Context context) {
    return d_2.a(instance.provideAuthInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static u provideAuthInterceptorFromProvider(NetworkModule instance,
      a_2<Context> contextProvider) {
    return provideAuthInterceptor(instance, contextProvider.b());
  }

  public static AuthInterceptorFactory create(NetworkModule module,
      a_2<Context> contextProvider) {
    return new AuthInterceptorFactory(module, contextProvider);
  }
}
