/*
 * Supplies PreferenceStore instances from PreferencesModule.provideUserPreferences. get() obtains
 * SharedPreferences from its provider on each call, and the module wraps it in a new
 * PreferenceStore. A null result is rejected with NullPointerException.
 */
package com.galberia.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.prefs.PreferenceStore;

public final class UserPreferencesFactory implements Factory<PreferenceStore> {
  private final PreferencesModule module;

  /**
   * The SharedPreferences source, typically of the type SharedPreferencesFactory produces; it is
   * queried lazily inside get().
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserPreferencesFactory(PreferencesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public PreferenceStore get() {
    return provideUserPreferencesFromProvider(module, sharedPreferencesProvider);
  }

  public static PreferenceStore provideUserPreferences(PreferencesModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideUserPreferences(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferenceStore provideUserPreferencesFromProvider(PreferencesModule instance,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The SharedPreferences lookup happens here on every call, so no preferences file is opened
    // until a PreferenceStore is first requested.
    return provideUserPreferences(instance, sharedPreferencesProvider.get());
  }

  public static UserPreferencesFactory create(PreferencesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Equivalent to the constructor; the provider is stored but not invoked.
    return new UserPreferencesFactory(module, sharedPreferencesProvider);
  }
}
