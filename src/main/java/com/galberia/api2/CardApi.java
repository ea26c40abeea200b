package com.galberia.api2;

import com.galberia.network.api.ApiService;
import com.galberia.network.request.redemption.RedemptionRequest;
import com.galberia.redemption.RedemptionRecord;
import com.galberia.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Redemption calls; each forwards the result without storing it.
 */
public class CardApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public CardApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void submitRedemptionVisit(RedemptionRequest redemptionRequest, final Callback<RedemptionRecord> callback) {
        // Calls submitRedemptionVisit with the session header and the given redemption request.
        Call<RedemptionRecord> call = apiService.submitRedemptionVisit(sessionStore.getAuthorizationHeader(), redemptionRequest);
        call.enqueue(new Callback<RedemptionRecord>() {
            @Override
            public void onResponse(Call<RedemptionRecord> call, Response<RedemptionRecord> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<RedemptionRecord> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void submitBankedCurrency(RedemptionRequest redemptionRequest, final Callback<RedemptionRecord> callback) {
        Call<RedemptionRecord> call = apiService.submitBankedCurrency(sessionStore.getAuthorizationHeader(), redemptionRequest);
        call.enqueue(new Callback<RedemptionRecord>() {
            @Override
            public void onResponse(Call<RedemptionRecord> call, Response<RedemptionRecord> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<RedemptionRecord> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void submitRedemptionReward(RedemptionRequest redemptionRequest, final Callback<RedemptionRecord> callback) {
        Call<RedemptionRecord> call = apiService.submitRedemptionReward(sessionStore.getAuthorizationHeader(), redemptionRequest);
        call.enqueue(new Callback<RedemptionRecord>() {
            @Override
            public void onResponse(Call<RedemptionRecord> call, Response<RedemptionRecord> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<RedemptionRecord> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
