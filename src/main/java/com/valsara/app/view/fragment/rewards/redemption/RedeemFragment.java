/*
 * Lets the user redeem part of their banked rewards. A whole amount is picked from a horizontal
 * snapping list, or typed in once manual entry is switched on. The amount is capped by both the
 * configured card redemption value and the banked balance, confirmed in a dialog, tied to a store
 * from the picker and submitted as banked currency. On success the tab is switched, event 92 is
 * posted and the returned code is shown. The scroll listener keeps the adapter's selection on the
 * snapped item, so getSelectedValue matches what the picker shows.
 */
package com.valsara.app.view.fragment.rewards.redemption;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.R;
import com.valsara.app.binding.RedeemBaseBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.galberia.api2.CardApi;
import com.galberia.app.GalberiaApplication;
import com.galberia.redemption.RedemptionRecord;
import com.galberia.network.request.redemption.RedemptionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemFragment extends BaseFragment implements View.OnClickListener {


    RedeemBaseBinding binding;

    /**
     * Set only by newInstance and not stored in arguments, so a fragment the system recreates
     * starts with 0.
     */
    double bankedRewards;

    LinearLayoutManager layoutManager;

    CodeSelectorAdapter adapter;

    CenterSnapHelper snapHelper;

    /**
     * Parsed from config in onCreateView; it is the upper bound for both the picker and typed
     * amounts.
     */
    double maxAmount;

    /**
     * The store picker callback fills this just before redeem reads it.
     */
    String locationId;

    /**
     * false uses the picker and true uses the typed amount; a tap on the hint link flips it.
     */
    boolean manual = false;

    public static RedeemFragment newInstance(double bankedRewards) {
        RedeemFragment fragment = new RedeemFragment();
        fragment.bankedRewards = bankedRewards;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_redeem, container, false);
        binding.txtHint.setPaintFlags(binding.txtHint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.navBar.title.setText("Redeem");

        binding.setEnabled(manual);

        binding.navBar.imageButtonLeft.setVisibility(View.GONE);
        binding.navBar.imageButtonRight.setVisibility(View.VISIBLE);
        binding.navBar.imageButtonRight.setOnClickListener(this);
        // The hint gets the id that onClick tests, so a tap on it toggles manual entry.
        binding.txtHint.setId(R.id.txt_manually);
        binding.txtHint.setOnClickListener(this);

        binding.btnRedeem.setOnClickListener(this);
        binding.navBar.imageButtonRight.setImageResource(R.drawable.close);

        // Concatenating the double prints 12.5 as "12.5" and 5 as "5.0".
        binding.txtBanked.setText("You have $" + bankedRewards + " in banked rewards.");




        // A config value that is not numeric throws NumberFormatException here.
        maxAmount = Double.parseDouble(AppConfig.getConfig().getCardRedemptionValue());
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The picker length is the smaller of the two limits, truncated: a max of 10 and a balance
        // of 7.8 give 7 items, 7 down to 1.
        adapter = (maxAmount < bankedRewards) ? new CodeSelectorAdapter(getActivity(), (int) maxAmount) :
                new CodeSelectorAdapter(getActivity(), (int) bankedRewards);
        binding.recyclerView.setAdapter(adapter);


        snapHelper = new CenterSnapHelper();
        // Attaching installs the fling and settle behaviour; the scroll listener below asks the
        // same helper for the snapped child.
        snapHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Kept so that the old cell can be redrawn as unselected.
                int previous = adapter.getSelected();
                int position;
                // The result is null when nothing is laid out or when the last item is visible.
                View centerView = snapHelper.findSnapView(layoutManager);
                if (centerView != null) {
                    position = layoutManager.getPosition(centerView);
                } else {
                    // Falls back to the first visible item; away from the start, the right padding
                    // is adjusted so the trailing items can reach the leading slot.
                    position = layoutManager.findFirstVisibleItemPosition();
                    if (position != 0) {
                        centerSelectedItem();
                    }
                }

                adapter.setSelected(position);

                // Redraw the old and the new selection outside of the scroll callback
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(previous);
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        });


        return binding.getRoot();
    }


    /**
     * Sets the right padding to the list width minus the first visible item's right edge minus the
     * left padding. A width of 1000, a right edge of 300 and a left padding of 20 give 680.
     */
    void centerSelectedItem() {
        int viewPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(viewPosition);

        // Nothing changes at position 0 or when that view is not laid out.
        if (viewPosition > 0 && firstVisibleView != null) {
            int offset = binding.recyclerView.getWidth() - firstVisibleView.getRight() - binding.recyclerView.getPaddingLeft();
            binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(), binding.recyclerView.getPaddingTop(), offset, binding.recyclerView.getPaddingBottom());
        }
    }

    /**
     * amount is final so the dialog and picker callbacks can capture it.
     */
    private void showConfirmDialog(final double amount) {

        Builder builder = new Builder(getActivity());
        builder.setCancelable(false)
                .setTitle("Redeem rewards")
                .setMessage("Are you sure you’d like to redeem your $" + amount + " reward?")
                .setPositiveButton("Redeem Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        StoreLocatorFragment storePicker = StoreLocatorFragment.newInstance(false, true, false);
                        storePicker.setPickerListener(true, new OnboardResultListener() {
                            @Override
                            public void onResult(Object result) {
                                // The picker is closed before its result is read.
                                host.navigateBack();
                                // The picker result is cast to Integer and fails on anything else;
                                // the store id goes into locationId, which redeem sends.
                                locationId = ((Integer) result).intValue() + "";

                                // When offline, the error shows only while the fragment is
                                // attached, because getString needs a context.
                                if (NetworkUtils.isOnline()) {
                                    redeem(amount);
                                } else if (isAdded()) {
                                    UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
                                }
                            }
                        });
                        // The listener above is what brings control back here after a store is
                        // picked.
                        host.showFragment(storePicker);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * The progress indicator stays up until a callback hides it.
     */
    void redeem(final double amount) {

        showProgress();
        CardApi cardApi = GalberiaApplication.getInstance().getComponent().getCardApi();
        RedemptionRequest rewardRequest = new RedemptionRequest(GalberiaApplication.getInstance().getClientId());
        // The amount goes into the banked currency as text, for example "5.0", and the store id
        // into the location id.
        rewardRequest.setBankedCurrency("" + amount);
        rewardRequest.setLocationId(locationId);

        cardApi.submitBankedCurrency(rewardRequest, new Callback<RedemptionRecord>() {
            @Override
            public void onResponse(Call<RedemptionRecord> call, Response<RedemptionRecord> response) {
                // A response that arrives after the fragment has left its activity is dropped,
                // because getString and the dialogs need that activity; progress is not hidden in
                // that case.
                if (isAdded()) {
                    hideProgress();
                    if (response.isSuccessful()) {

                        AnalyticsUtils.logItemSelected(getString(R.string.ga_event_Redemption));
                        AnalyticsUtils.logItemSelected(getString(R.string.ga_action_RedumptionSuccess));
                        // Switches to tab index 2 and shows navigation before the code screen is
                        // pushed.
                        host.selectTab(2);
                        host.showNavigation();
                        // Posted with no data, so the code screen's handler skips it.
                        EventBus.getInstance().post(92);
                        host.showFragment(RedemptionCodeFragment.newInstance(response.body()));
                    } else {
                        if (response.code() == 401) {
                            UiHelper.showSessionExpiredDialog(getActivity());
                        } else {
                            UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                        }
                        // The failure is logged after either dialog.
                        AnalyticsUtils.logItemSelected(getString(R.string.ga_action_RedemptionFailure));
                    }


                }
            }

            @Override
            public void onFailure(Call<RedemptionRecord> call, Throwable t) {
                // Network and conversion failures hide progress and show the throwable's message.
                hideProgress();
                UiHelper.showErrorDialog(getActivity(), t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every tap, the manual toggle included.
        hideSoftKeyboard();
        if (view.getId() == R.id.img_button_right) {
            // The close button hides navigation and goes back without redeeming.
            host.hideNavigation();
            host.navigateBack();
        } else if (view.getId() == R.id.btn_redeem) {
            double amount;
            if (manual) {
                try {
                    // An empty or non-numeric field, such as "abc", lands in the catch.
                    amount = Double.parseDouble(binding.amountInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    UiHelper.showErrorDialog(getActivity(), "Please enter valid amount.");
                    return;
                }
                // Both limits are inclusive, as the picker offers them; zero and negative amounts
                // are rejected.
                if (!(amount > 0 && amount <= maxAmount && amount <= bankedRewards)) {
                    // With a max of 10 and a balance of 7.8, an amount of 8 is rejected here while
                    // 7.8 passes.
                    UiHelper.showErrorDialog(getActivity(), "Please enter valid amount.");
                    return;
                }
            } else {
                // Picker mode takes the value at the tracked selection, a whole number such as
                // 3.0.
                amount = adapter.getSelectedValue();
            }
            showConfirmDialog(amount);
        } else if (view.getId() == R.id.txt_manually) {
            // Each tap flips the mode and pushes the new state to the binding.
            manual = !manual;
            binding.setEnabled(manual);
        }
    }
}
