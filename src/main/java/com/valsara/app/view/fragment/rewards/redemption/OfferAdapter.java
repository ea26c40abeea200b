/*
 * Lists visit rewards as cards and drives their redemption. A card's button opens a confirmation
 * dialog, then a store picker, and the picked store id and the reward id are posted to the card
 * API. On success the returned code opens in a RedemptionCodeFragment and event 92 is posted;
 * failures end in an error or session-expired dialog. The activity is cast to TabActivity for
 * navigation and progress, so the adapter must be hosted by one.
 */
package com.valsara.app.view.fragment.rewards.redemption;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.R;
import com.valsara.app.binding.RedeemableCellBaseBinding;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.galberia.api2.CardApi;
import com.galberia.app.GalberiaApplication;
import com.galberia.redemption.RedemptionRecord;
import com.galberia.network.request.redemption.RedemptionRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter {


    /**
     * The activity is the dialog context, the Glide owner and, once cast to TabActivity, the
     * navigation host.
     */
    private Activity activity;

    private List<RedeemableReward> offers;

    private LayoutInflater inflater;

    public OfferAdapter(Activity activity, List<RedeemableReward> offers) {
        this.offers = offers;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OfferViewHolder) holder, position);
    }

    public void bindHolder(OfferViewHolder holder, int position) {

        // The click listeners capture this offer; each rebind installs new listeners for the offer
        // now at that position.
        final RedeemableReward offer = offers.get(position);
        holder.binding.setItem(offer);

        // Glide loads the image asynchronously into the card's image view.
        Glide.with(activity).load(offer.imageUrl).into(new DrawableImageViewTarget(holder.binding.offerImage));


        holder.binding.redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is not cancelable, so the user must choose Redeem now or Cancel.
                new Builder(activity).setCancelable(false)
                        .setTitle(activity.getString(R.string.redemption_confirmation))
                        .setMessage(activity.getString(R.string.redemption_sure))
                        .setPositiveButton(activity.getString(R.string.redeem_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();


                                StoreLocatorFragment storePicker = StoreLocatorFragment.newInstance(false, true, false);
                                storePicker.setShowBackNav(false);


                                // This listener is the only path from the picker to a redemption
                                // request.
                                storePicker.setPickerListener(true, new OnboardResultListener() {
                                    @Override
                                    public void onResult(Object result) {
                                        // A null or non-Integer result is ignored. For an Integer,
                                        // the picker is closed first and then the request is sent.
                                        if (result != null && result instanceof Integer) {
                                            ((TabActivity) activity).navigateBack();
                                            // The integer store id becomes text, so 17 becomes
                                            // "17".
                                            String locationId = "" + result;
                                            redeem(locationId, offer.id);
                                        }
                                    }
                                });

                                storePicker.setShowBackNav(false);
                                ((TabActivity) activity).showNavigation();
                                ((TabActivity) activity).showFragment(storePicker);
                            }
                        })
                        .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Shows progress and sends a visit redemption for the given store and reward. Both callbacks
     * hide progress before they react.
     */
    void redeem(String locationId, int rewardId) {

        ((TabActivity) activity).showProgress();
        CardApi cardApi = GalberiaApplication.getInstance().getComponent().getCardApi();
        RedemptionRequest rewardRequest = new RedemptionRequest(GalberiaApplication.getInstance().getClientId());
        // The picked store and the chosen visit reward are sent, with no amount.
        rewardRequest.setLocationId(locationId);
        // The int id becomes text, so 42 becomes "42".
        rewardRequest.setRewardId(rewardId + "");

        cardApi.submitRedemptionVisit(rewardRequest, new Callback<RedemptionRecord>() {
            @Override
            public void onResponse(Call<RedemptionRecord> call, Response<RedemptionRecord> response) {

                ((TabActivity) activity).hideProgress();
                if (response.isSuccessful()) {
                    AnalyticsUtils.logItemSelected(activity.getString(R.string.ga_event_OfferRedemption));
                    RedemptionRecord code = response.body();
                    // Event 92 is posted with no data, so a handler that needs a data item skips
                    // it.
                    EventBus.getInstance().post(92);
                    ((TabActivity) activity).navigateBack();
                    ((TabActivity) activity).showFragment(RedemptionCodeFragment.newInstance(code));
                } else {
                    // A 401 means the session is no longer accepted, so the session dialog
                    // replaces the generic error.
                    if (response.code() == 401) {
                        UiHelper.showSessionExpiredDialog(activity);
                    } else {
                        UiHelper.showErrorDialog(activity, AppUtils.getErrorMessage(response.errorBody()));
                    }
                }
            }

            @Override
            public void onFailure(Call<RedemptionRecord> call, Throwable t) {
                ((TabActivity) activity).hideProgress();
                // Network and conversion failures arrive here and show the throwable's message.
                UiHelper.showErrorDialog(activity, t.getMessage());
            }
        });
    }

    public OfferViewHolder createHolder(ViewGroup parent, int viewType) {
        RedeemableCellBaseBinding binding = RedeemableCellBaseBinding.inflate(inflater, parent, false);
        return new OfferViewHolder(binding);
    }



    public class OfferViewHolder extends RecyclerView.ViewHolder {


        RedeemableCellBaseBinding binding;

        public OfferViewHolder(RedeemableCellBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
