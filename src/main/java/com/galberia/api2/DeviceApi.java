package com.galberia.api2;

import com.galberia.auth.LoginResponse;
import com.galberia.network.api.ApiService;
import com.galberia.network.request.feedback.LoginRequest;
import com.galberia.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Account creation call that stores the returned auth data in the session.
 */
public class DeviceApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public DeviceApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void createUser(final LoginRequest loginRequest, final Callback<LoginResponse> callback) {
        // No authorization header is sent because the user is being created.
        Call<LoginResponse> call = apiService.createUser(loginRequest);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (body != null) {
                    // Only a non-null body updates the session; the caller is notified either way.
                    sessionStore.setAuthData(body, body.getText());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }

        });
    }

}
