// Stand-in for GraphRequest of the Facebook Android SDK (com.facebook), which is not used here.
// Only the "me" request: it answers, on the main thread, the account the access token was issued
// to by the stand-in login (FacebookActivity), limited to the asked "fields" (default id,name),
// or an error for an unknown token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject account = accessToken == null ? null : FacebookActivity.accountForToken(accessToken.getToken());
        JSONObject object = null;
        FacebookRequestError error = null;
        if (account == null) {
            error = new FacebookRequestError("Invalid OAuth access token.");
        } else {
            object = new JSONObject();
            String fields = parameters.getString("fields", "id,name");
            try {
                for (String field : fields.split(",")) {
                    if (account.has(field.trim())) {
                        object.put(field.trim(), account.get(field.trim()));
                    }
                }
            } catch (JSONException e) {
                object = null;
                error = new FacebookRequestError(e.getMessage());
            }
        }
        final JSONObject result = object;
        final GraphResponse response = new GraphResponse(error);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(result, response));
    }
}
