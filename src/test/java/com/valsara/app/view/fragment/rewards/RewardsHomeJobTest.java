package com.valsara.app.view.fragment.rewards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galberia.app.GalberiaApplication;
import com.galberia.network.request.redemption.RedemptionRequest;
import com.galberia.redemption.RedemptionRecord;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.activity.WelcomeActivity;
import com.valsara.app.view.fragment.rewards.redemption.ActiveCodesFragment;
import com.valsara.app.view.fragment.rewards.redemption.VisitRedeemFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Rewards tab against the backend stand-in: balance and progress (points and visit
 * programs), the rewards sheet, pull to refresh, the active-code banner, the tutorial, and the
 * guest's log-in prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardsHomeJobTest {
    static final String EMAIL = "ann@example.com";
    private final AppLauncher host = new AppLauncher();
    private TabActivity tab;

    @After
    public void tearDown() throws Exception {
        host.stopBackend();
    }

    @Test
    public void balanceProgressAndRewardsShownForUserWithCheckins() throws Exception {
        signIn(host);
        host.server.addCheckin(EMAIL, 101, 30);
        RewardsHomeFragment home = openRewards();
        assertEquals("YOU ARE 70 points AWAY", text(home.binding.rewardTopLayout.pointsAText));
        assertEquals("FROM YOUR $10 REWARDS! ", text(home.binding.rewardTopLayout.pointsBText));
        assertEquals(30f, home.binding.rewardTopLayout.progressView.getPercent(), 0.01f);
        assertEquals(View.VISIBLE, home.binding.rewardTopLayout.secondaryButton.getVisibility());
        assertEquals(2, home.binding.list.getAdapter().getItemCount());

        // The header expands the rewards sheet; a pull fetches the balance again.
        home.binding.txtStatus.performClick();
        host.run(500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(home.binding.rewardsSheet).getState());
        host.server.addCheckin(EMAIL, 101, 45);
        home.binding.swipeRefresh.setRefreshing(true);
        home.onRefresh();
        host.run(1500);
        assertEquals("YOU ARE 25 points AWAY", text(home.binding.rewardTopLayout.pointsAText));
        assertFalse(home.binding.swipeRefresh.isRefreshing());

        // Leaving the app while a refetch is on its way: the late reply is dropped.
        home.onRefresh();
        ReflectionHelpers.<ActivityController<TabActivity>>getField(host, "controller").pause().stop().destroy();
        host.run(1500);
        assertFalse(home.isAdded());
    }

    @Test
    public void visitProgramCountsOrdersToTheNextReward() throws Exception {
        signIn(host);
        for (int i = 0; i < 4; i++) host.server.addCheckin(EMAIL, 101, 10);
        RewardsHomeFragment home = openRewards();
        home.binding.setPointsMode(false);   // the visit program
        home.onRefresh();
        host.run(1500);
        assertEquals("YOU ARE 1 ORDER AWAY", text(home.binding.rewardTopLayout.pointsAText));
        assertEquals("FROM YOUR Free pizza REWARDS! ", text(home.binding.rewardTopLayout.pointsBText));
        assertEquals(R.drawable.pizza_4, shadowOf(home.binding.rewardTopLayout.shadowImage.getDrawable()).getCreatedFromResId());
        // Four of five visits: Redeem is dimmed and opens nothing; the fifth makes a reward.
        assertEquals(0.5f, home.binding.rewardTopLayout.secondaryButton.getAlpha(), 0f);
        home.binding.rewardTopLayout.secondaryButton.performClick();
        assertSame(home, top());

        host.server.addCheckin(EMAIL, 101, 10);
        home.onRefresh();
        host.run(1500);
        assertEquals("YOU ARE 5 ORDERS AWAY", text(home.binding.rewardTopLayout.pointsAText));
        assertEquals(1f, home.binding.rewardTopLayout.secondaryButton.getAlpha(), 0f);
        home.binding.rewardTopLayout.secondaryButton.performClick();
        host.run(500);
        assertTrue(top() instanceof VisitRedeemFragment);
    }

    @Test
    public void activeCodeBannerCountsDownAndOpensTheCodes() throws Exception {
        signIn(host);
        redeemReward("1", "101");
        RewardsHomeFragment home = openRewards();
        assertEquals(View.VISIBLE, home.binding.activeBar.getVisibility());
        assertEquals("1 Active redemption code", text(home.binding.textActive));
        String before = text(home.binding.updateText);
        assertTrue(before, before.matches("0 HR : \\d+ Min : \\d+ sec remaining"));
        host.run(2500);
        assertNotEquals(before, text(home.binding.updateText));

        home.binding.activeBar.performClick();
        host.run(500);
        assertTrue(top() instanceof ActiveCodesFragment);

        // Recreated by the system, as on a rotation, the screen shows the code again.
        tab = (TabActivity) host.recreate();
        host.run(500);
        ActiveCodesFragment codes = (ActiveCodesFragment) top();
        assertEquals(1, ((ViewPager) codes.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void tutorialExplainsTheProgramAndClosesBackToRewards() throws Exception {
        signIn(host);
        RewardsHomeFragment home = openRewards();
        home.binding.rewardTopLayout.questionButton.performClick();
        host.run(500);
        RewardTutorialFragment tutorial = (RewardTutorialFragment) top();
        assertEquals("Check in", text(tutorial.binding.txtTitle));
        assertEquals("Every visit counts", text(tutorial.binding.txtInstruction));
        assertEquals("Redeem", text(tutorial.binding.txtTitle2));
        assertEquals("Show your code at the counter", text(tutorial.binding.txtInstruction2));
        tutorial.binding.navBar.imageButtonRight.performClick();
        host.run(500);
        assertSame(home, top());
    }

    @Test
    public void guestGetsTheLogInPrompt() throws Exception {
        host.startBackend();
        host.launch(AppLauncher.launcherIntent());
        host.current.findViewById(R.id.guest_button).performClick();
        host.run(2000);
        tab = (TabActivity) host.current;
        RewardsHomeFragment home = (RewardsHomeFragment) top();
        assertTrue(home.binding.btnLogin.isShown());
        assertEquals(View.GONE, home.binding.rewardsSheet.getVisibility());
        assertEquals(View.GONE, home.binding.rewardTopLayout.secondaryButton.getVisibility());

        home.binding.rewardTopLayout.earnButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tab.getString(R.string.earn_visit), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        home.binding.btnLogin.performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the user's steps ----

    /** A returning user of the stand-in (signed in, onboarding done), as after the login screen. */
    static void signIn(AppLauncher host) throws Exception {
        host.startBackend();
        host.signIn(EMAIL, "password1", "Ann");
        host.onboarded();
    }

    /** The app from its launcher, resting on the Rewards tab. */
    private RewardsHomeFragment openRewards() throws Exception {
        host.launch(AppLauncher.launcherIntent());
        tab = (TabActivity) host.current;
        host.run(1500);
        return (RewardsHomeFragment) top();
    }

    /** A reward redeemed at a store through the app's own API client, as the rewards sheet does. */
    private void redeemReward(String rewardId, String storeId) {
        RedemptionRequest request = new RedemptionRequest(GalberiaApplication.getInstance().getClientId());
        request.setRewardId(rewardId);
        request.setLocationId(storeId);
        final boolean[] done = {false};
        GalberiaApplication.getInstance().getComponent().getCardApi().submitRedemptionReward(request, new Callback<RedemptionRecord>() {
            @Override
            public void onResponse(Call<RedemptionRecord> call, Response<RedemptionRecord> response) {
                assertTrue(response.isSuccessful());
                done[0] = true;
            }

            @Override
            public void onFailure(Call<RedemptionRecord> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done[0]);
    }

    private Fragment top() {
        List<Fragment> list = tab.getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isAdded() && !list.get(i).isHidden()) return list.get(i);
        }
        return null;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
