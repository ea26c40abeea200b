package com.galberia.di;

import com.galberia.network.api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Factory for ApiService that asks the Retrofit provider on each get and passes the result to the
 * module.
 */
public final class ApiServiceFactory implements Factory<ApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiServiceFromProvider(module, retrofitProvider);
  }

  public static ApiService provideApiService(ApiModule instance, Retrofit retrofit) {
    // Rejects a null service from the module with the standard non-null provider message.
    return Preconditions.checkNotNull(instance. provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiService provideApiServiceFromProvider(ApiModule instance,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is fetched from the provider on every call, not held by the factory.
    return provideApiService(instance, retrofitProvider.get());
  }

  public static ApiServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
