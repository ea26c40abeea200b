/*
 * Gives the app's fragments shared behaviour: a lazily attached progress overlay, helpers to hide
 * the keyboard, and an analytics screen name. The name is looked up by exact class name in
 * getScreenName and logged once the activity is created. While resumed, each fragment listens for
 * connectivity broadcasts and forwards them to the overridable onConnectivityChanged. The hosting
 * activity is captured in onAttach as a FragmentHost when it implements that interface, and
 * subclasses use it for navigation.
 */
package com.valsara.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.valsara.app.R;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.view.fragment.account.EditProfileFragment;
import com.valsara.app.view.fragment.account.HistoryFragment;
import com.valsara.app.view.fragment.account.InviteFriendsFragment;
import com.valsara.app.view.fragment.account.NeedHelpFragment;
import com.valsara.app.view.fragment.inbox.InboxFragment;
import com.valsara.app.view.fragment.onboard.InviteCodeFragment;
import com.valsara.app.view.fragment.location.LocationDetailFragment;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.valsara.app.view.fragment.rewards.EarnManuallyFragment;
import com.valsara.app.view.fragment.rewards.PointsFragment;
import com.valsara.app.view.fragment.rewards.ReviewFragment;
import com.valsara.app.view.fragment.rewards.RewardTutorialFragment;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;
import com.valsara.app.view.fragment.rewards.redemption.RedemptionCodeFragment;

public class BaseFragment extends Fragment {

    /**
     * Created by ensureProgressOverlay and then shown or hidden by changing its visibility, so the
     * same view is reused for every showProgress call.
     */
    private View progressOverlay;
    /**
     * Stays null when the activity does not implement FragmentHost, so subclasses calling into it
     * depend on the host activity type.
     */
    public FragmentHost host;

    // region Connectivity Events
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("app", "Network connectivity change");
            // Every connectivity change, whether going online or offline, ends in the same hook;
            // subclasses check the actual state themselves.
            onConnectivityChanged();
        }
    };
    // endregion

    // region Life Cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The overlay call below finds no root view yet, because getView() returns null until
        // onCreateView has returned, so the overlay is attached later by showProgress.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ensureProgressOverlay();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A plain instanceof check: any other activity is ignored without an error and host is
        // left as it was.
        if (context instanceof FragmentHost)
            host = (FragmentHost)context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty name, the fallback for any class not in the list, skips the analytics call.
        if (StringUtils.isNotEmpty(getScreenName()))
            AnalyticsUtils.logScreenView(getActivity(), getScreenName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // CONNECTIVITY_ACTION is the system broadcast sent when the default network connection
        // changes.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in onResume and unregistered in onPause; these two must stay paired, or the second
        // unregister throws or the receiver leaks.
        getContext().registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here matches the registration in onResume, so the receiver is live only
        // between resume and pause.
        getContext().unregisterReceiver(connectivityReceiver);
    }
    //endregion

    //region Abstraction
    public String getScreenName() {
        // Matches the runtime class name exactly, so a subclass of a listed fragment does not
        // inherit its screen name and falls through to the empty string.
        int screenNameRes;
        if(getClassName().equals(StoreLocatorFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_StoreList;
        }else if(getClassName().equals(RewardsHomeFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_Rewards;
        }else if(getClassName().equals(RewardTutorialFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_Info;
        }else if(getClassName().equals(InboxFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_Notifications;
        }else if(getClassName().equals(ReviewFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_Feedback;
        }else if(getClassName().equals(LocationDetailFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_StoreLocator;
        }else if(getClassName().equals(InviteFriendsFragment.class.getName())){
            screenNameRes = R.string.ga_screen_InviteFriends;
        }else if(getClassName().equals(HistoryFragment.class.getName())){
            screenNameRes = R.string.ga_screen_AccountHistory;
        }else if(getClassName().equals(EditProfileFragment.class.getName())){
            screenNameRes = R.string.ga_screen_EditProfile;
        }else if(getClassName().equals(InviteCodeFragment.class.getName())){
            screenNameRes = R.string.ga_screen_inviteCode;
        }else if(getClassName().equals(PointsFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_PostReddem_Animation;
        }else if(getClassName().equals(RedemptionCodeFragment.class.getName())){
            screenNameRes = R.string.ga_GalberiaRedeemPostAnimationPage;
        }else if(getClassName().equals(EarnManuallyFragment.class.getName())){
            screenNameRes = R.string.ga_screen_ManualBeaconEntry;
        }else if(getClassName().equals(NeedHelpFragment.class.getName())){
            screenNameRes = R.string.ga_Screen_Help;
        }else {
            return "";
        }
        // The name is loaded from resources, so it needs the fragment to be attached to a context
        // when called.
        return getString(screenNameRes);
    }

    /**
     * Does nothing by default; WebFragment overrides it to refresh its no-internet banner.
     */
    public void onConnectivityChanged() { }
    //endregion
    // region Methods
    void ensureProgressOverlay() {
        // Inflated once per fragment instance and added to the root view as a full-size child.
        // Skipped while there is no root view yet, so a later call can still attach it.
        if (progressOverlay == null && getView() != null) {
            ViewGroup parent = (ViewGroup)getView();
            progressOverlay = getLayoutInflater().inflate(R.layout.layout_progress_bar, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            progressOverlay.setLayoutParams(layoutParams);

            parent.addView(progressOverlay);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the input manager and a focused view must exist; with no focus there is no window
        // token and the call is skipped.
        if (imm != null && getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    public void showProgress() {
        // Skipped in the isDetached() state, so calls that arrive late from callbacks do nothing.
        if (isDetached())
            return;

        if (progressOverlay == null)
            ensureProgressOverlay();
        // Still null when the fragment has no root view yet, in which case showProgress does
        // nothing.
        if(progressOverlay!=null){
            // Raised above its siblings so the overlay covers any views added to the root after
            // it.
            progressOverlay.bringToFront();
            progressOverlay.setVisibility(View.VISIBLE);
          }
    }

    public void hideProgress() {
        // Uses the same detached guard as showProgress, so late callbacks cannot change a view
        // that is no longer in use.
        if (isDetached())
            return;

        if(progressOverlay != null){
           progressOverlay.setVisibility(View.GONE);
          }
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, which is null while that view is not attached to a
        // window.
        if (imm != null && view.getWindowToken() != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //endregion

    public String getClassName() {return getClass().getName();}

    // region Delegate
    public interface FragmentHost {
        /**
         * Navigation operations the host activity provides; fragments reach them through the host
         * field set in onAttach.
         */
        void showFragment(Fragment fragment);
        void selectTab(int position);
        void navigateBack();
        void showNavigation();
        void hideNavigation();
        void clearBackStack();
        void refresh();
    }
    // endregion
}
