// Stand-in for FacebookActivity of the Facebook Android SDK (com.facebook), which is not used here:
// the Facebook login and share dialogs. It answers at once, for the account a run or test has set
// with setAccount (a Graph "me" object, e.g. {"id":"1","name":"A B","email":"a@b.c"}): login issues
// a new access token for it, a share gets a new post id "<account id>_<n>". With no account set it
// cancels. Declared in the app manifest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FacebookActivity extends Activity {

    public static final String EXTRA_ACTION = "com.facebook.ACTION";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_SHARE = "share";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.ACCESS_TOKEN";
    public static final String EXTRA_POST_ID = "com.facebook.POST_ID";

    private static JSONObject account;
    private static final Map<String, JSONObject> issuedTokens = new HashMap<>();
    private static int postCount;

    /** The account that signs in and shares on this device; null: every dialog is cancelled. */
    public static synchronized void setAccount(JSONObject account) {
        FacebookActivity.account = account;
    }

    /** The account an access token was issued to, or null for an unknown token. */
    public static synchronized JSONObject accountForToken(String token) {
        return issuedTokens.get(token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (FacebookActivity.class) {
            if (account == null) {
                setResult(RESULT_CANCELED);
            } else if (ACTION_LOGIN.equals(getIntent().getStringExtra(EXTRA_ACTION))) {
                String token = UUID.randomUUID().toString();
                issuedTokens.put(token, account);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, token));
            } else {
                String postId = account.optString("id") + "_" + (++postCount);
                Log.i("FacebookActivity", "post " + postId + ": " + getIntent().getStringExtra(Intent.EXTRA_TEXT));
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_POST_ID, postId));
            }
        }
        finish();
    }
}
