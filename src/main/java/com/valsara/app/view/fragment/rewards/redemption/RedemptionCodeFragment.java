/*
 * Shows one redemption code: its name and message, a QR image of its tracking code, and a
 * countdown to its expiry that closes the screen when it runs out. The record comes from the
 * arguments bundle in onCreateView, which also registers for event 92; onDestroy unregisters. When
 * event 92 arrives with a string id matching this redemption or its redeemable, or when the hide
 * button is tapped, the back stack is popped through the rewards home entry.
 */
package com.valsara.app.view.fragment.rewards.redemption;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.google.zxing.WriterException;
import com.valsara.app.R;
import com.valsara.app.binding.BarcodeBaseBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;
import com.galberia.redemption.RedemptionRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RedemptionCodeFragment extends BaseFragment implements View.OnClickListener, EventBus.EventListener {


    BarcodeBaseBinding binding;

    RedemptionRecord code;

    /**
     * Created only when the expiry parses; it is cancelled in onDestroy.
     */
    CountDownTimer timer;

    public static RedemptionCodeFragment newInstance(RedemptionRecord code) {
        RedemptionCodeFragment fragment = new RedemptionCodeFragment();
        // Kept in the arguments bundle, so that a fragment the system recreates still has it.
        Bundle args = new Bundle();
        args.putSerializable("code", code);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment, and cancelling the timer
        // keeps onFinish from navigating afterwards.
        EventBus.getInstance().unregister(this, 92);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        code = (RedemptionRecord) getArguments().getSerializable("code");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_redemption_code, container, false);
        EventBus.getInstance().register(this, 92);

        // With an empty name or a redeemable id of 0, the name and description are filled from the
        // configured visit reward.
        if (TextUtils.isEmpty(code.getRedeemableName()) || code.getRedeemableId() == 0) {
            code.setRedeemableName(AppConfig.getConfig().getVisitReward().getName());
            code.setRedeemableDescription(AppConfig.getConfig().getVisitReward().getDescription());
        }

        // Without a message, the layout's own text stays.
        if (StringUtils.isNotEmpty(code.getRedemptionMessage())) {
            binding.txtMessage.setText(code.getRedemptionMessage());
        }

        // Bound after the fallback above, so a filled-in name is shown.
        binding.setBarcode(code);
        binding.btnHide.setOnClickListener(this);
        loadQrCode();

        // Z expects a numeric offset such as +0000; a parse failure only skips the countdown.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            Date now = new Date();
            Date expiry = formatter.parse(code.getExpiringAt());

            // The duration is expiry minus now in milliseconds, ticking each second: an expiry 90
            // seconds away gives 90000 and about 90 ticks.
            timer = new CountDownTimer(expiry.getTime() - now.getTime(), 1000) {
                @Override
                public void onFinish() {
                    host.hideNavigation();
                    host.navigateBack();
                    EventBus.getInstance().post(92);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // The text is recomputed from the expiry string on each tick, not from
                    // millisUntilFinished.
                    binding.txtTimeRemaining.setText(StringUtils.formatTimeRemaining(code.getExpiringAt()));
                }
            };
            timer.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Posted with no data, so this fragment's own handler skips it.
        EventBus.getInstance().post(92);
        return binding.getRoot();
    }


    void loadQrCode() {

        String trackingCode = code.getRedemptionTrackingCode();
        // With no tracking code the image stays empty; an encoding error is only printed.
        if (trackingCode != null) {
            try {
                Bitmap qrCode = AppUtils.createQrCode(trackingCode);
                binding.barcodeImage.setImageBitmap(qrCode);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onEvent(int event, Object... data) {
        if (event == 92) {
            if (data.length > 0) {
                // The first data item must be a String. It is compared with both ids turned into
                // text, so 15 becomes "15".
                String redemptionId = (String) data[0];
                if (isAdded() && (redemptionId.equals(code.getRedemptionId() + "") || redemptionId.equals(code.getRedeemableId() + ""))) {
                    // Pops through the rewards home entry, then hides navigation and goes back,
                    // the same sequence as the hide button.
                    getActivity().getSupportFragmentManager().popBackStack(RewardsHomeFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    host.hideNavigation();
                    host.navigateBack();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_hide) {
            getActivity().getSupportFragmentManager().popBackStack(RewardsHomeFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            host.hideNavigation();
            host.navigateBack();
        }

    }
}
