/*
 * Decides where the app goes after launch. onCreate keeps the launch action and, for a VIEW intent
 * with data, the last path segment as the deeplink. Each onResume schedules checkAppVersion one
 * second later, and onPause cancels it. checkAppVersion reads the x-max-android header of the
 * business-config response and, above 4, asks for a version notice through showForceUpdate. That
 * notice may block on an update screen, show a popup or post a notification. Every path that does
 * not stop on an error dialog or on the forced-update screen ends in navigateNext, which opens
 * WelcomeActivity or TabActivity and finishes this screen.
 */
package com.valsara.app.view.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;
import com.galberia.store.BusinessConfig;
import com.galberia.store.VersionNotice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private Button updateButton;
    private TextView updateText;
    private LinearLayout updateLayout;
    private ProgressBar spinner;
    /**
     * Last path segment of a VIEW intent's data, or null for any other launch. navigateNext
     * compares it with the sign-in list and passes it on to TabActivity.
     */
    private String deeplink;
    /**
     * Action of the launch intent, e.g. ACTION_MAIN from the launcher. Only MAIN and VIEW launches
     * can be routed to WelcomeActivity.
     */
    private String launchAction;
    private AppComponent galberiaService;
    /**
     * Created during construction on the main thread, so posted checks run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one instance so that onPause can remove exactly the callback onResume posted.
     */
    private final Runnable versionCheck = () -> checkAppVersion();

    /**
     * Completion handler for the instance-ID request. On success it stores the token under
     * gcm_token, replacing any earlier one. On failure it logs and leaves the stored token as it
     * was.
     */
    private static void storeFcmToken(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w("PIZF", "getInstanceId failed", task.getException());
            return;
        }
        String token = task.getResult().getToken();
        PizzaFactoryApplication.preferences.putString("gcm_token", token);
    }

    /**
     * Entry point of the version flow. Example: a header of "5" parses above 4 and leads to
     * showForceUpdate. A header of "4", a missing or empty header, or a value such as "abc" that
     * makes parseInt throw all go straight to navigateNext. An unsuccessful response or a network
     * failure hides the spinner and shows an error dialog without navigating, so the user stays on
     * this screen.
     */
    private void checkAppVersion() {
        if (NetworkUtils.isOnline()) {
            // The spinner stays on through showForceUpdate's request; navigateNext or the error
            // paths turn it off.
            setProgressVisible(true);
            galberiaService.getProfileApi().getBusinessConfig(new Callback<BusinessConfig>() {
                @Override
                public void onResponse(Call<BusinessConfig> call, Response<BusinessConfig> response) {
                    if (response.isSuccessful()) {
                        String maxVal = response.headers().get("x-max-android");
                        if (maxVal != null && !maxVal.isEmpty()) {
                            try {
                                // A higher advertised version than this build means an update notice is due
                                if (Integer.parseInt(maxVal) > 4) {
                                    showForceUpdate();
                                } else {
                                    navigateNext();
                                }
                            } catch (Exception e) {
                                navigateNext();
                            }
                        } else {
                            navigateNext();
                        }
                    } else {
                        setProgressVisible(false);
                        UiHelper.showErrorDialog(SplashActivity.this, AppUtils.getErrorMessage(response.errorBody()));
                    }
                }

                @Override
                public void onFailure(Call<BusinessConfig> call, Throwable t) {
                    setProgressVisible(false);
                    UiHelper.showErrorDialog(SplashActivity.this, t.getMessage());
                }
            });
        } else {
            // Offline: nothing is requested, and no navigation follows from this call.
            UiHelper.showErrorDialog(this, getString(R.string.no_internet));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift. The null
     * check does nothing if the layout had no spinner view.
     */
    private void setProgressVisible(boolean visible) {
        if(spinner != null) {
            spinner.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Fetches the version notice, sending the same literal "4" and the device model. A forced
     * upgrade shows the update layout and stops here. Otherwise the text and button are hidden,
     * and the note appears as a blocking popup or as a system notification before navigation
     * continues.
     */
    private void showForceUpdate() {
        if (NetworkUtils.isOnline()) {
            galberiaService.getProfileApi().getVersionNotice(new Callback<VersionNotice>() {
                @Override
                public void onResponse(Call<VersionNotice> call, Response<VersionNotice> response) {
                    setProgressVisible(false);
                    if (response.isSuccessful()) {
                        VersionNotice notice = response.body();
                        // The force path returns without navigating. The only way on is the
                        // button, which opens the store listing and finishes the activity.
                        if (notice.isForceUpgrade()) {
                            AnalyticsUtils.logScreenView(SplashActivity.this, getString(R.string.ga_ForceUpdate_Service));
                            updateText.setText(notice.getNote());
                            updateLayout.setVisibility(View.VISIBLE);
                            updateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AnalyticsUtils.logItemSelected(getString(R.string.ga_action_ForceUpdate));
                                    final String appPackageName = getPackageName();
                                    try {
                                        // The market scheme opens the store app. When no activity
                                        // handles it, ActivityNotFoundException sends the same
                                        // package id to the web listing instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException ex) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    // finish runs after either start, so this screen is gone when
                                    // the user comes back.
                                    finish();
                                }
                            });
                            return;
                        } else {
                            updateButton.setVisibility(View.GONE);
                            updateText.setVisibility(View.GONE);
                            // A missing style is treated as any other non-popup style.
                            if ("popup".equalsIgnoreCase(notice.getNotificationStyle())) {
                                androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(SplashActivity.this);
                                mBuilder.setMessage(notice.getNote());
                                mBuilder.setCancelable(false);
                                // Because setCancelable(false) is set above, only OK dismisses the
                                // popup, and only that leads on to navigateNext.
                                mBuilder.setPositiveButton("OK", (dialogInterface, which) -> onPopupDismissed(dialogInterface, which));

                                androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
                                dialog.show();
                                // Navigation continues once the popup is dismissed
                                return;
                            } else {
                                Notification.Builder mBuilder = new Notification.Builder(SplashActivity.this);
                                // The second setDefaults call replaces the first, so the
                                // notification uses sound and lights only. Auto-cancel removes it
                                // when tapped.
                                mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                                        .setWhen(System.currentTimeMillis())
                                        .setSmallIcon(R.drawable.notification_mono)
                                        .setTicker(getString(R.string.app_name))
                                        .setContentTitle(getString(R.string.app_name))
                                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                                Notification.BigTextStyle style = new Notification.BigTextStyle(mBuilder).bigText(notice.getNote());
                                NotificationManager manager = (NotificationManager) SplashActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                                if (manager != null) {
                                    // With the fixed id 1, a later notice replaces this
                                    // notification rather than adding another.
                                    manager.notify(1, style.build());
                                }
                            }
                        }
                    }
                    // Reached after a posted notification or an unsuccessful response, so neither
                    // holds up navigation.
                    navigateNext();
                }

                private void onPopupDismissed(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    navigateNext();
                }

                @Override
                public void onFailure(Call<VersionNotice> call, Throwable t) {
                    // A failed notice request does not block the user; navigation continues as if
                    // no notice were due.
                    navigateNext();
                }
            }, "4", Build.MODEL);
        } else {
            UiHelper.showErrorDialog(this, getString(R.string.no_internet));
        }

    }

    /**
     * Runs on every resume. The token arrives asynchronously and is stored by storeFcmToken, apart
     * from the version check.
     */
    private void fetchInstanceId() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            storeFcmToken(task);
        });
    }

    /**
     * Example: with no stored auth info, a launcher start with no deeplink goes to
     * WelcomeActivity. A logged-out VIEW launch for "edit-profile" also goes there, while one for
     * "offers" (not in the list) reaches TabActivity. Whenever auth info is stored, the result is
     * TabActivity.
     */
    void navigateNext() {
        // Deeplinks that need a signed-in user
        List<String> deeplinks = new ArrayList<>();
        deeplinks.add("edit-profile");
        deeplinks.add("{{{edit_profile_deeplink}}}");
        deeplinks.add("account-history");
        deeplinks.add("{{{account_history_deeplink}}}");
        deeplinks.add("invite-friends");
        deeplinks.add("{{{invite_friends_deeplink}}}");

        setProgressVisible(false);

        // All three conditions must hold to route to WelcomeActivity. Any action other than MAIN
        // or VIEW goes to TabActivity even without sign-in.
        if (galberiaService.getLocalStore().getAuthInfo() == null
                && (deeplink == null || deeplinks.contains(deeplink))
                && (Intent.ACTION_MAIN.equals(launchAction) || Intent.ACTION_VIEW.equals(launchAction))) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            String transactionId = getIntent().getStringExtra("t");
            String notifId = getIntent().getStringExtra("n");
            Intent intent = new Intent(this, TabActivity.class);
            // TabActivity reads these back under the keys deeplink and launchAction.
            intent.putExtra("deeplink", deeplink);
            intent.putExtra("launchAction", launchAction);

            if(getIntent() != null && getIntent().getExtras() != null){
                // Copied after the two puts, so a launch extra with the same key overrides them.
                // Every other extra, including notification data, passes through.
                intent.putExtras(getIntent().getExtras());
            }
            if (StringUtils.isNotEmpty(transactionId)) {
                intent.putExtra("t", transactionId);
            }
            if (StringUtils.isNotEmpty(notifId)) {
                intent.putExtra("n", notifId);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        spinner  = findViewById(R.id.spinner);
        updateButton = findViewById(R.id.btn_update);
        updateText = findViewById(R.id.txt_update);
        updateLayout = findViewById(R.id.update_layout);
        // Must be set before the delayed check from onResume uses it.
        galberiaService = GalberiaApplication.getInstance().getComponent();
        AnalyticsUtils.logScreenView(this, getString(R.string.ga_Screen_Splash));
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            deeplink = data.getLastPathSegment();
        }
        launchAction = getIntent().getAction();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume schedules a fresh check one second later, so returning to this screen
        // repeats the whole version flow; pausing first cancels a check not yet run.
        handler.postDelayed(versionCheck, 1000);
        fetchInstanceId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(versionCheck);
    }
}
