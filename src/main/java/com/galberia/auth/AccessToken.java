/*
 * Holds the token string that Gson reads from the JSON key token; it is null when the key is
 * absent.
 */
package com.galberia.auth;

import com.google.gson.annotations.SerializedName;

public class AccessToken {

    @SerializedName(value = "token")
    private String token;

    public String getToken() {
        return token;
    }
}
