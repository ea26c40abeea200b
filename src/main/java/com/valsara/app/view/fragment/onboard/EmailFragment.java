/*
 * Onboarding page that collects an email address into its own UserProfile, which the layout binds
 * as its form model. Title and subtitle use the config labels at index 1 when set, otherwise
 * string resources. The keyboard's next action asks the host activity to validate. validate
 * accepts only a non-empty string that StringUtils.isValidEmail approves and otherwise shows the
 * email error. saveInput hands the profile to the result listener.
 */
package com.valsara.app.view.fragment.onboard;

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
import com.valsara.app.binding.InputFieldBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.StringUtils;
import com.galberia.auth.UserProfile;

public class EmailFragment extends OnboardFragment {

    InputFieldBinding binding;
    UserProfile profile;

    //region Properties
    public EmailFragment() {
        // Created in the constructor, so the binding and saveInput have a profile whether or not
        // the view exists yet.
        profile = new UserProfile();
    }

    //region Validation
    public Task errorListener = new Task() {
        @Override
        public void execute() {
            // Relies on binding, which is assigned in onCreateView.
            binding.inputLayout.setErrorEnabled(false);
        }
    };
    //endregion

    //endregion

    //region Init Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflates views
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email, container, false);
        binding.setFormModel(profile);
        binding.setClickHandler(errorListener);
        binding.onboardLayout.titleText.setText(R.string.your_email_address);
        binding.onboardLayout.subtitleText.setText(R.string.keep_touch);
        if (!TextUtils.isEmpty(AppConfig.getLegendLabel(1))) {
            binding.onboardLayout.titleText.setText(AppConfig.getLegendLabel(1));
            binding.onboardLayout.subtitleText.setText(AppConfig.getHelpLabel(1));
        }
        // wire up listeners
        binding.inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    goNext();
                }
                // Returning false keeps the editor's default handling of the action.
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
        // Unlike the password pages, the text is not trimmed, so any surrounding spaces reach
        // isValidEmail as typed.
        String email = binding.inputEditText.getText().toString();
        if (email.length() > 0 && StringUtils.isValidEmail(email)) {
            return true;
        }
        binding.inputLayout.setError(getString(R.string.error_email));
        return false;
    }

}
