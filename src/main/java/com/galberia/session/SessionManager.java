/*
 * Keeps the signed-in login response, user profile, bearer token, business config and check-in in
 * memory. On first access it lazily rebuilds them with Gson from JSON strings held in
 * PreferenceStore. Each setter takes both the parsed object and its raw JSON, so memory and
 * storage are updated together. clear drops the user and check-in state in both places but keeps
 * the business config.
 */
package com.galberia.session;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.api.checkin.Checkin;
import com.galberia.store.BusinessConfig;
import com.galberia.prefs.PreferenceStore;

public class SessionManager {

    private PreferenceStore preferences;
    private LoginResponse authData;
    private UserProfile authInfo;
    private BusinessConfig metaData;
    private String bearerToken;

    private Checkin checkinData;

    public SessionManager(PreferenceStore prefs) {
        preferences = prefs;
    }

    private void setBearerToken(String token) {
        bearerToken = token;
    }

    /**
     * Reloads when authInfo is null, even if authData is set. When nothing is stored, Gson yields
     * null, so both fields end up null.
     */
    private LoginResponse getAuthData() {
        if (authInfo == null) {
            String jsonResp = preferences.getString(PreferenceStore.USER_KEY);
            authData = new Gson().fromJson(jsonResp, LoginResponse.class);
            authInfo = authData == null ? null : authData.getUser();
        }
        return authData;
    }

    public BusinessConfig getMetaData() {
        if (metaData == null) {
            String jsonResp = preferences.getString(PreferenceStore.META_KEY);
            // A missing or empty string leaves metaData null, so a later call tries storage again.
            if (!TextUtils.isEmpty(jsonResp)) {
                metaData = new Gson().fromJson(jsonResp, BusinessConfig.class);
            }
        }
        return metaData;
    }

    public void setCheckinData(Checkin checkin, String jsonResp) {
        this.checkinData = checkin;
        preferences.putString(PreferenceStore.CHECKIN_KEY, jsonResp);
    }

    public void setMetaData(BusinessConfig metaData, String jsonResp) {
        this.metaData = metaData;
        preferences.putString(PreferenceStore.META_KEY, jsonResp);
    }

    /**
     * data must be non-null because its user and access token are read at once. The token is
     * cached so the header needs no reparse.
     */
    public void setAuthData(LoginResponse data, String jsonResp) {
        this.authData = data;
        this.authInfo = data.getUser();
        setBearerToken(data.getAccessToken().getToken());
        preferences.putString(PreferenceStore.USER_KEY, jsonResp);
    }

    public UserProfile getAuthInfo() {
        if (authInfo == null) {
            String jsonResp = preferences.getString(PreferenceStore.USER_KEY);
            // Unlike getAuthData, this skips parsing on an empty string.
            if (!TextUtils.isEmpty(jsonResp)) {
                authData = new Gson().fromJson(jsonResp, LoginResponse.class);
                authInfo = authData.getUser();
            }
        }
        return authInfo;
    }

    public String getAccessToken() {
        return getAuthData().getAccessToken().getToken();
    }

    /**
     * Takes the token from the in-memory field, or otherwise from the stored login. For example,
     * token abc gives the value Bearer abc.
     */
    public String getAuthorizationHeader() {
        if (bearerToken == null && getAuthData() != null) {
            bearerToken = getAuthData().getAccessToken().getToken();
        }
        return bearerToken == null ? null : "Bearer " + bearerToken;
    }

    /**
     * metaData is left untouched here and its stored META entry is kept.
     */
    public void clear() {
        preferences.clearUserData();

        authInfo = null;
        authData = null;
        bearerToken = null;
        checkinData = null;
    }
}
