package com.galberia.di;

import com.galberia.network.converter.JsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the JSON converter; it needs no providers because the module method takes no
 * arguments.
 */
public final class ConfigFactory implements Factory<JsonConverterFactory> {
  private final ApiModule module;

  public ConfigFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public JsonConverterFactory get() {
    return provideConverterFactory(module);
  }

  public static JsonConverterFactory provideConverterFactory(ApiModule instance) {
    // Delegates to provideConverterFactoryNonNull, which holds the actual null check.
    return provideConverterFactoryNonNull(instance);
  }

  public static ConfigFactory create(ApiModule module) {
    return new ConfigFactory(module);
  }

  public static JsonConverterFactory provideConverterFactoryNonNull(ApiModule instance) {
    // A null converter factory from the module raises here rather than inside Retrofit later.
    return Preconditions.checkNotNull(instance. provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
