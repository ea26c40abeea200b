package com.valsara.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.galberia.app.GalberiaApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsara.app.type.ActionTypes;
import com.valsara.app.utils.PreferenceHelper;

/**
 * The app's Application: gives the API layer its client id and signing key, and holds the app's
 * own preferences, the main-thread handler and whether the app is in the background.
 */
public class PizzaFactoryApplication extends GalberiaApplication {
    public static PreferenceHelper preferences;
    public static Handler mainHandler;
    public static boolean inBackground = true;

    public static FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(getInstance());
    }

    /**
     * The kind of loyalty program this app runs: points earned per check-in.
     */
    public static ActionTypes.ActionType getActionType() {
        return ActionTypes.ActionType.points;
    }

    @Override
    public void initialize() {
        preferences = new PreferenceHelper(PreferenceManager.getDefaultSharedPreferences(this));
        mainHandler = new Handler(Looper.getMainLooper());
        setClientId(getString(R.string.api_client_id));
        setSigningKey(getString(R.string.api_signing_key));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { inBackground = false; }
            @Override public void onActivityPaused(Activity activity) { inBackground = true; }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
