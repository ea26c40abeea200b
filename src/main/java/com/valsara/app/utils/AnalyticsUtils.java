/*
 * Static wrappers that send screen views and item selections to the application's shared analytics
 * instance.
 */
package com.valsara.app.utils;

import android.app.Activity;
import android.os.Bundle;

import com.valsara.app.PizzaFactoryApplication;

public class AnalyticsUtils {

    public static void logScreenView(Activity activity, String screenName) {
        // The screen name is passed twice, as both the screen name and the screen class override.
        PizzaFactoryApplication.getAnalytics().setCurrentScreen(activity, screenName, screenName);
    }

    public static void logItemSelected(String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        PizzaFactoryApplication.getAnalytics().logEvent("select_content", bundle);
    }
}
