// Stand-in for AccessToken of the Facebook Android SDK (com.facebook), which is not used here.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
