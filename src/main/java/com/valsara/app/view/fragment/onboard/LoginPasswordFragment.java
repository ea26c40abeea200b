/*
 * Second login page, collecting a password into its own UserProfile bound to the layout as its
 * model. The subtitle appends the email from the LoginActivity's login request, so the host must
 * be a LoginActivity with that request set before the view is created. A show/hide link toggles
 * masking, and a reset link asks the activity to start a password reset. The next action asks the
 * host to validate. validate requires at least eight characters after trimming, and saveInput
 * hands the profile to the listener.
 */
package com.valsara.app.view.fragment.onboard;

import android.graphics.Paint;
import android.os.Bundle;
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
import com.valsara.app.binding.AutofitFormBinding;
import com.valsara.app.view.activity.LoginActivity;
import com.galberia.auth.UserProfile;

public class LoginPasswordFragment extends OnboardFragment{

    AutofitFormBinding binding;
    UserProfile profile;

    //region Properties
    public LoginPasswordFragment() {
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_password, container, false);
        binding.setModel(profile);
        binding.setState(errorListener);
        binding.onboardLayout.titleText.setText(R.string.password);
        // The cast throws ClassCastException under any other activity. The email is read once
        // here, so later changes to the request are not shown.
        String email = ((LoginActivity) getActivity()).loginRequest.getEmail();
        // The subtitle is the help text, one space, then the email; a null email would appear as
        // the text "null".
        binding.onboardLayout.subtitleText.setText(getActivity().getString(R.string.password_help) + " " + email);
        // wire up listeners
        binding.hideButton.setPaintFlags(binding.hideButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.resetButton.setPaintFlags(binding.hideButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The field starts masked, to match the null check in the toggle below.
        binding.textInput.setTransformationMethod(new PasswordTransformationMethod());
        binding.hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation means the text is visible, so a tap masks it and relabels
                // the link to offer showing it.
                if(binding.textInput.getTransformationMethod() == null) {
                    binding.textInput.setTransformationMethod(new PasswordTransformationMethod());
                    binding.hideButton.setText(getString(R.string.show_password));
                } else {
                    binding.textInput.setTransformationMethod(null);
                    binding.hideButton.setText(getString(R.string.hide_password));
                }
                // Puts the cursor back at the end after the transformation change.
                binding.textInput.setSelection(binding.textInput.getText().length());
            }
        });
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) getActivity()).requestPasswordReset();
            }
        });
        binding.textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
        binding.textInput.requestFocus();
    }

    @Override
    public void resetMargin() {
        setTopMargin(binding.onboardLayout.titleText, 100);
    }

    @Override
    public boolean validate(boolean forward) {
        String password = binding.textInput.getText().toString().trim();
        // A trimmed length under 8 fails; for example " pass123 " counts as 7.
        if (password.length() < 8) {
            binding.inputLayout.setError(getString(R.string.error_password));
            return false;
        }
        return true;
    }
}
