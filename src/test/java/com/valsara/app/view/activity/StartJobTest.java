package com.valsara.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsara.app.AppLauncher;
import com.valsara.app.R;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start from the launcher: version check, update notice, then Welcome (guest) or the tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {

    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        host.stopBackend();
    }

    @Test
    public void signedOutUserLandsOnWelcomeAndContinuesAsGuestToRewards() throws Exception {
        host.startBackend();
        host.launch(AppLauncher.launcherIntent());
        runUntil(WelcomeActivity.class);
        for (int id : new int[] {R.id.guest_button, R.id.login_button, R.id.signup_button, R.id.facebook_button}) {
            assertEquals(View.VISIBLE, host.current.findViewById(id).getVisibility());
        }

        host.current.findViewById(R.id.guest_button).performClick();
        runUntil(TabActivity.class);
        TabActivity tabs = (TabActivity) host.current;
        assertEquals(R.id.navigation_rewards, ((BottomNavigationView) tabs.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(tabs.getSupportFragmentManager().getPrimaryNavigationFragment() instanceof RewardsHomeFragment);
    }

    @Test
    public void forcedUpgradeKeepsTheUpdatePanelUntilItsButtonOpensTheStore() throws Exception {
        host.startBackend();
        host.server.setMaxAndroid("5");
        host.server.setVersionNotice("Please update the app.", "popup", true);
        Activity splash = host.launch(AppLauncher.launcherIntent());
        host.run(2000);

        assertSame(splash, host.current);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.update_layout).getVisibility());
        assertEquals("Please update the app.", ((TextView) splash.findViewById(R.id.txt_update)).getText().toString());
        splash.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void popupNoticeWaitsForOkThenTakesASignedInUserToTheTabs() throws Exception {
        host.startBackend();
        host.signIn("ann@example.com", "password1", "Ann");
        host.server.setMaxAndroid("5");
        host.server.setVersionNotice("Version 5 is out.", "popup", false);
        Activity splash = host.launch(AppLauncher.launcherIntent());
        host.run(1000);

        assertSame(splash, host.current);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(TabActivity.class);
    }

    @Test
    public void otherNoticeStylePostsANotificationAndGoesOn() throws Exception {
        host.startBackend();
        host.server.setMaxAndroid("5");
        host.server.setVersionNotice("Version 5 is out.", "banner", false);
        Activity splash = host.launch(AppLauncher.launcherIntent());
        runUntil(WelcomeActivity.class);

        NotificationManager manager = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(1);
        assertEquals("Version 5 is out.", notice.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void noticeWithoutAStyleAlsoGoesOn() throws Exception {
        host.startBackend();
        host.server.setMaxAndroid("5");
        host.server.setVersionNotice("Version 5 is out.", null, false);
        host.launch(AppLauncher.launcherIntent());
        runUntil(WelcomeActivity.class);
    }

    @Test
    public void leavingAndReturningWithinASecondChecksTheVersionOnce() throws Exception {
        host.startBackend();
        Intent launch = AppLauncher.launcherIntent().setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        splash.pause().resume();
        int started = 0;
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) started++;
            Thread.sleep(20);
        }
        assertEquals(1, started);
        splash.pause().stop().destroy();
    }

    private void runUntil(Class<? extends Activity> screen) {
        for (int i = 0; i < 20 && !screen.isInstance(host.current); i++) {
            host.run(500);
        }
        assertEquals(screen, host.current.getClass());
    }
}
