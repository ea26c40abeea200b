/*
 * Hosts the signed-in area as a bottom bar of five tabs. Their fragments live side by side in
 * tab_container and are shown or hidden by tag, with detail screens pushed over them on the
 * fragment back stack. onCreate selects Rewards and runs the onboarding steps in
 * checkProfileCompletion. It then applies the launch extras in order (transaction or notification
 * id, deeplink, launch action), and each of these may switch tabs again. pendingMenuItem carries a
 * More sub-item from handleDeeplink to MoreFragment until selectMoreTab or clearPendingMenuItem
 * resets it, and onStart reports the notification setting after each instance-ID request.
 */
package com.valsara.app.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.helper.StoreInfo;
import com.valsara.app.utils.PreferenceHelper;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.PopUpFragment;
import com.valsara.app.view.fragment.TokenWebFragment;
import com.valsara.app.view.fragment.account.MoreFragment;
import com.valsara.app.view.fragment.inbox.InboxFragment;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.valsara.app.view.fragment.rewards.EarnPointsFragment;
import com.valsara.app.view.fragment.rewards.PointsFragment;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;
import com.galberia.api2.SettingsApi;
import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.network.request.feedback.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.URI;
import java.net.URISyntaxException;

public class TabActivity extends BaseActivity implements BaseFragment.FragmentHost {

    BottomNavigationView navigationBar;

    private AppComponent galberiaService;
    /**
     * Index of a More sub-item to open, or -1 for none. The values 0, 1 and 2 come from the
     * profile, invite and history deeplinks.
     */
    private int pendingMenuItem = -1;
    /**
     * Read once when the activity is constructed, so a later change to is_logged_in is not seen by
     * sendMarketingSubscription.
     */
    private Boolean isLoggedIn = PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false);
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = item -> this.onNavItemSelected(item);

    /**
     * The token is only logged. For a signed-in, non-Facebook profile, the marketing flag is set
     * from whether notifications are enabled for the app, and the whole profile is sent with
     * updateUser, whose result is only logged.
     */
    private void sendMarketingSubscription(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w("PIZF", "getInstanceId failed", task.getException());
            return;
        }

        Log.d("PIZF", "Token is=" + task.getResult().getToken());

        if (isLoggedIn) {
            SettingsApi api = PizzaFactoryApplication.getInstance().getComponent().getSettingsApi();
            UserProfile profile = StoreInfo.getUserProfile();

            if (profile != null && !profile.isFacebookSignup()) {
                profile.setMarketingPnSubscription(NotificationManagerCompat.from(this).areNotificationsEnabled());
                Log.d("PIZF", "MarketingPnSubscription is=" + profile.getMarketingPnSubscription());
                api.updateUser(new LoginRequest(profile), new Callback<LoginResponse>() {

                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        Log.d("PIZF", response.toString());
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        Log.e("PIZF", t.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Builds a new fragment for the chosen item, but switchFragment keeps an existing one with the
     * same class-name tag. A tab created once therefore keeps its state, and the new instance is
     * dropped. Returning true lets the bar mark the item selected; returning false for unknown ids
     * leaves the selection unchanged.
     */
    private boolean onNavItemSelected(MenuItem item) {
        Class clazz;
        BaseFragment fragment;

        switch (item.getItemId()) {
            case R.id.navigation_rewards:
                fragment = new RewardsHomeFragment();
                clazz = RewardsHomeFragment.class;
                break;
            case R.id.navigation_store:
                fragment = StoreLocatorFragment.newInstance(true, false, false);
                clazz = StoreLocatorFragment.class;
                break;
            case R.id.navigation_inbox:
                fragment = new InboxFragment();
                clazz = InboxFragment.class;
                break;
            case R.id.navigation_order:
                fragment = TokenWebFragment.newInstance(getString(R.string.title_order));
                clazz = TokenWebFragment.class;
                break;
            case R.id.navigation_more:
                // pendingMenuItem is passed at creation so a deeplink can open a More sub-item. It
                // stays set until selectMoreTab clears it.
                fragment = MoreFragment.newInstance(pendingMenuItem);
                clazz = MoreFragment.class;
                break;
            default:
                return false;
        }

        switchFragment(fragment, clazz.getSimpleName());

        return true;
    }

    /**
     * Maps a launch-action name to a tab. selectTab moves the bar, whose listener usually adds the
     * tab already, so switchFragment then finds it by tag and only shows it. Any other name, or
     * null, changes nothing.
     */
    private void selectTabByName(String tab) {
        if (tab != null) {
            Class clazz;
            BaseFragment fragment;

            switch (tab) {
                case "Stores":
                    selectTab(0);
                    fragment = StoreLocatorFragment.newInstance(true, false, false);
                    clazz = StoreLocatorFragment.class;
                    break;
                case "Order":
                    selectTab(1);
                    fragment = new TokenWebFragment();
                    clazz = TokenWebFragment.class;
                    break;
                case "Rewards":
                    selectTab(2);
                    fragment = new RewardsHomeFragment();
                    clazz = RewardsHomeFragment.class;
                    break;
                case "Inbox":
                    selectTab(3);
                    fragment = new InboxFragment();
                    clazz = InboxFragment.class;
                    break;
                default:
                    return;
            }

            switchFragment(fragment, clazz.getSimpleName());
        }
    }

    /**
     * Uses the top back-stack entry's name as a tag. showFragment names entries by class simple
     * name, the same as their tag, so this finds them. With only tab fragments showing, the stack
     * is empty and the result is null.
     */
    private Fragment currentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count >= 1) {
            return fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
        }

        return null;
    }

    /**
     * Called from onStart, so each return to the foreground reports the notification setting
     * again.
     */
    private void fetchInstanceId() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            sendMarketingSubscription(task);
        });
    }

    // Hides the current fragment and shows the one with the given tag, adding it if needed
    public void switchFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment currentFragment = fm.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // Tags are class simple names, so each fragment class has at most one instance here. An
        // existing one is shown and the passed instance is discarded.
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing == null)
            transaction.add(R.id.tab_container, fragment, tag);
        else {
            transaction.show(existing);
            fragment = existing;
        }
        // Marks the shown fragment as primary, which is what the next call's fm.getPrimaryNavigationFragment() reads back as
        // current.
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // Runs synchronously, so the new primary fragment is in place before the next switch.
        // These switches are never added to the back stack, so Back does not move between tabs.
        transaction.commitNow();
    }

    public void handleDeeplink(String deeplink) {
        if (URLUtil.isValidUrl(deeplink)) {
            try {
                String link = new URI(deeplink).getPath();
                String[] components = link.split("/");
                // A path ending in "/" splits without a trailing empty entry, so "/a/b/" still
                // yields "b". A bare host with an empty path, or the path "/", yields "".
                deeplink = components.length > 0 ? components[components.length - 1] : "";
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        switch (deeplink) {
            case "edit-profile":
            case "{{{edit_profile_deeplink}}}":
                pendingMenuItem = 0;
                break;
            case "invite-friends":
            case "{{{invite_friends_deeplink}}}":
                pendingMenuItem = 1;
                break;
            case "account-history":
            case "account_history":
            case "{{{account_history_deeplink}}}":
                pendingMenuItem = 2;
                break;
            case "locations":
            case "{{{locations_deeplink}}}":
                selectTab(0);
                return;
            case "news":
            case "{{{news_deeplink}}}":
                selectTab(3);
                return;
            case "online-ordering":
            case "menu":
            case "{{{online_ordering_deeplink}}}":
            case "{{{menu_deeplink}}}":
                selectTab(1);
                return;
            case "social-sharing":
            case "{{{social_sharing_deeplink}}}":
                selectTab(4);
                return;
            case "offers":
            case "{{{offers_deeplink}}}":
            default:
                selectTab(2);
                return;
        }

        // Only the three More sub-item cases reach this call.
        selectMoreTab();
    }

    /**
     * Hides the bar and covers the tabs with a popup on its own unnamed back-stack entry. The
     * two-argument animation call sets no pop animations, so Back removes it without one.
     */
    public void showDetailFragment(String title, final String subtitle, int imageRes, final PopUpFragment.ButtonListener listener) {
        hideNavigation();

        PopUpFragment fragment = PopUpFragment.newInstance(title, subtitle, imageRes, listener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
        transaction.add(R.id.tab_container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * openDetail is passed through to the locator. The bar stays hidden until Back or a tab
     * selection shows it.
     */
    void showStoreFragment(boolean openDetail) {
        hideNavigation();
        showFragment(StoreLocatorFragment.newInstance(false, true, openDetail));
    }

    @Override
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.tab_container, fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commit();
        // Runs the add at once, so the fragment is attached and currentFragment can find it when
        // this returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Shows the bar first, then starts CompleteProfileActivity only when auth info is stored,
     * passing isFbSignup as IsFb.
     */
    void openCompleteProfile(boolean isFbSignup) {
        UserProfile profile = galberiaService.getLocalStore().getAuthInfo();

        showNavigation();

        if (profile != null) {
            Intent intent = new Intent(this, CompleteProfileActivity.class);
            intent.putExtra("IsFb", isFbSignup);
            startActivity(intent);
        }
    }

    @Override
    public void selectTab(int position) {
        // Drops every pushed screen first, so the chosen tab is not left under a detail screen.
        // Positions outside 0 to 4 only clear the stack and show the bar.
        clearBackStack();

        switch (position) {
            case 0:
                navigationBar.setSelectedItemId(R.id.navigation_store);
                break;
            case 1:
                navigationBar.setSelectedItemId(R.id.navigation_order);
                break;
            case 2:
                navigationBar.setSelectedItemId(R.id.navigation_rewards);
                break;
            case 3:
                navigationBar.setSelectedItemId(R.id.navigation_inbox);
                break;
            case 4:
                navigationBar.setSelectedItemId(R.id.navigation_more);
                break;
        }

        showNavigation();
    }

    /**
     * If More already exists and an index is pending, More is told directly and the index is
     * reset. With no index pending, this only switches to the More tab.
     */
    void selectMoreTab() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName());
        // If MoreFragment does not exist yet, selecting tab 4 creates it with pendingMenuItem, and
        // the index is left set.
        if (fragment != null && pendingMenuItem >= 0) {
            MoreFragment moreFragment = (MoreFragment) fragment;
            moreFragment.selectMenuItem(pendingMenuItem);
            pendingMenuItem = -1;
        } else {
            selectTab(4);
        }
    }

    /**
     * While a signed-in user has not finished the favourite-location step, Back never pops; it
     * sends the task to the background. The exception is a favourite save in a top
     * StoreLocatorFragment, which only shows a toast, and an EarnPointsFragment upload is guarded
     * the same way. Otherwise the bar reappears before the last pushed screen is popped, and with
     * nothing pushed the task is backgrounded rather than finished.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();

        if (PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false)) {
            UserProfile user = PizzaFactoryApplication.getInstance().getComponent().getLocalStore().getAuthInfo();
            // Onboarding steps are tracked per user id in string sets, so another account on the
            // same device goes through its own steps.
            if (!PizzaFactoryApplication.preferences.containsInStringSet("fav_location_done", user.getUserId())) {
                Fragment fragment = currentFragment();
                if (fragment != null && fragment.getClass().equals(StoreLocatorFragment.class) && ((StoreLocatorFragment) fragment).savingFavorite) {
                    Toast.makeText(this, "Update in progress..", Toast.LENGTH_LONG).show();
                } else {
                    moveTaskToBack(true);
                }
                return;
            }
        }

        Fragment f = currentFragment();
        if (f != null && f.getClass().equals(EarnPointsFragment.class) && ((EarnPointsFragment) f).uploading) {
            Toast.makeText(this, "Upload in progress..", Toast.LENGTH_LONG).show();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1)
                showNavigation();

            if (getSupportFragmentManager().getBackStackEntryCount() >= 1)
                getSupportFragmentManager().popBackStack();
            else
                moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab);
        galberiaService = GalberiaApplication.getInstance().getComponent();
        navigationBar = findViewById(R.id.navigation);

        navigationBar.setItemIconTintList(null);
        navigationBar.setOnNavigationItemSelectedListener(navListener);

        // Setting the item here runs the listener, so Rewards is added before the launch extras
        // below pick another tab.
        navigationBar.setSelectedItemId(R.id.navigation_rewards);

        showNavigation();

        // May push the store locator or start the profile screen over the tabs.
        checkProfileCompletion();

        String transactionId = getIntent().getStringExtra("t");
        String notifId = getIntent().getStringExtra("n");

        if (StringUtils.isNotEmpty(transactionId)) {
            // transaction_id_done makes each transaction open its points screen only once, even if
            // the same notification is tapped again.
            if (!PizzaFactoryApplication.preferences.containsInStringSet("transaction_id_done", transactionId)) {
                selectTab(2);
                // Pops back to the Rewards entry inclusively before pushing PointsFragment.
                getSupportFragmentManager().popBackStack(RewardsHomeFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                hideNavigation();
                showFragment(PointsFragment.newInstanceFromId(transactionId));
                PizzaFactoryApplication.preferences.removeFromStringSet("transaction_id_pending", transactionId);
                PizzaFactoryApplication.preferences.addToStringSet("transaction_id_done", transactionId);
                NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears all of this app's notifications, not only the one that was tapped.
                if (manager != null) manager.cancelAll();
            }
        } else if (StringUtils.isNotEmpty(notifId)) {
            // A notification id without a transaction id opens the Inbox tab.
            selectTab(3);
        }

        String deeplink = getIntent().getStringExtra("deeplink");
        if (StringUtils.isNotEmpty(deeplink)) {
            // Runs after the extras above, so a deeplink can move to another tab.
            handleDeeplink(deeplink);
        }

        String launchAction = getIntent().getStringExtra("launchAction");
        if (StringUtils.isNotEmpty(launchAction)) {
            // Applied last, so a recognised launch-action name decides the final tab.
            selectTabByName(launchAction);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        fetchInstanceId();
    }

    /**
     * Onboarding gate, run again by onFavoriteLocationSaved. Profile-first applies when a Facebook
     * uid exists or both names are empty; otherwise the favourite store comes first, then the
     * profile. Example: names set, no Facebook uid, no favourites and nothing done shows the store
     * locator without detail. After a favourite is saved, profile_done is still missing, so
     * CompleteProfileActivity opens next.
     */
    public void checkProfileCompletion() {
        PreferenceHelper preferences = PizzaFactoryApplication.preferences;
        if (preferences.getBoolean("is_logged_in", false)) {
            UserProfile user = PizzaFactoryApplication.getInstance().getComponent().getLocalStore().getAuthInfo();
            boolean completeProfileFirst = StringUtils.isNotEmpty(user.getFbUid()) || (TextUtils.isEmpty(user.getFirstName()) && TextUtils.isEmpty(user.getLastName()));
            if (completeProfileFirst) {
                if (!PizzaFactoryApplication.preferences.containsInStringSet("profile_done", user.getUserId())) {
                    // A non-Facebook signup that has a name counts as complete and is marked done
                    // without the profile screen. Every other case opens that screen in Facebook
                    // mode.
                    if (!user.isFacebookSignup() && !(TextUtils.isEmpty(user.getFirstName()) && TextUtils.isEmpty(user.getLastName()))) {
                        PizzaFactoryApplication.preferences.addToStringSet("profile_done", user.getUserId());
                        return;
                    }
                    openCompleteProfile(true);
                    return;
                }
                if (!PizzaFactoryApplication.preferences.containsInStringSet("fav_location_done", user.getUserId())) {
                    // Existing favourites on the account complete this step without showing the
                    // locator.
                    if (StringUtils.isNotEmpty(user.getFavouriteLocationIds())) {
                        PizzaFactoryApplication.preferences.addToStringSet("fav_location_done", user.getUserId());
                        return;
                    }
                    showStoreFragment(true);
                    return;
                }
            } else {
                if (!PizzaFactoryApplication.preferences.containsInStringSet("fav_location_done", user.getUserId()) && !StringUtils.isNotEmpty(galberiaService.getLocalStore().getAuthInfo().getFavouriteLocationIds())) {
                    showStoreFragment(false);
                    return;
                }
                if (!PizzaFactoryApplication.preferences.containsInStringSet("profile_done", user.getUserId())) {
                    openCompleteProfile(false);
                    return;
                }
                // Reached only when both steps pass; marking both lets later runs skip them at
                // once.
                PizzaFactoryApplication.preferences.addToStringSet("fav_location_done", user.getUserId());
                PizzaFactoryApplication.preferences.addToStringSet("profile_done", user.getUserId());
            }

            // Reached only when no step is pending. Each early return leaves the bar as that step
            // set it.
            showNavigation();
        }
    }

    /**
     * popBackStackImmediate throws IllegalStateException when the stack cannot change at once,
     * e.g. after state is saved. The queued popBackStack is then used instead.
     */
    @Override
    public void navigateBack() {
        FragmentManager manager = getSupportFragmentManager();
        try {
            manager.popBackStackImmediate();
        } catch (IllegalStateException e) {
            manager.popBackStack();
        }
    }

    @Override
    public void clearBackStack() {
        // Skipped while finishing or while the app is in the background, so pushed screens stay on
        // the stack then. Otherwise the null name with INCLUSIVE pops every entry.
        boolean inForeground = !PizzaFactoryApplication.inBackground;
        if (!this.isFinishing() && inForeground)
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Drops a More sub-item still pending from a deeplink, once its screen is closed. */
    public void clearPendingMenuItem() {
        pendingMenuItem = -1;
    }

    /** The favourite store was saved (and marked done): goes on with the next onboarding step. */
    public void onFavoriteLocationSaved() {
        checkProfileCompletion();
    }

    /** Asks the rewards screen to fetch its data again (event 92). */
    @Override
    public void refresh() {
        EventBus.getInstance().post(92);
    }

    @Override
    public void hideNavigation() {
        navigationBar.setVisibility(View.GONE);
    }

    @Override
    public void showNavigation() {
        navigationBar.setVisibility(View.VISIBLE);
    }
}
