package com.galberia.di;

import android.content.SharedPreferences;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.prefs.PreferenceStore;

public final class UserPreferencesFactory implements b_2<PreferenceStore> {
  private final PreferencesModule module;

  private final a_2<SharedPreferences> sharedPreferencesProvider;

  public UserPreferencesFactory(PreferencesModule module,
      a_2<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public PreferenceStore get() {
    return provideUserPreferencesFromProvider(module, sharedPreferencesProvider);
  }

  @Override
  public PreferenceStore b() {
    return get();
  }

  public static PreferenceStore provideUserPreferences(PreferencesModule instance,
      SharedPreferences sharedPreferences) {
    return d_2.a(instance.provideUserPreferences(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferenceStore provideUserPreferencesFromProvider(PreferencesModule instance,
      a_2<SharedPreferences> sharedPreferencesProvider) {
    return provideUserPreferences(instance, sharedPreferencesProvider.b());
  }

  public static UserPreferencesFactory create(PreferencesModule module,
      a_2<SharedPreferences> sharedPreferencesProvider) {
    return new UserPreferencesFactory(module, sharedPreferencesProvider);
  }
}
