/*
 * Collects or confirms the signed-in user's name, email, phone and birthday and sends them to the
 * settings API. onCreate loads the stored auth profile into the bound form. Depending on the IsFb
 * extra, it then either hides the left nav button and locks or opens the email field, or shows a
 * Skip button. onDob edits the shared calendar through a date picker, and onSubmit runs
 * validateForm, splits the name and calls submitProfile. Skip, back when IsFb is false, an empty
 * optional form on that path, and a successful update each add the user id to the profile_done
 * string set.
 */
package com.valsara.app.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.FormBinding;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.network.request.feedback.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CompleteProfileActivity extends BaseActivity {

    AppComponent galberiaService;
    /**
     * Holds the one birthday value shared by the picker, the display field and the submitted
     * profile; it is seeded in onCreate and changed only by dateSetListener.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Two views of the same calendar: the year-month-day format is parsed from and sent to the
     * server, and the month/day/year format is only shown in birthdayField.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    FormBinding binding;
    boolean fromFacebook;

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateBirthdayField();
        }
    };

    private void updateBirthdayField() {
        binding.birthdayField.setText(displayDateFormat.format(calendar.getTime()));
    }

    /**
     * Replaced in onCreate by the stored auth profile, so form edits and the update request act on
     * that object.
     */
    UserProfile profile = new UserProfile();

    private void submitProfile() {
        // Only a profile whose primary email ends in the checked suffix takes the typed email, as
        // its secondary email; other profiles keep their locked address.
        if (profile.getEmail().endsWith("fb.galberia.com")) {
            profile.setSecondaryEmail(binding.emailField.getText().toString().trim());
        }
        // The birthday is sent only if the field shows one, taken either from the stored profile
        // or from the picker.
        if (!TextUtils.isEmpty(binding.birthdayField.getText().toString())) {
            profile.setBirthday(isoDateFormat.format(calendar.getTime()));
        }
        showProgress();
        galberiaService.getSettingsApi().updateUser(new LoginRequest(profile), new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {

                if (response.isSuccessful()) {
                    // Recorded under profile_done by user id, the same set the skip and back paths
                    // write.
                    PizzaFactoryApplication.preferences.addToStringSet("profile_done",
                            galberiaService.getLocalStore().getAuthInfo().getUserId());
                    // On the IsFb path the tab screen is started in a new task with IsFb set
                    // before this screen closes; otherwise the screen just finishes.
                    if (fromFacebook) {
                        Intent intent;
                            intent = new Intent(CompleteProfileActivity.this, TabActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("IsFb", true);
                        startActivity(intent);
                    }
                    finish();

                } else {
                    // A 401 shows the session-expired dialog instead of the server's error text.
                    if (response.code() == 401) {
                        UiHelper.showSessionExpiredDialog(CompleteProfileActivity.this);
                    } else {
                        UiHelper.showErrorDialog(CompleteProfileActivity.this, AppUtils.getErrorMessage(response.errorBody()));
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                hideProgress();
                UiHelper.showErrorDialog(CompleteProfileActivity.this, t.getMessage());
            }
        });

    }

    /**
     * Returns true only when the form may be submitted. It also trims name and email back into
     * their fields and stores the phone on profile. It may finish the screen itself, returning
     * false so onSubmit sends nothing.
     */
    public boolean validateForm() {
        hideKeyboard();
        int res;
        String value = binding.nameField.getText().toString().trim();
        binding.nameField.setText(value);
        // Name and email are checked only on the IsFb path and pass unchecked otherwise; a failure
        // sets res and falls through to the single error dialog at the end.
        if (fromFacebook && (value.length() <= 0 || !StringUtils.isValidName(value))) {
            res = R.string.error_full_name;
        } else {

            value = binding.emailField.getText().toString().trim();
            binding.emailField.setText(value);
            if (fromFacebook && (value.length() <= 0 || !StringUtils.isValidEmail(value))) {
                res = R.string.error_email;
            } else {

                value = binding.phoneField.getText().toString().trim();
                // Phone is optional, but a non-empty value needs at least ten characters and must
                // pass isValidPhone, so a nine-digit number fails on length alone.
                if (value.isEmpty() || (value.length() >= 10 && StringUtils.isValidPhone(value))) {
                    profile.setPhone(value);
                } else {
                    res = R.string.error_phone;
                    UiHelper.showErrorDialog(this, getString(res));
                    return false;
                }
                // A non-Facebook user who gave no phone and no birthday is marked done and the
                // screen closes without sending the profile.
                if (!fromFacebook && value.isEmpty() && binding.birthdayField.getText().toString().length() <= 0) {
                    PizzaFactoryApplication.preferences.addToStringSet("profile_done",
                            galberiaService.getLocalStore().getAuthInfo().getUserId());
                    finish();
                    return false;
                }
                return true;
            }
        }
        UiHelper.showErrorDialog(this, getString(res));
        return false;
    }

    @Override
    public void onBackPressed() {
        // On the IsFb path, back moves the whole task to the background instead of closing this
        // screen, and profile_done is not written.
        if (fromFacebook) {
            this.moveTaskToBack(true);
        } else {
            super.onBackPressed();
            // Leaving by back on the other path counts as done, the same as pressing Skip.
            PizzaFactoryApplication.preferences.addToStringSet("profile_done",
                    galberiaService.getLocalStore().getAuthInfo().getUserId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_complete_profile);

        galberiaService = GalberiaApplication.getInstance().getComponent();
        binding.navBar.title.setText(getString(R.string.complete_profile));
        fromFacebook = getIntent().getBooleanExtra("IsFb", false);
        // The stored auth profile replaces the empty default and is bound to the form as its
        // model.
        profile = galberiaService.getLocalStore().getAuthInfo();

        binding.setVisible(fromFacebook);
        binding.setModel(profile);
        if (fromFacebook) {
            binding.navBar.buttonLeft.setVisibility(View.INVISIBLE);
            binding.navBar.title.setText(R.string.verify_details);
            // The email is locked when a usable address exists. That is either a primary email not
            // ending in the checked suffix, or a valid secondary email, which is then the one
            // shown. Otherwise the field is made editable and focused so the user can type one.
            if (!profile.getEmail().endsWith("fb.galberia.com") || StringUtils.isValidEmail(profile.getSecondaryEmail())) {
                binding.emailField.setText((profile.getEmail().endsWith("fb.galberia.com")) ? profile.getSecondaryEmail() : profile.getEmail());
                binding.emailField.setInputType(InputType.TYPE_NULL);
                binding.emailField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_icon, 0);
            } else {
                binding.emailField.setFocusable(true);
                binding.emailField.setClickable(true);
                binding.emailField.setFocusableInTouchMode(true);
                binding.emailField.requestFocus();
            }
        } else {
            // Off the IsFb path the email is shown read-only and the left button becomes Skip.
            binding.emailField.setInputType(InputType.TYPE_NULL);

            binding.navBar.buttonLeft.setText(getString(R.string.skip));
            binding.navBar.buttonLeft.setVisibility(View.VISIBLE);
            binding.navBar.buttonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PizzaFactoryApplication.preferences.addToStringSet("profile_done",
                            galberiaService.getLocalStore().getAuthInfo().getUserId());
                    finish();
                }
            });
        }
        // A stored birthday is shown and locked; with none, the picker starts from the default
        // below and the field stays empty.
        if (profile.getBirthday() == null || profile.getBirthday().isEmpty()) {
            // default the picker to thirteen years before today
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR, -13);
        } else {
            try {
                calendar.setTime(isoDateFormat.parse(profile.getBirthday()));
                binding.birthdayField.setText(displayDateFormat.format(calendar.getTime()));
                binding.birthdayField.setFocusable(false);
                binding.birthdayField.setClickable(false);
                binding.birthdayField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_icon, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void onDob(View view) {
        hideKeyboard();
        DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Future dates are blocked by capping the picker at the current time.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    public void onSubmit(View view) {
        if (validateForm()) {
            // Split at the first space only: "First Middle Last" gives first name "First" and last
            // name "Middle Last". A single word sets only the first name and leaves any stored
            // last name unchanged.
            String[] nameParts = binding.nameField.getText().toString().trim().split(" ", 2);
            if (nameParts.length > 0) {
                profile.setFirstName(nameParts[0]);
            }
            if (nameParts.length > 1) {
                profile.setLastName(nameParts[1]);
            }
            submitProfile();
        }
    }
}
