/*
 * Onboarding page that collects a new password into its own UserProfile, which the layout binds as
 * its model. Title and subtitle come from the config labels at index 2 when one is set, otherwise
 * from string resources. A show/hide link toggles masking, and the keyboard's next action asks the
 * host activity to validate. validate requires at least eight characters after trimming, and
 * saveInput hands the profile to the result listener.
 */
package com.valsara.app.view.fragment.onboard;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.R;
import com.valsara.app.Task;
import com.valsara.app.binding.AutofitInputBinding;
import com.valsara.app.helper.AppConfig;
import com.galberia.auth.UserProfile;

public class CreatePasswordFragment extends OnboardFragment {

    AutofitInputBinding binding;
    UserProfile profile;

    //region Properties
    public CreatePasswordFragment() {
        // The profile exists from construction, before any view is made, so the binding and
        // saveInput share one object.
        profile = new UserProfile();
    }

    //region Validation
    public Task errorListener = new Task() {
        @Override
        public void execute() {
            // Only turns the error off; it uses binding, which is assigned in onCreateView.
            binding.inputLayout.setErrorEnabled(false);
        }
    };
    //endregion

    //endregion

    //region Init Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflates views
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_password, container, false);
        binding.setModel(profile);
        binding.setState(errorListener);
        binding.onboardLayout.titleText.setText(R.string.create_password);
        binding.onboardLayout.subtitleText.setText(R.string.password_info);
        // Only the config title is checked; when it is set, the subtitle is also taken from config
        // without its own check.
        if (!TextUtils.isEmpty(AppConfig.getLegendLabel(2))) {
            binding.onboardLayout.titleText.setText(AppConfig.getLegendLabel(2));
            binding.onboardLayout.subtitleText.setText(AppConfig.getHelpLabel(2));
        }
        // wire up listeners
        binding.hideButton.setPaintFlags(binding.hideButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The field starts masked, which matches the null check in the click handler below.
        binding.textInput.setTransformationMethod(new PasswordTransformationMethod());
        binding.hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation means the text is shown, so a tap masks it again and
                // relabels the link to offer showing it.
                if(binding.textInput.getTransformationMethod() == null) {
                    binding.textInput.setTransformationMethod(new PasswordTransformationMethod());
                    binding.hideButton.setText(getString(R.string.show_password));
                } else {
                    binding.textInput.setTransformationMethod(null);
                    binding.hideButton.setText(getString(R.string.hide_password));
                }
                // Changing the transformation resets the cursor, so it is put back at the end of
                // the text.
                binding.textInput.setSelection(binding.textInput.getText().length());
            }
        });
        binding.textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    goNext();
                }
                // Returning false leaves the editor's default handling of the action in place.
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
        binding.textInput.requestFocus();
    }
    @Override
    public void resetMargin() {
        setTopMargin(binding.onboardLayout.titleText, 100);
    }

    @Override
    public boolean validate(boolean forward) {
        String password = binding.textInput.getText().toString().trim();
        // Example: " abc1234 " trims to 7 characters and fails with the password error.
        if (password.length() < 8) {
            binding.inputLayout.setError(getString(R.string.error_password));
            return false;
        }
        return true;
    }

}
