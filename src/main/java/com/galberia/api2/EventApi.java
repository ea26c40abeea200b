package com.galberia.api2;

import com.galberia.network.api.ApiService;
import com.galberia.network.request.offer.OfferReadRequest;
import com.galberia.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an offer read request and reports the outcome unchanged.
 */
public class EventApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;
    
    public EventApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void markOffersRead(OfferReadRequest request, final Callback<Void> callback) {
        // Only the authorization header is sent, not the application client id.
        Call<Void> call = apiService.markOffersRead(sessionStore.getAuthorizationHeader(), request);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
