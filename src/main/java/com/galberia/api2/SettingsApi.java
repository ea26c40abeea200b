package com.galberia.api2;

import com.galberia.app.GalberiaApplication;
import com.galberia.auth.LoginResponse;
import com.galberia.network.api.ApiService;
import com.galberia.network.request.feedback.FeedbackRequest;
import com.galberia.network.request.feedback.LoginRequest;
import com.galberia.session.SessionManager;
import java.util.HashMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Feedback, user updates and ordering tokens, all authorized with the session header.
 */
public class SettingsApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public SettingsApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void submitFeedback(final FeedbackRequest feedbackRequest, final Callback<HashMap<String, Long>> callback) {
        // The reply comes back as a map of name to Long, forwarded unchanged.
        Call<HashMap<String, Long>> call = apiService.submitFeedback(sessionStore.getAuthorizationHeader(), feedbackRequest);
        call.enqueue(new Callback<HashMap<String, Long>>() {
            @Override
            public void onResponse(Call<HashMap<String, Long>> call, Response<HashMap<String, Long>> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<HashMap<String, Long>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void updateUser(final LoginRequest request, final Callback<LoginResponse> callback) {
        // Updates the user with the current header; a returned body replaces stored auth data.
        Call<LoginResponse> call = apiService.updateUser(sessionStore.getAuthorizationHeader(), request);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (body != null) {
                    // Stored before the caller hears back, so the callback sees the new auth data.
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

    public void getOrderingTokens(final Callback<HashMap<String, String>> callback) {
        // Sends both the session header and the application client id; the token map is not
        // cached.
        Call<HashMap<String, String>> call = apiService.getOrderingTokens(sessionStore.getAuthorizationHeader(), GalberiaApplication.getInstance().getClientId());
        call.enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
