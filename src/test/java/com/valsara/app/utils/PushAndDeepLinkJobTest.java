package com.valsara.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.view.activity.SplashActivity;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.activity.WelcomeActivity;
import com.valsara.app.view.fragment.account.HistoryFragment;
import com.valsara.app.view.fragment.rewards.PointsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A push about a transaction, and the deep links and shortcuts the launcher takes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndDeepLinkJobTest {

    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        host.stopBackend();
    }

    @Test
    public void pushAboutATransactionOpensItsPointsOnce() throws Exception {
        host.startBackend();
        host.signIn("ann@example.com", "password1", "Ann");
        // Ann has been through onboarding (favourite store and profile).
        host.onboarded();
        String transactionId = String.valueOf(host.server.addCheckin("ann@example.com", 101, 12));
        PizzaFactoryApplication.preferences.putString("gcm_token", "token-from-last-run");

        FCMService service = Robolectric.setupService(FCMService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("t", transactionId).addData("title", "Thanks for your visit").addData("payload", "You earned 12 points").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PizzaFactoryApplication.preferences.getStringSet("transaction_id_pending").contains(transactionId));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Thanks for your visit", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You earned 12 points", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        host.launch(tap);
        runUntil(TabActivity.class);
        host.run(1500);
        Fragment points = ((TabActivity) host.current).getSupportFragmentManager().findFragmentByTag("PointsFragment");
        assertTrue(points instanceof PointsFragment);
        assertEquals("12", ((TextView) points.getView().findViewById(R.id.txt_points)).getText().toString());
        // Firebase could not reach its service here: the token stored before stays.
        assertTrue(ShadowLog.getLogsForTag("PIZF").stream().anyMatch(log -> log.msg.equals("getInstanceId failed")));
        assertEquals("token-from-last-run", PizzaFactoryApplication.preferences.getString("gcm_token"));

        // Opening the same intent again (e.g. from Recents) does not show the points a second time.
        host.launch(new Intent(tap));
        runUntil(TabActivity.class);
        assertNull(((TabActivity) host.current).getSupportFragmentManager().findFragmentByTag("PointsFragment"));
    }

    @Test
    public void deepLinksAndShortcutsOpenTheirScreens() throws Exception {
        host.startBackend();
        Intent editProfile = new Intent(Intent.ACTION_VIEW, Uri.parse("valsara://app/edit-profile"));
        host.launch(new Intent(editProfile));
        runUntil(WelcomeActivity.class);

        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valsara://app/locations")));
        runUntil(TabActivity.class);
        assertEquals(R.id.navigation_store, selectedTab());

        host.launch(new Intent("Inbox").setClassName(host.current.getPackageName(), SplashActivity.class.getName()));
        runUntil(TabActivity.class);
        assertEquals(R.id.navigation_inbox, selectedTab());

        host.signIn("ann@example.com", "password1", "Ann");
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valsara://app/account-history")));
        runUntil(TabActivity.class);
        host.run(1000);
        assertEquals(R.id.navigation_more, selectedTab());
        assertTrue(((TabActivity) host.current).getSupportFragmentManager().findFragmentByTag("HistoryFragment") instanceof HistoryFragment);

        // A link with nothing after its host opens the default tab.
        host.launch(AppLauncher.launcherIntent().putExtra("deeplink", "https://example.com/"));
        runUntil(TabActivity.class);
        assertEquals(R.id.navigation_rewards, selectedTab());
    }

    private int selectedTab() {
        return ((BottomNavigationView) host.current.findViewById(R.id.navigation)).getSelectedItemId();
    }

    private void runUntil(Class<? extends Activity> screen) {
        for (int i = 0; i < 20 && !screen.isInstance(host.current); i++) {
            host.run(500);
        }
        assertEquals(screen, host.current.getClass());
    }
}
