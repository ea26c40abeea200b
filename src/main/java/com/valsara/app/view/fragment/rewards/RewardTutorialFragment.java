/*
 * Shows the rewards program explanation and logs an analytics view event when the view is built.
 * The close button logs a separate action event, clears the back stack and navigates back. The
 * title and instruction texts come from the first two reward program entries in AppConfig.
 */
package com.valsara.app.view.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.R;
import com.valsara.app.binding.InstructionBaseBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.view.fragment.BaseFragment;

public class RewardTutorialFragment extends BaseFragment {

    InstructionBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reward_tutorial, container, false);
        // making event as view info
        AnalyticsUtils.logItemSelected(getString(R.string.ga_event_ViewInfo));

        //nav bar done -------------------

        binding.navBar.title.setText(R.string.rewards_program);
        binding.navBar.buttonLeft.setVisibility(View.GONE);
        // The left nav button is hidden, and the right image button becomes the close button.
        binding.navBar.imageButtonRight.setVisibility(View.VISIBLE);
        binding.navBar.imageButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logging action of view info -close with close button
                AnalyticsUtils.logItemSelected(getString(R.string.ga_action_ViewInfo));
                host.clearBackStack();
                host.navigateBack();
            }
        });
        binding.navBar.imageButtonRight.setImageResource(R.drawable.close);

        //nav bar end  ----------------
        if (AppConfig.getRewardsProgramArray() != null) {
            // Entries 0 and 1 are read only when the reward program array exists; otherwise the
            // layout keeps its own texts.
            binding.txtTitle.setText(AppConfig.getRewardTitle(0));
            binding.txtInstruction.setText(AppConfig.getRewardInstruction(0));
            binding.txtTitle2.setText(AppConfig.getRewardTitle(1));
            binding.txtInstruction2.setText(AppConfig.getRewardInstruction(1));
        }

        return binding.getRoot();
    }
}
