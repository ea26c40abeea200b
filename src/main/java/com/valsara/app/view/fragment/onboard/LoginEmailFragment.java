/*
 * First login page, collecting an email address into its own UserProfile that the layout binds as
 * its model. Unlike the sign-up pages, it uses fixed string resources for title and subtitle. The
 * next action asks the host activity to validate. validate accepts a non-empty string that
 * isValidEmail approves. saveInput and onReset both pass the profile to the result listener.
 */
package com.valsara.app.view.fragment.onboard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.R;
import com.valsara.app.Task;
import com.valsara.app.binding.TextFieldBinding;
import com.valsara.app.utils.StringUtils;
import com.galberia.auth.UserProfile;

public class LoginEmailFragment extends OnboardFragment {

    TextFieldBinding binding;
    UserProfile profile;

    //region Properties
    public LoginEmailFragment() {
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_email, container, false);
        binding.setModel(profile);
        binding.setState(errorListener);
        binding.onboardLayout.titleText.setText(R.string.email_address);
        binding.onboardLayout.subtitleText.setText(R.string.email_info);
        // wire up listeners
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
        // Moves the title up to 10dp while the input has focus; resetMargin puts it back at 100dp.
        setTopMargin(binding.onboardLayout.titleText, 10);
        binding.textInput.requestFocus();
        // The keyboard is hidden right after focusing, so the page takes focus without bringing up
        // the soft keyboard.
        hideKeyboard();
    }
    @Override
    public void resetMargin() {
        setTopMargin(binding.onboardLayout.titleText, 100);
    }

    @Override
    public boolean validate(boolean forward) {
        String email = binding.textInput.getText().toString();
        if (email.length() > 0 && StringUtils.isValidEmail(email)) {
            return true;
        }
        binding.inputLayout.setError(getString(R.string.error_email));
        return false;
    }

    @Override
    public void onReset() {
        // The base onReset does nothing, and the profile is then reported, so the listener gets
        // this page's profile without a completed page.
        super.onReset();
        listener.onResult(profile);
    }

}
