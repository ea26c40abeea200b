/*
 * Optional onboarding page that collects an invite code into its own UserProfile, bound to the
 * layout as its form model. Title and subtitle use the config labels at index 3 when set. An
 * underlined skip link empties the code and tells the sign-up activity to complete the page and
 * move on. The keyboard's next action asks the host to validate, and validate accepts any input,
 * so the page never blocks progress. saveInput hands the profile to the result listener.
 */
package com.valsara.app.view.fragment.onboard;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.R;
import com.valsara.app.Task;
import com.valsara.app.binding.OnboardFormBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.view.activity.SignUpActivity;
import com.galberia.auth.UserProfile;

public class InviteCodeFragment extends OnboardFragment {

    OnboardFormBinding binding;
    UserProfile profile;

    //region Properties
    public InviteCodeFragment() {
        profile = new UserProfile();
    }

    //region Validation
    public Task errorListener = new Task() {
        @Override
        public void execute() {
            binding.inputLayout.setErrorEnabled(false);
        }
    };
    //endregion

    //endregion

    //region Init Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflates views
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invite_code, container, false);
        binding.setFormModel(profile);
        // The Task is handed to the layout as its click handler; when run, it only turns off the
        // error on the input layout.
        binding.setClickHandler(errorListener);
        binding.onboardLayout.titleText.setText(R.string.invite_code);
        binding.onboardLayout.subtitleText.setText(R.string.invite_info);
        if (!TextUtils.isEmpty(AppConfig.getLegendLabel(3))) {
            binding.onboardLayout.titleText.setText(AppConfig.getLegendLabel(3));
            binding.onboardLayout.subtitleText.setText(AppConfig.getHelpLabel(3));
        }
        // wire up listeners
        binding.skipButton.setPaintFlags(binding.skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is cleared before moving on, so a value typed before skipping is not
                // kept in the profile. The cast requires the host to be a SignUpActivity.
                profile.setInviteCode("");
                ((SignUpActivity) getActivity()).completePageAndNext();
            }
        });
        binding.inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    goNext();
                }
                return false;
            }
        });
        // return root view after inflation
        return binding.getRoot();
    }

    @Override
    public void saveInput(boolean completed) {
        listener.onResult(profile);
    }

    @Override
    public void focusInput() {
        setTopMargin(binding.onboardLayout.titleText, 10);
        binding.inputEditText.requestFocus();
    }

    @Override
    public void resetMargin() {
        setTopMargin(binding.onboardLayout.titleText, 100);
    }

    @Override
    public boolean validate(boolean forward) {
        // An empty code or any other value passes; nothing here checks it.
        return true;
    }

}
