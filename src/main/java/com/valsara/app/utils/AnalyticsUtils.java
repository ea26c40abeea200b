package com.valsara.app.utils;

import android.app.Activity;
import android.os.Bundle;

import com.valsara.app.PizzaFactoryApplication;

public class AnalyticsUtils {

    /**
     * The screen name is passed as both the screen name and the class override.
     */
    public static void logScreenView(Activity context, String screenName) {
        PizzaFactoryApplication.getAnalytics().setCurrentScreen(context, screenName, screenName);
    }

    /**
     * Logs the standard "select_content" event with the given item name.
     */
    public static void logItemSelected(String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item_name);
        PizzaFactoryApplication.getAnalytics().logEvent("select_content", bundle);
    }
}
