/*
 * Supplies the application Context from a ContextModule. Both get() and the static
 * provideApplicationContext route through provideApplicationContextNonNull, which asks the module
 * for the Context and null-checks it.
 */
package com.galberia.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ApplicationContextFactory(ContextModule module) {
    this.module = module;
  }

  public Context get() {
    return provideApplicationContext(module);
  }

  public static Context provideApplicationContext(ContextModule instance) {
    return provideApplicationContextNonNull(instance);
  }

  public static ApplicationContextFactory create(ContextModule module) {
    return new ApplicationContextFactory(module);
  }

  /**
   * If the module yields null, Preconditions.checkNotNull throws NullPointerException with this
   * message, so no caller ever receives a null Context.
   */
  public static Context provideApplicationContextNonNull(ContextModule instance) {
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
