package com.galberia.api2;

import com.galberia.api.checkin.Checkin;
import com.galberia.network.request.checkin.CheckinRequest;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits barcode and receipt-image check-ins, saving the returned Checkin into the session before
 * telling the caller.
 */
public class OrderApi {
    private final ApiService apiService;
    private final SessionManager sessionStore;

    public OrderApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void submitBarcodeCheckin(final com.galberia.network.request.checkin.CheckinRequest request, final Callback<Checkin> callback) {
        Call<Checkin> call = apiService.submitBarcodeCheckin(sessionStore.getAuthorizationHeader(), request);
        call.enqueue(new Callback<Checkin>() {
            @Override
            public void onResponse(Call<Checkin> call, Response<Checkin> response) {
                // The body is null on error responses, so the session is only written on success
                // with content.
                Checkin body = response.body();
                if (body != null) {
                    // Session is updated before the caller's callback, so the caller already sees
                    // the new checkin data.
                    sessionStore.setCheckinData(body, body.getText());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Checkin> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void submitReceiptImage(final CheckinRequest request, final Callback<Checkin> callback) {
        Call<Checkin> call = apiService.submitReceiptImage(sessionStore.getAuthorizationHeader(), request);
        call.enqueue(new Callback<Checkin>() {
            @Override
            public void onResponse(Call<Checkin> call, Response<Checkin> response) {
                Checkin body = response.body();
                if (body != null) {
                    // Same order as submitBarcodeCheckin: store first, then notify.
                    sessionStore.setCheckinData(body, body.getText());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Checkin> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
