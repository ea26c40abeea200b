package com.galberia.di;

import android.content.Context;
import android.content.SharedPreferences;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

public final class SharedPreferencesFactory implements b_2<SharedPreferences> {
  private final PreferencesModule module;

  private final a_2<Context> contextProvider;

  public SharedPreferencesFactory(PreferencesModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public SharedPreferences get() {
    return provideSharedPreferencesFromProvider(module, contextProvider);
  }

  @Override
  public SharedPreferences b() {
    return get();
  }

  public static SharedPreferences provideSharedPreferences(PreferencesModule instance,
      Context context) {
    return d_2.a(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferences provideSharedPreferencesFromProvider(PreferencesModule instance,
      a_2<Context> contextProvider) {
    return provideSharedPreferences(instance, contextProvider.b());
  }

  public static SharedPreferencesFactory create(PreferencesModule module,
      a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }
}
