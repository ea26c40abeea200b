package com.galberia.api2;

import com.galberia.auth.LoginResponse;
import com.galberia.network.api.ApiService;
import com.galberia.network.api.RetrofitFactory;
import com.galberia.network.request.feedback.LoginRequest;
import com.galberia.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login-related calls; successful bodies replace the session's auth data before the caller is
 * notified.
 */
public class TransactionApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public TransactionApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void login(final LoginRequest loginRequest, final Callback<LoginResponse> callback) {
        // No authorization header is sent, since this call creates the session.
        Call<LoginResponse> call = apiService.login(loginRequest);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (body != null) {
                    // Auth data is stored only when a body is present, so failed responses leave
                    // the existing session untouched.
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

    public void forgotPassword(final LoginRequest loginRequest, final Callback<Void> callback) {
        // Uses a separately obtained service instead of the injected one.
        ApiService myapiService = RetrofitFactory.create().create(ApiService.class);
        // This call goes through a service from RetrofitFactory, so the injected client's settings
        // do not apply to it.
        Call<Void> call = myapiService.forgotPassword(loginRequest);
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

    public void connectWithFacebook(final LoginRequest loginRequest, final Callback<LoginResponse> callback) {
        // Same storing rule as login: store a non-null body, then always forward the
        // response.
        Call<LoginResponse> call = apiService.connectWithFacebook(loginRequest);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (body != null) {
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
