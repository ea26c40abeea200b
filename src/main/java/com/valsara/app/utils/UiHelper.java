/*
 * Shows alert dialogs, snackbars and the app-settings screen, and logs the user out when a session
 * expires. Each dialog is skipped for a null or finishing activity, cannot be cancelled, and has
 * one OK button. The session-expired button runs the logout steps; the other dialogs' buttons only
 * dismiss them.
 */
package com.valsara.app.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.view.activity.WelcomeActivity;

import java.util.HashSet;

public class UiHelper {

    public static void showSessionExpiredDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        // Because it cannot be cancelled, back or an outside tap cannot close it; OK is the only
        // way out, and it always logs the user out.
        builder.setCancelable(false)
                .setTitle("Error")
                .setMessage(activity.getString(R.string.session_expired))
                .setPositiveButton(PizzaFactoryApplication.getInstance().getString(R.string.ok), (dialog, i) -> logout(activity, dialog, i))
                .show();
    }

    /**
     * Ends the session in order: dismiss the dialog, log out of the Facebook LoginManager, reset
     * the login flag, then empty the dismissed-message and both transaction-id sets. After that it
     * cancels all of the app's notifications, removes web cookies, opens WelcomeActivity and
     * finishes the current activity.
     */
    private static void logout(Activity activity, DialogInterface dialog, int i) {
        dialog.dismiss();
        LoginManager.getInstance().logOut();

        PizzaFactoryApplication.preferences.putBoolean("is_logged_in", false);
        PizzaFactoryApplication.preferences.putStringSet("dismissed_messages", new HashSet<String>());
        PizzaFactoryApplication.preferences.putStringSet("transaction_id_pending", new HashSet<String>());
        PizzaFactoryApplication.preferences.putStringSet("transaction_id_done", new HashSet<String>());

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // With a null callback, cookie removal proceeds without reporting when it finishes.
        CookieManager.getInstance().removeAllCookies(null);

        Intent intent = new Intent(activity, WelcomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showErrorDialog(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton(PizzaFactoryApplication.getInstance().getString(R.string.ok), (dialog, i) -> dismissDialog(dialog, i))
                .show();
    }

    /**
     * Same as showErrorDialog, but with a caller-supplied title instead of "Error".
     */
    public static void showTitledDialog(final Activity activity, String message, String title) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(PizzaFactoryApplication.getInstance().getString(R.string.ok), (dialog, i) -> dismissDialog(dialog, i))
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    public static void showSnackbar(String message, View view) {
        // Snackbar.make looks upward from the given view for a suitable parent to show the message
        // in.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    public static void openAppSettings(Activity activity) {
        // The "package:" URI opens this app's own details page in system settings. It runs in a
        // new task and is started with request code 168.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 168);
    }
}
