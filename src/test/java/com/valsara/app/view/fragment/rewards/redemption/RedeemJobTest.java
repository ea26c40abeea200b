package com.valsara.app.view.fragment.rewards.redemption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galberia.app.GalberiaApplication;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.fragment.location.LocationListAdapter;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.valsara.app.view.fragment.rewards.RewardsAdapter;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Redeeming from the Rewards tab against the backend stand-in: a listed reward, banked currency
 * (points program) and a block of visits, each at a picked store, ending on the code screen and
 * the home banner; and a typed amount outside the balance or the configured maximum.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedeemJobTest {
    static final String EMAIL = "ann@example.com";
    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        host.stopBackend();
    }

    @Test
    public void listedRewardRedeemedAtPickedStoreShowsCodeAndBanner() throws Exception {
        RewardsHomeFragment home = openRewards();
        RecyclerView list = find(home.getView(), RecyclerView.class, v -> v.getAdapter() instanceof RewardsAdapter);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.btn_redeem).performClick();
        confirm();
        pickStore(102);

        RedemptionCodeFragment code = top(RedemptionCodeFragment.class);
        assertNotNull(find(code.getView(), TextView.class, v -> v.getText().toString().equals("Free drink")));
        assertEquals(8, code.binding.txtCode.getText().length());
        assertNotNull(code.binding.barcodeImage.getDrawable());
        assertTrue(code.binding.txtTimeRemaining.getText().toString().matches("0 HR : 1[45] Min : \\d+ sec remaining"));

        // Hide goes back to the tab: the reward is gone from the list and the banner shows the code.
        code.binding.btnHide.performClick();
        host.run(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 Active redemption code", ((TextView) home.getView().findViewById(R.id.text_active)).getText().toString());

        // A second reward: the banner pages both codes, the sooner to expire first.
        list.getChildAt(0).findViewById(R.id.btn_redeem).performClick();
        confirm();
        pickStore(101);
        top(RedemptionCodeFragment.class).binding.btnHide.performClick();
        host.run(1500);
        assertEquals("2 Active redemption codes", ((TextView) home.getView().findViewById(R.id.text_active)).getText().toString());
        home.getView().findViewById(R.id.active_bar).performClick();
        host.run(1000);
        ActiveCodesFragment codes = top(ActiveCodesFragment.class);
        assertEquals(2, ((ViewPager) codes.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(codes.getView().findViewById(R.id.tab_layout).isShown());
        RedemptionCodeFragment page = (RedemptionCodeFragment) codes.getChildFragmentManager().getFragments().get(0);
        assertEquals(code.binding.txtCode.getText().toString(), page.binding.txtCode.getText().toString());
    }

    @Test
    public void bankedCurrencyRedeemedInPointsProgram() throws Exception {
        RewardsHomeFragment home = openRewardsWithPoints(300);
        RedeemFragment redeem = openRedeem(home);
        assertEquals("You have $30.0 in banked rewards.", redeem.binding.txtBanked.getText().toString());
        // The picker offers the configured maximum, 10, down to 1; the largest is chosen.
        assertEquals(10, redeem.adapter.getItemCount());
        redeem.binding.btnRedeem.performClick();
        confirm();
        pickStore(101);

        RedemptionCodeFragment code = top(RedemptionCodeFragment.class);
        assertNotNull(find(code.getView(), TextView.class, v -> v.getText().toString().equals("$10 off")));
        code.binding.btnHide.performClick();
        host.run(1500);
        assertEquals("1 Active redemption code", ((TextView) home.getView().findViewById(R.id.text_active)).getText().toString());
        assertEquals("You have $20.0 in banked rewards.", openRedeem(home).binding.txtBanked.getText().toString());
    }

    @Test
    public void typedAmountOutsideBalanceOrMaximumIsRefused() throws Exception {
        RewardsHomeFragment home = openRewardsWithPoints(300);
        RedeemFragment redeem = openRedeem(home);
        redeem.binding.txtHint.performClick();
        for (String amount : new String[]{"15", "0", "ten"}) {
            redeem.binding.amountInput.setText(amount);
            redeem.binding.btnRedeem.performClick();
            assertEquals("Please enter valid amount.", message());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The maximum itself is allowed: it goes on to the confirmation.
        redeem.binding.amountInput.setText("10");
        redeem.binding.btnRedeem.performClick();
        assertEquals("Are you sure you’d like to redeem your $10.0 reward?", message());
    }

    @Test
    public void visitRewardRedeemedForTheChosenBlock() throws Exception {
        signIn();
        for (int i = 0; i < 10; i++) host.server.addCheckin(EMAIL, 101, 10);
        RewardsHomeFragment home = openRewards();
        // The program type is fixed to points (PizzaFactoryApplication.getActionType()), so the
        // visit screen is opened as the tab's Redeem button does in the visit program.
        TabActivity tab = (TabActivity) host.current;
        tab.showNavigation();
        tab.showFragment(new VisitRedeemFragment());
        host.run(1500);
        VisitRedeemFragment visits = top(VisitRedeemFragment.class);
        assertEquals(2, visits.adapter.getItemCount());
        visits.binding.recyclerView.getChildAt(1).findViewById(R.id.btn_redeem).performClick();
        confirm();
        pickStore(101);

        RedemptionCodeFragment code = top(RedemptionCodeFragment.class);
        assertNotNull(find(code.getView(), TextView.class, v -> v.getText().toString().equals("Free pizza")));
        code.binding.btnHide.performClick();
        host.run(1500);
        assertEquals("1 Active redemption code", ((TextView) home.getView().findViewById(R.id.text_active)).getText().toString());
        tab.showFragment(new VisitRedeemFragment());
        host.run(1500);
        assertEquals(1, top(VisitRedeemFragment.class).adapter.getItemCount());
    }

    // ---- the user's steps ----

    /** A returning user of the stand-in (signed in, onboarding done, location allowed). */
    private void signIn() throws Exception {
        host.startBackend();
        host.signIn(EMAIL, "password1", "Ann");
        host.onboarded();
        PizzaFactoryApplication.preferences.putBoolean("loc_popup_done", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The app from its launcher, resting on the Rewards tab. */
    private RewardsHomeFragment openRewards() throws Exception {
        if (host.server == null) signIn();
        host.launch(AppLauncher.launcherIntent());
        host.run(1500);
        return top(RewardsHomeFragment.class);
    }

    private RewardsHomeFragment openRewardsWithPoints(int points) throws Exception {
        signIn();
        host.server.addCheckin(EMAIL, 101, points);
        return openRewards();
    }

    /** The tab's Redeem button (points program: banked currency). */
    private RedeemFragment openRedeem(RewardsHomeFragment home) {
        find(home.getView(), TextView.class, v -> v.getText().toString().equals("Redeem")).performClick();
        host.run(500);
        return top(RedeemFragment.class);
    }

    private void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks the store in the locator's list and presses its Done button. */
    private void pickStore(int locationId) {
        StoreLocatorFragment picker = top(StoreLocatorFragment.class);
        host.run(1000);
        RecyclerView stores = find(picker.getView(), RecyclerView.class, v -> v.getAdapter() instanceof LocationListAdapter);
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (stores.getChildItemId(stores.getChildAt(i)) == locationId) stores.getChildAt(i).performClick();
        }
        host.run(500);
        picker.getView().findViewById(R.id.btn_done).performClick();
        host.run(2000);
        assertNull(top(StoreLocatorFragment.class));
    }

    /** The fragment of this type on top of the tab container, or null when another one is. */
    private <T extends Fragment> T top(Class<T> type) {
        Fragment top = null;
        for (Fragment f : ((FragmentActivity) host.current).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.tab_container) top = f;
        }
        return type.isInstance(top) ? type.cast(top) : null;
    }

    interface Match<T> {
        boolean test(T view);
    }

    private static <T extends View> T find(View root, Class<T> type, Match<T> match) {
        if (type.isInstance(root) && root.isShown() && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
