/*
 * Shows a user's loyalty progress, reward list and active redemption codes, and sends taps to the
 * earn, redeem, tutorial and login screens. All server data arrives through fetchHomeData(). It is
 * called from onStart() before anything has loaded, from pull-to-refresh, from event 92 and when a
 * redemption countdown ends. Its success callback stores the account summary in homeData,
 * pointsSummary, rewards and orders, then redraws the list, the progress text and the active-code
 * bar. One CountDownTimer drives the active-code bar; it is replaced on each restart and cancelled
 * in onDestroyView().
 */
package com.valsara.app.view.fragment.rewards;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.RewardsBaseBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.type.ActionTypes;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.CustomTypefaceSpan;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.activity.WelcomeActivity;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.valsara.app.view.fragment.rewards.redemption.ActiveCodesFragment;
import com.valsara.app.view.fragment.rewards.redemption.RedeemFragment;
import com.valsara.app.view.fragment.rewards.redemption.VisitRedeemFragment;

import com.galberia.app.GalberiaApplication;
import com.galberia.api.account.AccountSummary;
import com.galberia.api.account.PointsBalance;
import com.galberia.api.account.Redemption;
import com.galberia.api.account.Reward;
import com.galberia.api.checkin.Checkin;
import com.galberia.network.request.offer.OfferReadRequest;
import com.galberia.notification.ReadNotification;
import com.galberia.store.StoreLocation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Rewards home screen for two loyalty modes. The binding's "pointsMode" flag is true when the
 * visit type is points; false means visit counting. The "loggedIn" flag is true when the user is
 * logged in. Both are set once, at view creation.
 */
public class RewardsHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EventBus.EventListener {

    /**
     * Set in onCreateView() and read by every UI method, including the network and timer
     * callbacks.
     */
    RewardsBaseBinding binding;
    /**
     * Last successful account summary. It stays null until the first response, and onStart()
     * checks it so that returning to the screen does not refetch each time.
     */
    private AccountSummary homeData;
    private List<Reward> rewards;
    private BottomSheetBehavior bottomSheet;
    /**
     * Balance taken from homeData. In points mode it feeds both the progress text and the
     * secondary button. While it is null, updatePointsText() falls back to the configured totals.
     */
    private PointsBalance pointsSummary;
    /**
     * Check-ins from the summary. In visit mode, size divided by visits per reward is the number
     * of earned rewards: 7 check-ins at 3 per reward gives 2.
     */
    private List<Checkin> orders;
    private RewardsAdapter adapter;
    /**
     * At most one timer runs at a time; showActiveRedemption() cancels the previous one before
     * creating another.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The code must match the one passed to register() in onCreateView().
        EventBus.getInstance().unregister(this, 92);
        // The timer's callbacks touch the binding and refetch, so it is stopped once the view is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rewards_home, container, false);
        // Registered for event 92 here and unregistered in onDestroyView(), so the same code must be used in
        // both places or the listener keeps firing after teardown.
        EventBus.getInstance().register(this, 92);
        // The "loggedIn" flag gates fetchHomeData(), so a logged-out user never triggers an account
        // summary request.
        binding.setLoggedIn(PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false));
        // Chooses between the points branch and the visit-count branch everywhere the fragment
        // reads getPointsMode().
        binding.setPointsMode(PizzaFactoryApplication.getActionType().equals(ActionTypes.ActionType.points));
        // setupListeners() calls updatePointsText(), which reads pointsMode, so both flags must be
        // set before this call.
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        fetchHomeData();
    }

    @Override
    public void onEvent(int eventCode, Object... data) {
        // Event 92 always triggers a refetch; an optional first data item is treated as a
        // transaction id string.
        if(eventCode == 92){
            fetchHomeData();
            if(data.length > 0){
                String id = (String) data[0];
                // The points screen opens at most once per id, and only while the fragment is
                // added and visible. The id moves from the pending set to the done set, so a
                // repeat of the same event only refetches.
                if(isAdded() && !isDetached() && !isHidden()
                        && !PizzaFactoryApplication.preferences.containsInStringSet("transaction_id_done", id)){
                    PizzaFactoryApplication.preferences.removeFromStringSet("transaction_id_pending", id);
                    PizzaFactoryApplication.preferences.addToStringSet("transaction_id_done", id);
                    host.showFragment(PointsFragment.newInstanceFromId(id));
                    host.showNavigation();
                    if(getContext() != null){
                        NotificationManager nm =
                                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // cancelAll() clears every notification the app has posted, not only the
                        // one tied to this transaction.
                        if(nm != null) nm.cancelAll();
                    }
                }
            }
        }
    }

    @Override
    public void onConnectivityChanged() {
        super.onConnectivityChanged();
        // Refreshes the offline banner whenever the base class reports a connectivity change.
        updateConnectionState();
    }

    void setupListeners(){
        // This runs before any data arrives, so the first render uses configured defaults; in
        // points mode the full redeemable total is shown as "away".
        updatePointsText();
        setupBottomSheet();
        binding.rewardTopLayout.earnButton.setOnClickListener(v -> onEarnClick());

        // With nothing to redeem the tap does nothing. The alpha that fetchHomeData() sets on this
        // button is only a visual hint.
        binding.rewardTopLayout.secondaryButton.setOnClickListener(v -> {
            if(binding.getPointsMode()) {
                if(pointsSummary != null && pointsSummary.getBankedCurrency() > 0) {
                    host.showNavigation();
                    host.showFragment(RedeemFragment.newInstance(pointsSummary.getBankedCurrency()));
                }
            } else {
                // Integer division: 2 check-ins at 3 per reward gives 0, so no navigation happens.
                if(orders !=  null && orders.size() / AppConfig.getConfig().getVisitsPerReward() > 0) {
                    host.showNavigation();
                    host.showFragment(new VisitRedeemFragment());
                }
            }
        });

        binding.btnLogin.setOnClickListener(v -> openWelcome());

        binding.rewardTopLayout.questionButton.setOnClickListener(v -> {
            host.showNavigation();
            host.showFragment(new RewardTutorialFragment());
        });
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.rouge);
        // Pull-to-refresh starts disabled and is enabled only for a logged-in user, who is also
        // the only case where this fragment is handed to the layout as its view model.
        binding.swipeRefresh.setEnabled(false);
        if(PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false)) {
            binding.setViewModel(this);
            binding.swipeRefresh.setEnabled(true);
        }
    }

    void setupBottomSheet(){
        bottomSheet = BottomSheetBehavior.from(binding.rewardsSheet);
        // The listener stays registered and recomputes the peek height on every layout pass. The
        // collapsed sheet then fills the space below the points layout and app bar: a 1800px
        // coordinator with a 600px points layout and a 150px app bar gives a peek of 1050.
        binding.coordinator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float height = binding.coordinator.getHeight()- binding.rewardTopLayout.pointsLayout.getHeight() - binding.appBar.getHeight();
                bottomSheet.setPeekHeight((int) height);
            }
        });
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // At offset 1 (fully expanded) pull-to-refresh is turned off. Between 0 and 1 the
                // header fades, so offset 0.2 gives alpha 0.5. At 0 or below, refresh is
                // re-enabled and full opacity restored.
                if(slideOffset >= 1){
                    binding.swipeRefresh.setEnabled(false);
                } else if (slideOffset > 0) {
                    binding.imageBadge.setAlpha(0.7f- slideOffset);
                    binding.txtStatus.setAlpha(0.7f- slideOffset);
                    binding.rewardTopLayout.pointsLayout.setAlpha(0.7f- slideOffset);
                } else {
                    binding.swipeRefresh.setEnabled(true);
                    binding.imageBadge.setAlpha(1f);
                    binding.txtStatus.setAlpha(1f);
                    binding.rewardTopLayout.pointsLayout.setAlpha(1f);
                }
            }
        });
    }

    public void onInfoClick(View view){
        // Public with a View parameter, so it can serve as a click handler; it opens the reward
        // sheet fully.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * fetchHomeData() passes only non-empty lists of unexpired codes sorted by ascending expiry,
     * so element 0 is the soonest to expire and drives the countdown.
     */
    private void showActiveRedemption(List<Redemption> redemptions){
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        Redemption redemption = redemptions.get(0);
        // Pluralises on count: 3 codes gives "3 Active redemption codes", 1 gives "1 Active
        // redemption code".
        binding.textActive.setText((redemptions.size() > 1 ? redemptions.size() +" Active redemption codes"
                                   : redemptions.size() +" Active redemption code"));
        binding.activeBar.setVisibility(View.VISIBLE);
        if(redemption != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
                Date expiry = sdf.parse((redemption).getExpiringAt());
                Date now = new Date();
                // Milliseconds left until the first code expires; the timer below ticks once per
                // second over that span.
                long timeDifference = expiry.getTime() - now.getTime();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(timeDifference , 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick rebuilds the text from the expiry string rather than from
                        // millisUntilFinished.
                        binding.updateText.setText(StringUtils.formatTimeRemaining(redemption.getExpiringAt()));
                    }

                    @Override
                    public void onFinish() {
                        binding.activeBar.setVisibility(View.GONE);
                        countDownTimer.cancel();
                        // When the code expires the bar is hidden and the summary refetched, so
                        // the remaining codes and balances are redrawn.
                        fetchHomeData();
                    }
                };
                countDownTimer.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            binding.activeBar.setOnClickListener(v -> {
                host.showNavigation();
                host.showFragment(ActiveCodesFragment.newInstance(redemptions));
            });
        }
    }

    private void updatePointsText(){
        // Needs a non-null context. Callers are onCreateView() through setupListeners() and the
        // fetch callback after its isAdded() check.
        CustomTypefaceSpan customSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.helveticaltstd_roman));
        CustomTypefaceSpan customBoldSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.geometric_231));
        SpannableStringBuilder awaySpan = new SpannableStringBuilder();
        SpannableStringBuilder rewardSpan = new SpannableStringBuilder();
        int dollar;
        int points;
        String label;
        if(binding.getPointsMode()){
            // Points left equals redeemable minus unbanked points. With 100 redeemable and 35
            // unbanked, the progress bar shows 35% and the text reads "65 points AWAY".
            double pizzaPoints = AppConfig.getConfig().getRedeemablePoints();
            double current = 0;
            if(pointsSummary != null) {
                current = pointsSummary.getUnbankedPoints();
                binding.rewardTopLayout.progressView.setPercent((float) (current / pizzaPoints) * 100f);
                pizzaPoints = pizzaPoints - current;
            }else{
                // Without a balance the progress bar is left untouched and the full configured
                // total is shown.
                pizzaPoints = AppConfig.getConfig().getRedeemablePoints();
            }
            // The reward amount is truncated by the int cast, so 5.99 shows as "$5".
            dollar= (int) AppConfig.getConfig().getRewardAmount();
            points= (int) pizzaPoints;
            awaySpan.append(getString(R.string.point_part1), customSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" "+points+" points ", customBoldSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append("AWAY", customSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.rewardTopLayout.pointsAText.setText(awaySpan, TextView.BufferType.SPANNABLE);

            label = " $" + (dollar);
            rewardSpan.append(getString(R.string.point_part2), customSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(label +" REWARDS! ", customBoldSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.rewardTopLayout.pointsBText.setText(rewardSpan, TextView.BufferType.SPANNABLE);

        }else {
            // In visit mode a missing config returns early and leaves both texts as they were.
            if(AppConfig.getConfig() == null) return;
            int orderSize = AppConfig.getConfig().getVisitsPerReward();
            String rewardName = AppConfig.getConfig().getVisitReward().getName();
            if(orders != null && orders.size() > 0) {
                // The remainder counts check-ins toward the next reward. With 7 check-ins at 3 per
                // reward, the remainder is 1, the image is pizza_1 and the text says 2 orders
                // away. With no check-ins the image is left alone and the full count is shown.
                int remainder =  orders.size() % AppConfig.getConfig().getVisitsPerReward();
                setPizzaImage(remainder);
                orderSize = orderSize - remainder;
            }
            // Singular "ORDER" only when exactly one is left.
            label = " "+orderSize +(orderSize > 1 ? " ORDERS " : " ORDER ");
            awaySpan.append(getString(R.string.point_part1), customSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(label, customBoldSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append("AWAY", customSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.rewardTopLayout.pointsAText.setText(awaySpan, TextView.BufferType.SPANNABLE);

            label = " "+rewardName;
            rewardSpan.append(getString(R.string.point_part2), customSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(label +" REWARDS! ", customBoldSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.rewardTopLayout.pointsBText.setText(rewardSpan, TextView.BufferType.SPANNABLE);
        }
    }

    private void setupRewardList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.list.setLayoutManager(layoutManager);
        // rewards must already be set from a summary. When it is empty, the sheet is hidden and
        // the points layout is brought forward at full opacity, since the sheet's fade no longer
        // applies.
        if(rewards.size() == 0){
            binding.rewardsSheet.setVisibility(View.GONE);
            binding.offerEmptyLayout.setVisibility(View.VISIBLE);
            binding.rewardTopLayout.pointsLayout.bringToFront();
            binding.rewardTopLayout.pointsLayout.setAlpha(1f);
        }else{
            binding.rewardsSheet.setVisibility(View.VISIBLE);
            binding.offerEmptyLayout.setVisibility(View.GONE);
            // A fresh adapter is built on every successful fetch, replacing the previous one.
            adapter = new RewardsAdapter(getActivity(), rewards);
            binding.list.setAdapter(adapter);
        }
    }

    private void updateConnectionState(){
        // Reuses the permission bar as the offline banner and hides its secondary update text.
        if(!NetworkUtils.isOnline()){
            binding.permissionBar.rootLayout.setVisibility(View.VISIBLE);
            binding.permissionBar.permissionText.setText(getString(R.string.no_internet));
            binding.permissionBar.updateText.setVisibility(View.GONE);
        }else{
            binding.permissionBar.rootLayout.setVisibility(View.GONE);
        }
    }

    private void openWelcome(){
        Intent intent = new Intent(getActivity(), WelcomeActivity.class);
        // CLEAR_TOP lets an existing WelcomeActivity in the task be reused, with the activities
        // above it removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void onEarnClick() {
        // Login is read from preferences at tap time, not from the binding flag captured at view
        // creation.
        if (PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false)) {
            BaseFragment fragment;
            if(binding.getPointsMode()){
                // In points mode the user first picks a store; the picker returns the store id as
                // an int.
                StoreLocatorFragment locatorFragment = StoreLocatorFragment.newInstance(false, true, false);
                fragment = locatorFragment;
                locatorFragment.setPickerListener(true, new OnboardResultListener() {
                    @Override
                    public void onResult(Object data) {
                        int id = (int) data;
                        StoreLocation location = AppConfig.findLocation(id);
                        host.showNavigation();
                        // Stores whose check-ins must be evidenced by an image get an error dialog
                        // instead of the earn screen.
                        if(location != null && location.getCheckinEvidencedBy().equalsIgnoreCase("image")){
                           UiHelper.showErrorDialog(getActivity(), getString(R.string.error_image_required));
                        }else {
                            host.showFragment(EarnPointsFragment.newInstance("" + id));
                        }
                    }
                });
            } else {
                // Visit mode skips store selection and opens the earn screen with an empty store
                // id.
                fragment =  EarnPointsFragment.newInstance("");
            }
            // In points mode this shows the locator; the earn screen is pushed later from the
            // picker's listener.
            host.showFragment(fragment);
            host.showNavigation();

        } else {

            // Not cancelable, so the user must choose proceed (go to login) or cancel.
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle(getString(R.string.log_in))
                    .setMessage(getString(R.string.earn_visit))
                    .setPositiveButton(getString(R.string.proceed), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            openWelcome();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    void setPizzaImage(int levelCount){
        // levelCount is the visit remainder from updatePointsText(). Case 0 shows the disabled
        // image, and values above 5 leave the current image unchanged.
        switch (levelCount){
            case 0:
                binding.rewardTopLayout.shadowImage.setImageResource(R.drawable.disabled);
                break;
            case 1:
                binding.rewardTopLayout.shadowImage.setImageResource(R.drawable.pizza_1);
                break;
            case 2:
                binding.rewardTopLayout.shadowImage.setImageResource(R.drawable.pizza_2);
                break;
            case 3:
                binding.rewardTopLayout.shadowImage.setImageResource(R.drawable.pizza_3);
                break;
            case 4:
                binding.rewardTopLayout.shadowImage.setImageResource(R.drawable.pizza_4);
                break;
            case 5:
                binding.rewardTopLayout.shadowImage.setImageResource(R.drawable.pizza_5);
                break;
        }
    }

    private void markRewardsRead(){
        // Runs only when the summary has at least one reward; unread notifications are then marked
        // as well.
        if(homeData != null && homeData.getRewards().size() > 0) {
            List<Long> notificationIds = new ArrayList<>(), offerIds = new ArrayList<>();
            // Rewards are marked only when the config enables it; unread notifications are
            // collected regardless.
            if(AppConfig.getConfig().shouldMarkRewardsRead()) {
                for (Reward item : homeData.getRewards()) {
                    if (item.getReadAt() == null) {
                        offerIds.add(item.getRewardId());
                    }
                }
            }
            for (ReadNotification item : homeData.getNotifications()) {
                if (item.getReadAt() == null) {
                    notificationIds.add(item.getId());
                }
            }
            // Ids are sent comma-joined, so [4, 9] becomes "4,9". The call happens only if
            // something is unread. Both callbacks ignore the result, so items still unread are
            // collected again on the next fetch.
            if(offerIds.size() > 0 || notificationIds.size() > 0){
                PizzaFactoryApplication.getInstance().getComponent().getEventApi().markOffersRead(new OfferReadRequest(GalberiaApplication.getInstance().getClientId(),
                        TextUtils.join(",", notificationIds),
                        TextUtils.join(",", offerIds), "read_through_app"), new Callback<Void>() {
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {

                            }

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {

                            }
                });
            }
        }
    }

    private void fetchHomeData(){
        // Does nothing when offline or when the view was created logged out.
        if(NetworkUtils.isOnline() && binding.getLoggedIn()) {
            // Skips the progress overlay when the pull-to-refresh spinner is already showing.
            if (!binding.swipeRefresh.isRefreshing()) {
                showProgress();
            }
            GalberiaApplication.getInstance().getComponent().getPromotionApi().getBalance(new Callback<AccountSummary>() {
                @Override
                public void onResponse(Call<AccountSummary> call, Response<AccountSummary> response) {
                    // A reply that arrives after the screen is gone, such as the refetch of an
                    // expired code's countdown, is dropped.
                    if(!isAdded()) return;
                    hideProgress();
                    binding.swipeRefresh.setRefreshing(false);
                    if(response.isSuccessful()) {
                        homeData = response.body();
                        // markRewardsRead() reads homeData, so it must follow the assignment
                        // above.
                        markRewardsRead();
                        pointsSummary = homeData.getAccountBalance();
                        rewards = homeData.getRewards();
                        orders = homeData.getCheckins();
                        if(orders != null) {
                            // Full opacity when at least one visit reward is earned, otherwise
                            // half, matching the secondary button's click rule.
                            if (orders.size() / AppConfig.getConfig().getVisitsPerReward() > 0){
                                binding.rewardTopLayout.secondaryButton.setAlpha(1f);
                            }else{
                                binding.rewardTopLayout.secondaryButton.setAlpha(0.5f);
                            }
                        }
                        // Both calls read the fields just assigned, so they must come after them.
                        setupRewardList();
                        updatePointsText();
                        List<Redemption> items = new ArrayList<>();
                        // Expired codes and codes whose expiry fails to parse are dropped. The
                        // rest are sorted soonest-first before the bar is shown.
                        if(homeData.getActiveRedemptions().size() > 0) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                            for (Redemption redemption : homeData.getActiveRedemptions()) {
                                try {
                                    Date expiry = sdf.parse((redemption).getExpiringAt());
                                    Date now = new Date();
                                    if (expiry.compareTo(now) > 0) {
                                        items.add(redemption);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                            if (items.size() > 1) {
                                Collections.sort(items, new DateComparator());
                            }
                            if(items.size() > 0) {
                                showActiveRedemption(items);
                            }
                        } else {
                            // With no active redemptions at all, the countdown is stopped and the
                            // bar hidden.
                            if(countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                                binding.activeBar.setVisibility(View.GONE);
                        }
                    }else {
                        // HTTP 401 shows the session-expired dialog; any other failure shows the
                        // server's error message.
                        if(response.code() == 401){
                            UiHelper.showSessionExpiredDialog(getActivity());
                        }else{
                            UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                        }
                    }
                }
                @Override
                public void onFailure(Call<AccountSummary> call, Throwable t) {
                    // A transport failure only clears the progress indicators; no message is
                    // shown.
                    hideProgress();
                    binding.swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Orders redemptions by ascending expiry. A null expiry counts as the moment of comparison, so
     * it sorts among codes expiring around now.
     */
    class DateComparator implements Comparator {

        public int compareDates(Redemption r1, Redemption r2){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Date firstExpiry = new Date();
            Date secondExpiry = new Date();
            try {
                if(r1.getExpiringAt() != null) {
                     firstExpiry = sdf.parse(r1.getExpiringAt());
                }

                if(r2.getExpiringAt() != null) {
                    secondExpiry = sdf.parse(r2.getExpiringAt());
                }
                // If parsing fails, the failing side keeps its default and the comparison below
                // uses whatever was parsed before the failure.
                return firstExpiry.compareTo(secondExpiry);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return firstExpiry.compareTo(secondExpiry);

        }

        public int compare(Object obj1, Object obj2) {

            // The casts hold because the list sorted in fetchHomeData() only contains Redemption
            // objects.
            return compareDates((Redemption) obj1, (Redemption) obj2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false)) {
            // Loads only on the first start; later updates come from refresh, event 92 or the
            // countdown.
            if(homeData == null) {
                fetchHomeData();
            }
        }
        // The offline banner is updated on every start, whether or not the user is logged in.
        updateConnectionState();
    }
}
