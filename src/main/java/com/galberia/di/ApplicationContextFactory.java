package com.galberia.di;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;

public final class ApplicationContextFactory implements b_2<Context> {
  private final ContextModule module;

  public ApplicationContextFactory(ContextModule module) {
    this.module = module;
  }

  public Context get() {
    return provideApplicationContext(module);
  }

  @Override
  public Context b() {
    return get();
  }

  public static Context provideApplicationContext(ContextModule instance) {
    return provideApplicationContextNonNull(instance);
  }

  public static ApplicationContextFactory create(ContextModule module) {
    return new ApplicationContextFactory(module);
  }

  public static Context provideApplicationContextNonNull(ContextModule instance) {
    return d_2.a(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
