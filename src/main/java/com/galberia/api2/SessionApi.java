package com.galberia.api2;

import com.galberia.network.api.ApiService;
import com.galberia.network.request.feedback.AuthenticatedRequest;
import com.galberia.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends the session on the server and locally.
 */
public class SessionApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public SessionApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void logout(final AuthenticatedRequest request, final Callback<Void> callback) {
        // The access token is passed both first and third, in the order logout's parameters
        // expect.
        Call<Void> call = apiService.logout(request.getAccessToken(), request.getClient(), request.getAccessToken());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Clears local session data on any HTTP response, including error codes; a network
                // failure leaves it intact.
                sessionStore.clear();
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
