/*
 * Onboarding page that collects a full name into its own UserProfile, bound to the layout as its
 * model. Title and subtitle use the config labels at index 0 when set. The next action asks the
 * host to validate. validate accepts a trimmed, non-empty name that StringUtils.isValidName
 * approves. saveInput splits the name held in the first-name field into first and last names, then
 * passes the profile to the listener.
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
import com.valsara.app.binding.TextInputBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.StringUtils;
import com.galberia.auth.UserProfile;

public class NameFragment extends OnboardFragment {

    TextInputBinding binding;
    UserProfile profile;

    //region Properties
    public NameFragment() {
        // Built in the constructor, so saveInput and the binding share one profile.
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_name, container, false);
        binding.setModel(profile);
        binding.setState(errorListener);
        binding.onboardLayout.titleText.setText(R.string.full_name);
        binding.onboardLayout.subtitleText.setText(R.string.name_info);
        // Index 0 is this page's label; the other sign-up pages read 1 for email, 2 for password
        // and 3 for invite code.
        if (!TextUtils.isEmpty(AppConfig.getLegendLabel(0))) {
            binding.onboardLayout.titleText.setText(AppConfig.getLegendLabel(0));
            binding.onboardLayout.subtitleText.setText(AppConfig.getHelpLabel(0));
        }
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
        // Splitting the trimmed name with a limit of 2 cuts only at the first space: "Ann Mary Lee"
        // gives first "Ann", last "Mary Lee". A single word leaves the last name untouched.
        String[] nameParts = profile.getFirstName().trim().split(" ", 2);
        // split always returns at least one element, so this branch always runs; a name of only
        // spaces leaves the first name empty.
        if (nameParts.length > 0) {
            profile.setFirstName(nameParts[0]);
        }
        // The last name is set only when a space follows the first word; otherwise any earlier
        // last name stays in the profile.
        if (nameParts.length > 1) {
            profile.setLastName(nameParts[1]);
        }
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
        // Because of the trim, " Ann " is checked as "Ann".
        String fullName = binding.textInput.getText().toString().trim();
        if (fullName.length() > 0 && StringUtils.isValidName(fullName)) {
            return true;
        }
        binding.inputLayout.setError(getString(R.string.error_full_name));
        return false;
    }

}
