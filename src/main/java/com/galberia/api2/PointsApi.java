package com.galberia.api2;

import com.galberia.app.GalberiaApplication;
import com.galberia.api.message.MessageList;
import com.galberia.network.api.ApiService;
import com.galberia.network.request.readership.ReadershipRequest;
import com.galberia.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Message and message readership calls; all results pass straight through.
 */
public class PointsApi {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public PointsApi(ApiService apiService, SessionManager sessionStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
    }

    public void deleteMessageReadership(long messageId, final Callback<Void> callback) {
        // The authorization header is passed twice, first and last, matching
        // deleteMessageReadership's parameter order.
        Call<Void> call = apiService.deleteMessageReadership(sessionStore.getAuthorizationHeader(), messageId, GalberiaApplication.getInstance().getClientId(), sessionStore.getAuthorizationHeader());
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

    public void postMessageReadership(ReadershipRequest request, final Callback<Void> callback) {

        // Header appears both before and after the client id, as postMessageReadership takes
        // them.
        Call<Void> call = apiService.postMessageReadership(sessionStore.getAuthorizationHeader(), GalberiaApplication.getInstance().getClientId(), sessionStore.getAuthorizationHeader(), request);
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

    public void getMessages(final Callback<MessageList> callback) {
        // The response is forwarded unchanged; nothing is cached in the session.
        Call<MessageList> call = apiService.getMessages(sessionStore.getAuthorizationHeader(), GalberiaApplication.getInstance().getClientId());
        call.enqueue(new Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

}
