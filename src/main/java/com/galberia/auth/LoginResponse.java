/*
 * Gson target for a login reply: access_token becomes an AccessToken and user a UserProfile, and
 * each getter returns null when its key is absent.
 */
package com.galberia.auth;

import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class LoginResponse extends TextHolder{

    @SerializedName(value = "access_token")
    private AccessToken accessToken;

    @SerializedName(value = "user")
    private UserProfile user;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public UserProfile getUser() {
        return user;
    }

}
