// Stand-in for AppEventsLogger of the Facebook Android SDK (com.facebook.appevents), which is not
// used here: app events go to the log (tag "AppEventsLogger") instead of Facebook.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private final String packageName;

    private AppEventsLogger(String packageName) {
        this.packageName = packageName;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context.getPackageName());
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", packageName + ": " + eventName + " " + parameters);
    }
}
