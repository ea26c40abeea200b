package com.galberia.api2;

import com.galberia.app.GalberiaApplication;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;
import com.galberia.store.BusinessConfig;
import com.galberia.store.VersionNotice;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches business metadata and version notes using the application client id only.
 */
public class ProfileApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public ProfileApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void getBusinessConfig(final Callback<BusinessConfig> callback) {
        Call<BusinessConfig> call = apiService.getMeta(GalberiaApplication.getInstance().getClientId());
        call.enqueue(new Callback<BusinessConfig>() {
            @Override
            public void onResponse(Call<BusinessConfig> call, Response<BusinessConfig> response) {
                // Only successful responses with a body are forwarded and stored.
                if (response.isSuccessful()) {
                    BusinessConfig body = response.body();
                    if (body != null) {
                        // The caller is notified before the metadata is saved, so reading the
                        // session inside the callback still gives the old values.
                        callback.onResponse(call, response);
                        sessionStore.setMetaData(body, body.getText());
                    }
                }
            }

            @Override
            public void onFailure(Call<BusinessConfig> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void getVersionNotice(final Callback<VersionNotice> callback, String version, String model) {
        // The os is always the literal android; the model argument is sent as a separate value.
        Call<VersionNotice> call = apiService.getVersionNotes(GalberiaApplication.getInstance().getClientId(), version, "android", model);
        call.enqueue(new Callback<VersionNotice>() {
            @Override
            public void onResponse(Call<VersionNotice> call, Response<VersionNotice> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<VersionNotice> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
