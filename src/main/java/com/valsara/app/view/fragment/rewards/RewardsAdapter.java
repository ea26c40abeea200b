/*
 * Shows the reward list in a RecyclerView, with one offers cell per reward and its image loaded by
 * Glide, and runs the redemption when a reward's redeem button is tapped. Redeem asks for
 * confirmation, opens a store picker, and on an Integer result posts a redemption for that store
 * and reward. A success shows the redemption code screen and posts 92 on the app EventBus.
 * Navigation and progress are done by casting the activity to TabActivity.
 */
package com.valsara.app.view.fragment.rewards;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.R;
import com.valsara.app.binding.OffersCellBinding;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.valsara.app.view.fragment.rewards.redemption.RedemptionCodeFragment;
import com.galberia.api2.CardApi;
import com.galberia.app.GalberiaApplication;
import com.galberia.api.account.Reward;
import com.galberia.redemption.RedemptionRecord;
import com.galberia.network.request.redemption.RedemptionRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; getItemCount and bindReward both read it, so its size and order decide
     * the rows.
     */
    private List<Reward> items;
    private LayoutInflater inflater;
    private Activity activity;


    public RewardsAdapter(Activity activity, List<Reward> items) {
        this.items = items;
        this.activity = activity;
        // Taken from the activity's system services and used by inflateViewHolder for every cell.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; every row is a RewardViewHolder.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns RewardViewHolder.
        bindReward((RewardViewHolder) holder, position);

    }

    /**
     * Binds the reward at position to the cell and sets a new redeem listener each time, so a
     * recycled cell acts on the reward it now shows rather than an earlier one.
     */
    public void bindReward(RewardViewHolder viewHolder, int position) {
        final Reward reward = items.get(position);
        viewHolder.binding.setOffer(reward);
        // Glide loads the reward image straight into offerImage through a DrawableImageViewTarget.
        Glide.with(activity).load(reward.getRewardImageUrl())
                .into(new DrawableImageViewTarget(viewHolder.binding.offerImage));

        viewHolder.binding.redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside cannot close this confirmation; only redeem now or cancel does.
                new AlertDialog.Builder(activity).setCancelable(false)
                        .setTitle(activity.getString(R.string.redemption_confirmation))
                        .setMessage(activity.getString(R.string.redemption_sure)).setPositiveButton(activity.getString(R.string.redeem_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Opens a store picker; its result is sent as the location id.
                        StoreLocatorFragment storePicker = StoreLocatorFragment.newInstance(false, true, false);
                        storePicker.setPickerListener(true, new OnboardResultListener() {
                            @Override
                            public void onResult(Object result) {
                                ((TabActivity) activity).navigateBack();

                                // Only an Integer result is redeemed; anything else closes the
                                // picker with no request. For example, store 17 becomes the
                                // location id "17".
                                if (result != null && result instanceof Integer) {
                                    String locationId = "" + result;
                                    redeemOffer(locationId, reward.getRewardId());
                                }
                            }
                        });
                        ((TabActivity) activity).showNavigation();
                        ((TabActivity) activity).showFragment(storePicker);

                    }
                }).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();


            }
        });


    }

    /**
     * Posts a redemption of rewardId at locationId, with rewardId sent as its decimal string (305
     * becomes "305"). Progress is shown here and hidden in both callbacks.
     */
    void redeemOffer(String locationId, long rewardId) {

        ((TabActivity) activity).showProgress();
        CardApi api = GalberiaApplication.getInstance().getComponent().getCardApi();
        RedemptionRequest request = new RedemptionRequest(GalberiaApplication.getInstance().getClientId());
        request.setRewardId(rewardId + "");
        request.setLocationId(locationId);
        api.submitRedemptionReward(request, new Callback<RedemptionRecord>() {
            @Override
            public void onResponse(Call<RedemptionRecord> call, Response<RedemptionRecord> response) {

                if (activity != null) {

                    ((TabActivity) activity).hideProgress();
                    if (response.isSuccessful()) {

                        AnalyticsUtils.logItemSelected(activity.getString(R.string.ga_event_OfferRedemption));
                        AnalyticsUtils.logItemSelected(activity.getString(R.string.ga_action_OfferRedemption));
                        RedemptionRecord record = response.body();

                        ((TabActivity) activity).showFragment(RedemptionCodeFragment.newInstance(record));

                        // Posted only after a success, once the code screen is shown.
                        EventBus.getInstance().post(92);

                    } else {
                        // A 401 shows the session-expired dialog; other errors show the message
                        // parsed from the error body.
                        if (response.code() == 401) {
                            UiHelper.showSessionExpiredDialog(activity);
                        } else {
                            UiHelper.showErrorDialog(activity, AppUtils.getErrorMessage(response.errorBody()));
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<RedemptionRecord> call, Throwable t) {
                if (activity != null) {

                    ((TabActivity) activity).hideProgress();

                    UiHelper.showErrorDialog(activity, t.getMessage());
                }
            }
        });
    }

    public RewardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated without attaching it to parent, because the RecyclerView attaches
        // rows itself.
        OffersCellBinding cellBinding = OffersCellBinding.inflate(inflater, parent, false);
        return new RewardViewHolder(cellBinding);

    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; it only carries the cell
     * binding that bindReward fills.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {
        OffersCellBinding binding;

        public RewardViewHolder(OffersCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
