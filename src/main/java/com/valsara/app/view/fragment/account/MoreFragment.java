/*
 * Builds the account menu grid, the social links row and the offline banner, and runs logout.
 * onCreateView picks the menu list from the stored login flag, wires the grid adapter with this
 * fragment as listener, and shows each social icon only when its config value is set. Menu taps
 * arrive in onMenuItemSelected, which opens the matching screen through host or starts logout.
 * Logout asks for confirmation, calls the session API, and on a response clears the local session
 * state before restarting at the welcome screen.
 */
package com.valsara.app.view.fragment.account;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.login.LoginManager;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.MoreMenuBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.model.MoreMenuItem;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.activity.WelcomeActivity;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.WebFragment;
import com.galberia.store.BusinessConfig;
import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;
import com.galberia.network.request.feedback.AuthenticatedRequest;
import com.galberia.api2.SessionApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFragment extends BaseFragment implements View.OnClickListener,
        MoreMenuAdapter.MoreMenuListener {

    private MoreMenuBinding binding;
    /**
     * Read from preferences each time the view is created, so a login elsewhere shows up only when
     * the view is rebuilt.
     */
    private Boolean isLoggedIn;
    private BusinessConfig appConfig;
    private ArrayList<MoreMenuItem> menuItems;
    private MoreMenuAdapter menuAdapter;
    private AppComponent component;
    /**
     * -1 means no item to open. newInstance sets it, and onCreateView resets it to -1 once it is
     * used.
     */
    private int initialPosition = -1;

    // Opens the page in the Facebook app when it is installed and enabled
    private static Intent openUrlPreferFacebook(PackageManager packageManager, String url) {
        Uri uri = Uri.parse(url);
        try {
            // Throws NameNotFoundException when the Facebook app is not installed, which leaves
            // uri as the plain URL.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                // The fb scheme hands the page URL to the app. A disabled app keeps the plain URL,
                // so another handler such as a browser can open it.
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private void showNoInternetState() {
        // When offline it shows the banner with the no-internet text and hides its update text;
        // when online it hides the whole banner.
        if (!NetworkUtils.isOnline()) {
            binding.permissionBar.rootLayout.setVisibility(View.VISIBLE);
            binding.permissionBar.permissionText.setText(getString(R.string.no_internet));
            binding.permissionBar.updateText.setVisibility(View.GONE);
        } else {
            binding.permissionBar.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it serves as the cancel button
     * handler.
     */
    private static void dismissDialog(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    private void performLogout() {
        // When offline no request is sent and the user stays logged in; an error dialog is shown
        // instead.
        if (NetworkUtils.isOnline()) {
            showProgress();
            SessionApi sessionApi = component.getSessionApi();
            AuthenticatedRequest request = new AuthenticatedRequest();
            request.setClient(GalberiaApplication.getInstance().getClientId());
            // The request carries the client ID and the currently stored access token.
            request.setAccessToken(component.getLocalStore().getAccessToken());
            sessionApi.logout(request, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Retrofit calls onResponse for any HTTP response, error codes included, so
                    // the local session is cleared whatever status the server returns.
                    hideProgress();
                    LoginManager.getInstance().logOut();

                    // Resets the login flag, which the next onCreateView reads to choose the
                    // logged-out menu, and empties the three stored sets.
                    PizzaFactoryApplication.preferences.putBoolean("is_logged_in", false);
                    PizzaFactoryApplication.preferences.putStringSet("dismissed_messages", new HashSet<>());
                    PizzaFactoryApplication.preferences.putStringSet("transaction_id_pending", new HashSet<>());
                    PizzaFactoryApplication.preferences.putStringSet("transaction_id_done", new HashSet<>());

                    ((NotificationManager) PizzaFactoryApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    // Notifications and web cookies are cleared before leaving, so nothing from
                    // this session stays visible. A fragment that has left its activity (e.g. on
                    // rotation) has no screen to leave.
                    CookieManager.getInstance().removeAllCookies(null);
                    if (isAdded())
                        navigateToWelcome();

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A network or conversion failure leaves all local state untouched and shows
                    // the throwable's message.
                    hideProgress();
                    UiHelper.showErrorDialog(getActivity(), t.getMessage());
                }
            });
        } else {
            UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
        }
    }

    private void navigateToWelcome() {
        Intent intent = new Intent(getActivity(), WelcomeActivity.class);
        // CLEAR_TOP removes any activities above an existing WelcomeActivity, and finish closes
        // this one so that back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    private void showLogoutConfirmation() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.logout))
                .setMessage(getString(R.string.logout_confirmation))
                .setPositiveButton(getString(R.string.confirm), (dialog, button) -> onLogoutConfirmed(dialog, button))
                .setNegativeButton(getString(R.string.cancel), (dialog, button) -> dismissDialog(dialog, button))
                .show();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int button) {
        dialog.dismiss();
        performLogout();
    }

    /**
     * The position indexes the list chosen in onCreateView, so its meaning depends on login state:
     * 1 opens INVITE_FRIENDS when logged in but NUTRITIONAL_GUIDE when logged out.
     */
    public static MoreFragment newInstance(int position) {
        MoreFragment fragment = new MoreFragment();
        fragment.initialPosition = position;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);

        component = GalberiaApplication.getInstance().getComponent();
        isLoggedIn = PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false);
        appConfig = AppConfig.getConfig();

        // A logged-in user gets seven items and a logged-out user four. This order defines the
        // positions used by selectMenuItem.
        if (isLoggedIn)
            menuItems = new ArrayList(Arrays.asList(
                    MoreMenuItem.PROFILE, MoreMenuItem.INVITE_FRIENDS, MoreMenuItem.HISTORY,
                    MoreMenuItem.NUTRITIONAL_GUIDE, MoreMenuItem.NEED_HELP, MoreMenuItem.ABOUT_US,
                    MoreMenuItem.LOGOUT));
        else
            menuItems = new ArrayList(Arrays.asList(
                    MoreMenuItem.LOGIN_SIGNUP, MoreMenuItem.NUTRITIONAL_GUIDE,
                    MoreMenuItem.NEED_HELP, MoreMenuItem.ABOUT_US));

        // Two columns, so seven items fill four rows with one item in the last row, and four items
        // fill two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.gridView.setLayoutManager(layoutManager);
        menuAdapter = new MoreMenuAdapter(menuItems, getLayoutInflater(), this, getContext());
        binding.gridView.setAdapter(menuAdapter);

        // The row shows when any of the three values is set. All icons are hidden first, then each
        // one with a value is shown. For example, with only an Instagram URL the row is visible
        // with just the Instagram icon.
        if (appConfig != null && (StringUtils.isNotEmpty(appConfig.getTwitterHandle()) ||
                StringUtils.isNotEmpty(appConfig.getFacebookPage()) ||
                StringUtils.isNotEmpty(appConfig.getInstagramPageUrl()))) {
            binding.socialLinks.setVisibility(View.VISIBLE);
            binding.twitterIcon.setVisibility(View.GONE);
            binding.facebookIcon.setVisibility(View.GONE);
            binding.instagramIcon.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(appConfig.getFacebookPage())) {
                binding.facebookIcon.setVisibility(View.VISIBLE);
                // This fragment handles clicks on all three icons; onClick tells them apart by
                // comparing the view instance.
                binding.facebookIcon.setOnClickListener(this);
            }

            if (StringUtils.isNotEmpty(appConfig.getTwitterHandle())) {
                binding.twitterIcon.setVisibility(View.VISIBLE);
                binding.twitterIcon.setOnClickListener(this);
            }

            if (StringUtils.isNotEmpty(appConfig.getInstagramPageUrl())) {
                binding.instagramIcon.setVisibility(View.VISIBLE);
                binding.instagramIcon.setOnClickListener(this);
            }
        } else {
            binding.socialLinks.setVisibility(View.GONE);
        }

        // Runs after the adapter is set. A position beyond the list size throws
        // IndexOutOfBoundsException. Posted: the item's screen can't be added inside the
        // transaction that is creating this view. Cleared once used, so coming back to the menu
        // stays on it.
        if (initialPosition > -1) {
            int position = initialPosition;
            initialPosition = -1;
            binding.getRoot().post(() -> selectMenuItem(position));
        }

        binding.appVersionLabel.setText(getString(R.string.app_version) + " 1.0.1 (4)");

        return binding.getRoot();
    }

    @Override
    public void onMenuItemSelected(MoreMenuItem menuItem) {
        // LOGIN_SIGNUP and LOGOUT do not push a fragment. Every other item shows navigation and
        // then pushes a new screen through host. NUTRITIONAL_GUIDE opens a web page whose URL
        // comes from the config.
        switch (menuItem) {
            case LOGIN_SIGNUP:
                navigateToWelcome();
                break;
            case PROFILE:
                host.showNavigation();
                host.showFragment(new EditProfileFragment());
                break;
            case INVITE_FRIENDS:
                host.showNavigation();
                host.showFragment(new InviteFriendsFragment());
                break;
            case NUTRITIONAL_GUIDE:
                host.showNavigation();
                host.showFragment(WebFragment.newInstance(AppConfig.getConfig().getNutritionUrl(), getString(R.string.more_menu_item_nutritional_guide), true, true));
                break;
            case ABOUT_US:
                host.showNavigation();
                host.showFragment(new AboutUsFragment());
                break;
            case HISTORY:
                host.showNavigation();
                host.showFragment(new HistoryFragment());
                break;
            case NEED_HELP:
                host.showNavigation();
                host.showFragment(new NeedHelpFragment());
                break;
            case LOGOUT:
                showLogoutConfirmation();
                break;
        }
    }

    @Override
    public void onConnectivityChanged() {
        super.onConnectivityChanged();
        showNoInternetState();
    }

    public void selectMenuItem(int position) {
        // Takes the same path as a tap, so the position follows the list order set in
        // onCreateView.
        onMenuItemSelected(menuItems.get(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on each start, because connectivity may have changed while the fragment was
        // stopped.
        showNoInternetState();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.facebookIcon) {
            startActivity(openUrlPreferFacebook(getActivity().getPackageManager(), appConfig.getFacebookPage()));
        } else if (v == binding.twitterIcon) {
            String twitterId = appConfig.getTwitterHandle();
            try {
                // The twitter scheme needs an app that handles it. startActivity throws when none
                // exists, and the catch opens the web profile URL instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("twitter://user?screen_name=" + twitterId)));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://twitter.com/#!/" + twitterId)));
            }
        } else if (v == binding.instagramIcon) {
            String instagramUrl = appConfig.getInstagramPageUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
            // setPackage limits the intent to the Instagram app. If it is not installed,
            // ActivityNotFoundException leads to the same URL sent without a package.
            intent.setPackage("com.instagram.android");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)));
            }
        }
    }
}
