package com.galberia.api2;

import com.galberia.app.GalberiaApplication;
import com.galberia.api.account.AccountSummary;
import com.galberia.api.account.CheckinWithRedemptions;
import com.galberia.api.account.EventDetails;
import com.galberia.api.account.PresignedUpload;
import com.galberia.api.checkin.Checkin;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;
import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps several account and offer endpoints; each method enqueues one call and passes both
 * outcomes straight to the caller's callback.
 */
public class PromotionApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public PromotionApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    /**
     * Sends the session authorization header and the application client id; unsuccessful
     * responses still reach onResponse.
     */
    public void getAccountHistory(final Callback<ArrayList<EventDetails>> callback) {
        Call<ArrayList<EventDetails>> call = apiService.getAccountHistory(sessionStore.getAuthorizationHeader(), GalberiaApplication.getInstance().getClientId());
        // Enqueue is asynchronous, so the callback runs later on Retrofit's callback thread, not
        // inside this method.
        call.enqueue(new Callback<ArrayList<EventDetails>>() {
            @Override
            public void onResponse(Call<ArrayList<EventDetails>> call, Response<ArrayList<EventDetails>> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ArrayList<EventDetails>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * The transaction id is placed between the header and the client id, matching the order of
     * ApiService.getTransaction's parameters.
     */
    public void getTransaction(final String transactionId, final Callback<CheckinWithRedemptions> callback) {
        Call<CheckinWithRedemptions> call = apiService.getTransaction(sessionStore.getAuthorizationHeader(), transactionId, GalberiaApplication.getInstance().getClientId());
        call.enqueue(new Callback<CheckinWithRedemptions>() {
            @Override
            public void onResponse(Call<CheckinWithRedemptions> call, Response<CheckinWithRedemptions> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<CheckinWithRedemptions> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Nothing is stored in the session; the response reaches the caller unchanged.
     */
    public void getCheckins(final Callback<ArrayList<Checkin>> callback) {
        Call<ArrayList<Checkin>> call = apiService.getCheckins(sessionStore.getAuthorizationHeader(), GalberiaApplication.getInstance().getClientId());
        call.enqueue(new Callback<ArrayList<Checkin>>() {
            @Override
            public void onResponse(Call<ArrayList<Checkin>> call, Response<ArrayList<Checkin>> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ArrayList<Checkin>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Here the client id comes before the file name, unlike getTransaction, so the argument order must
     * follow ApiService.getPresignedUrl.
     */
    public void getPresignedUrl(final String fileName, final Callback<PresignedUpload> callback) {
        Call<PresignedUpload> call = apiService.getPresignedUrl(sessionStore.getAuthorizationHeader(), GalberiaApplication.getInstance().getClientId(), fileName);
        call.enqueue(new Callback<PresignedUpload>() {
            @Override
            public void onResponse(Call<PresignedUpload> call, Response<PresignedUpload> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<PresignedUpload> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Forwards every response as is; the caller must check success and a null body itself.
     */
    public void getBalance(final Callback<AccountSummary> callback) {
        Call<AccountSummary> call = apiService.getBalance(sessionStore.getAuthorizationHeader(), GalberiaApplication.getInstance().getClientId());
        call.enqueue(new Callback<AccountSummary>() {
            @Override
            public void onResponse(Call<AccountSummary> call, Response<AccountSummary> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<AccountSummary> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
