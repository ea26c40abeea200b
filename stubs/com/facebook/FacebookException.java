// Stand-in for FacebookException of the Facebook Android SDK (com.facebook), which is not used here.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
