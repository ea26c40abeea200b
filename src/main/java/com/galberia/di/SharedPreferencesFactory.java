/*
 * Supplies the SharedPreferences produced by PreferencesModule.provideSharedPreferences. get()
 * fetches a Context from its provider on each call. The module opens the private preferences file
 * whose name comes from a string resource, and the result is null-checked.
 */
package com.galberia.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(PreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public SharedPreferences get() {
    return provideSharedPreferencesFromProvider(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(PreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferences provideSharedPreferencesFromProvider(PreferencesModule instance,
      Provider<Context> contextProvider) {
    // The Context is resolved when get() runs, not at construction, so this factory can be built
    // before any Context is available.
    return provideSharedPreferences(instance, contextProvider.get());
  }

  public static SharedPreferencesFactory create(PreferencesModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }
}
