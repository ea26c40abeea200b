/*
 * Supplies the request-signing Interceptor built by NetworkModule.provideAuthInterceptor. get()
 * resolves the Context from its provider and hands it to the module. The module returns a new
 * anonymous Interceptor on every call, so each get() gives a distinct instance.
 */
package com.galberia.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AuthInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public AuthInterceptorFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public Interceptor get() {
    return provideAuthInterceptorFromProvider(module, contextProvider);
  }

  public static Interceptor provideAuthInterceptor(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Interceptor provideAuthInterceptorFromProvider(NetworkModule instance,
      Provider<Context> contextProvider) {
    // contextProvider.get() runs inside every call rather than at construction, so the Context is
    // looked up only when an interceptor is requested.
    return provideAuthInterceptor(instance, contextProvider.get());
  }

  public static AuthInterceptorFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new AuthInterceptorFactory(module, contextProvider);
  }
}
