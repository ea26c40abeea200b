package com.galberia.di;

import android.content.Context;
import com.galberia.network.converter.JsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Factory for Retrofit that resolves context, HTTP client and converter from their providers on
 * each get.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<JsonConverterFactory> converterFactoryProvider;

  public RetrofitFactory(ApiModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<JsonConverterFactory> converterFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitFromProviders(module, contextProvider, clientProvider, converterFactoryProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, Context context, OkHttpClient client,
      JsonConverterFactory converter) {
    // Wraps the module call in a null check so a missing Retrofit fails with a clear message at
    // injection time.
    return Preconditions.checkNotNull(instance. provideRetrofit(context, client, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit provideRetrofitFromProviders(ApiModule instance,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider,
      Provider<JsonConverterFactory> converterFactoryProvider) {
    // Arguments are resolved in order context, client, converter; a throwing provider stops the
    // later ones from being asked.
    return provideRetrofit(instance, contextProvider.get(), clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitFactory create(ApiModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<JsonConverterFactory> converterFactoryProvider) {
    return new RetrofitFactory(module, contextProvider, clientProvider, converterFactoryProvider);
  }
}
