package com.galberia.di;

import android.content.Context;
import com.galberia.config.AppConfig;
import com.galberia.network.api.ApiService;
import com.galberia.network.converter.JsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the network stack: converter factory, then Retrofit, then the ApiService proxy.
 */
public class ApiModule {
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    /**
     * The context argument is accepted but not read; the base URL comes from AppConfig at build
     * time.
     */
    public Retrofit provideRetrofit(
            Context context, OkHttpClient client, JsonConverterFactory converter) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(AppConfig.getServerUrl())
                .addConverterFactory(converter)
                .build();
    }

    public JsonConverterFactory provideConverterFactory() {
        return JsonConverterFactory.create();
    }
}
