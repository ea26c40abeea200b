/*
 * Sends one asynchronous geocoding GET request and passes the parsed response, or null, to an
 * onboarding listener.
 */
package com.valsara.app.helper;

import com.valsara.app.utils.places.GeocodeResponse;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.network.converter.JsonConverterFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class GeocodeHelper {

    /** Base URL of the geocoding service (Google's; a run can point it at stubs/geocode). */
    public static String baseUrl = "https://maps.googleapis.com/maps/api/geocode/";

    public interface GeocodeApi {
        @GET
        Call<GeocodeResponse> geocode(@Url String url);
    }

    /**
     * Builds a fresh Retrofit client on each call and reads baseUrl at that moment, so changing
     * baseUrl affects only later calls. The listener receives null on a non-2xx status, an empty
     * body or a network failure, and the parsed body otherwise.
     */
    public static void geocodeAddress(String address, final OnboardResultListener listener) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(JsonConverterFactory.create()).build();
        retrofit.create(GeocodeApi.class).geocode(address).enqueue(new Callback<GeocodeResponse>() {
            @Override
            public void onResponse(Call<GeocodeResponse> call, Response<GeocodeResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onResult(null);
                } else {
                    listener.onResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<GeocodeResponse> call, Throwable throwable) {
                listener.onResult(null);
            }
        });
    }
}
