/*
 * Lets the signed-in user edit their profile. populateFields copies the stored UserProfile into
 * the form. Save runs validateForm, which writes the name and phone into the profile, then
 * saveProfile, which adds the email, birthday and favourite location and sends the whole profile
 * to the settings API. A new avatar goes through a camera-permission flow shared with
 * CameraPermissionHelper, a square crop, an upload to a presigned URL, and a saveProfile call that
 * stays on screen. The "cam_popup_done" preference records whether the one-time camera explanation
 * screen has been shown, and that screen is popped once the flow moves past it.
 */
package com.valsara.app.view.fragment.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.ProfileEditBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.helper.S3Uploader;
import com.valsara.app.helper.StoreInfo;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;
import com.galberia.api.account.PresignedUpload;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.store.StoreLocation;
import com.galberia.network.request.feedback.LoginRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditProfileFragment extends BaseFragment implements OnboardResultListener {

    private ProfileEditBinding binding;
    private UserProfile profile;
    /**
     * Holds the birthday being edited. It is loaded from the profile, changed by onDateSet, and
     * formatted back by saveProfile only when the date field has text; until then it holds the
     * current time.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The API birthday format is year-month-day with dashes, while the form shows month/day/year
     * with slashes.
     */
    private SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Uri of the last cropped image; the presigned-URL callback reads it later to upload the file.
     */
    private Uri photoUri;
    /**
     * Store id chosen in the picker. It stays 0 until a pick is made on this screen, and it is
     * passed back to the picker as the current selection.
     */
    int selectedLocationId;
    /**
     * Same three permissions as CameraPermissionHelper; used only to decide whether the camera can
     * open at once.
     */
    private String[] cameraPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The profile is read before the form is filled. When the store holds none, the form stays
        // blank and Save does nothing.
        profile = StoreInfo.getUserProfile();
        host.showNavigation();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false);
        binding.navBar.title.setText(R.string.edit_profile);
        binding.navBar.buttonLeft.setVisibility(View.VISIBLE);
        binding.navBar.buttonLeft.setOnClickListener(v -> onCloseClick(v));

        populateFields();

        binding.userProfileImageEditButton.setOnClickListener(v -> onCameraClick(v));
        binding.favoriteLocationEditText.setOnClickListener(v -> onFavoriteLocationClick(v));
        binding.saveChangesButton.setOnClickListener(v -> onSaveClick(v));

        return binding.getRoot();
    }

    /**
     * Closes without saving; only Save or an avatar upload writes to the server.
     */
    private void onCloseClick(View v) {
        ((TabActivity) getActivity()).clearPendingMenuItem();
        hideSoftKeyboard();
        host.navigateBack();
    }

    /**
     * Copies the profile into the form, skipping empty values so that layout defaults stay.
     * Nothing happens when profile is null.
     */
    private void populateFields() {
        if (profile != null) {
            if (StringUtils.isNotEmpty(profile.getEmail())) {
                // When the primary email ends with "fb.galberia.com", the secondary email is shown
                // and edited instead. saveProfile uses the same test to decide which field
                // receives the edit.
                if (profile.getEmail().endsWith("fb.galberia.com")) {
                    binding.userEmailLabel.setText(profile.getSecondaryEmail());
                    binding.emailEditText.setText(profile.getSecondaryEmail());
                } else {
                    binding.userEmailLabel.setText(profile.getEmail());
                    binding.emailEditText.setText(profile.getEmail());
                }
                // Email editing is locked only when a Facebook id exists together with a primary
                // email that does not end with "fb.galberia.com".
                if (!TextUtils.isEmpty(profile.getFbUid()) && !profile.getEmail().endsWith("fb.galberia.com")) {
                    binding.emailLockIcon.setVisibility(View.VISIBLE);
                    binding.emailEditText.setEnabled(false);
                } else {
                    binding.emailLockIcon.setVisibility(View.GONE);
                    binding.emailEditText.setEnabled(true);
                }
            }

            // The name comes from StoreInfo rather than from the profile object.
            if (StringUtils.isNotEmpty(StoreInfo.getFullName())) {
                String fullName = StoreInfo.getFullName();
                binding.userNameLabel.setText(fullName);
                binding.nameEditText.setText(fullName);
            }

            // A birthday that is already set can't be picked again
            if (StringUtils.isNotEmpty(profile.getBirthday())) {
                try {
                    Date date = apiDateFormat.parse(profile.getBirthday());
                    calendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing fails, calendar keeps its current time and that date is shown.
                binding.dobEditText.setText(displayDateFormat.format(calendar.getTime()));
            } else {
                // Only an empty birthday hides the lock icon and makes the row open the picker.
                binding.dobLockIcon.setVisibility(View.GONE);
                binding.dobParentView.setOnClickListener(v -> onBirthdayClick(v));
            }

            if (StringUtils.isNotEmpty(profile.getPhone())) {
                binding.phoneEditText.setText(profile.getPhone());
            }

            // The favourite shown is StoreInfo's stored name, not one derived from the profile's
            // location ids.
            if (StringUtils.isNotEmpty(StoreInfo.getFavoriteLocationName())) {
                binding.favoriteLocationEditText.setText(StoreInfo.getFavoriteLocationName());
            }

            // The avatar source is chosen in order: a Facebook token, then a Facebook id, then the
            // stored avatar URL. In both Facebook cases the code falls through and hides the edit
            // button. The early return in the last case keeps the button visible, so only accounts
            // without Facebook data can change their picture.
            if (StringUtils.isNotEmpty(profile.getFacebookAccessToken())) {
                String pictureUrl = "https://graph.facebook.com/me/picture?type=normal&method=GET&access_token=" + profile.getFacebookAccessToken();
                Glide.with(getActivity()).load(pictureUrl).into(new DrawableImageViewTarget(binding.userProfileImage));
            } else if (StringUtils.isNotEmpty(profile.getFbUid())) {
                String pictureUrl = "https://graph.facebook.com/" + profile.getFbUid() + "/picture?width=200&height=200";
                Glide.with(getActivity()).load(pictureUrl).into(new DrawableImageViewTarget(binding.userProfileImage));
            } else {
                if (StringUtils.isNotEmpty(profile.getAvatarRemoteUrl())) {
                    Glide.with(getActivity()).load(profile.getAvatarRemoteUrl()).into(new DrawableImageViewTarget(binding.userProfileImage));
                }
                return;
            }
            binding.userProfileImageEditButton.setVisibility(View.GONE);
        }
    }

    private void onCameraClick(View view) {
        hideSoftKeyboard();
        if (AppUtils.hasAllPermissions(getActivity(), cameraPermissions)) {
            // No explanation screen was pushed, so the flag is set here and openCamera pops nothing.
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            openCamera();
        } else {
            requestCameraPermissionWithRationale();
        }
    }


    private void onFavoriteLocationClick(View view) {
        showLocationPicker();
    }

    /**
     * Pushes the store locator as a picker with this fragment as listener. The chosen id comes
     * back through onResult, which pops the locator.
     */
    private void showLocationPicker() {
        hideSoftKeyboard();

        StoreLocatorFragment fragment = StoreLocatorFragment.newInstance(false, true, false);
        fragment.setPickerListener(true, this);
        fragment.setSelectedLocationId(selectedLocationId);
        fragment.setShowBackNav(false);
        host.showFragment(fragment);

    }

    /**
     * Reached from onCameraClick, the explanation screen's action, or a granted permission result.
     * If the flag is still false, the explanation screen is on top, so it is popped once and the
     * flag is set so that later calls never pop this fragment.
     */
    public void openCamera() {
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            host.navigateBack();
        }

        // The cropped image comes back to onActivityResult under CropImage's request code.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(1, 1)
                .setRequestedSize(320, 320)
                .start(getContext(), this);
    }

    /**
     * Pops the explanation screen if it is still up, then offers app settings, the only remaining
     * way to grant the permissions.
     */
    void onCameraPermissionDenied() {
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            host.navigateBack();
        }
        showSettingsDialog();
    }


    /**
     * Only pops the explanation screen when it is still up. Nothing further happens, so a new tap
     * on the camera button starts the request again.
     */
    void showCameraRationale() {
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            host.navigateBack();
        }

    }

    /**
     * Because the dialog is not cancelable, back and outside taps don't close it; the user must
     * pick one of its two buttons.
     */
    void showSettingsDialog() {

        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.camera_never)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.update_settings), (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which)).show();
    }

    /**
     * On first use, shows a full explanation screen whose action starts the permission request.
     * Once the flag is set, the request is made straight away.
     */
    public void requestCameraPermissionWithRationale() {
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            ((TabActivity) getActivity()).showDetailFragment(getResources().getString(R.string.camera),
                    getResources().getString(R.string.user_profile_camera_description),
                    R.drawable.camera,
                    () -> requestCameraPermission());
        } else {
            CameraPermissionHelper.requestCameraPermission(this);
        }
    }

    private void requestCameraPermission() {
        CameraPermissionHelper.requestCameraPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Every result is passed on; the helper ignores any request code other than 4.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CameraPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        UiHelper.openAppSettings(getActivity());
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onBirthdayClick(View view) {
        showBirthdayPicker();
    }

    /**
     * The click listener is only attached when the birthday was empty at load, but an avatar save
     * may have set one since, so the birthday is reloaded here.
     */
    private void showBirthdayPicker() {
        hideSoftKeyboard();

        if (StringUtils.isNotEmpty(profile.getBirthday())) {
            try {
                Date date = apiDateFormat.parse(profile.getBirthday());
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Sets the latest pickable date to yesterday, so neither today nor any future day can be
        // chosen.
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        todayCalendar.add(Calendar.DAY_OF_MONTH, -1);

        // The picker starts 13 years back; the selected date itself is left as it is
        Calendar pickerCalendar = (Calendar) calendar.clone();
        pickerCalendar.add(Calendar.YEAR, -13);

        // For example, with calendar at today, the picker opens on the same day 13 years earlier.
        // The chosen day then goes into calendar through onDateSet.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> onDateSet(view, year, month, dayOfMonth), pickerCalendar.get(Calendar.YEAR), pickerCalendar.get(Calendar.MONTH), pickerCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(todayCalendar.getTimeInMillis());
        dialog.show();
    }

    /**
     * Month is zero-based in both DatePicker and Calendar, so it is copied across unchanged.
     */
    private void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        updateBirthdayField();
    }

    private void updateBirthdayField() {
        String dateString = displayDateFormat.format(calendar.getTime());
        binding.dobEditText.setText(dateString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any request code other than CropImage's are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // On success, the cropped file is shown at once and uploaded under a key that
                // S3Uploader builds from the user id and "jpg".
                photoUri = result.getUri();
                Log.d("PIZF", photoUri.getPath());
                binding.userProfileImage.setImageURI(photoUri);
                uploadImage(S3Uploader.buildObjectKey(profile.getUserId(), "jpg", true));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.d("PIZF", result.getError().getMessage());
            }
        }
    }

    /**
     * Works in two steps: it fetches a presigned upload for the key, then sends photoUri's file
     * with it, and onUploadFinished saves the resulting URL. The progress indicator stays up
     * between the steps and is hidden when a step fails or the upload ends.
     */
    private void uploadImage(String objectKey) {
        if (NetworkUtils.isOnline()) {
            showProgress();
            hideSoftKeyboard();
            PizzaFactoryApplication.getInstance().getComponent().getPromotionApi().getPresignedUrl(objectKey, new Callback<PresignedUpload>() {
                @Override
                public void onResponse(Call<PresignedUpload> call, Response<PresignedUpload> response) {
                    if (response.isSuccessful()) {
                        // If the fragment was detached while waiting, the upload is skipped.
                        if (isAdded()) {
                            PresignedUpload upload = response.body();
                            S3Uploader.uploadImage(getActivity(), photoUri, upload, success -> onUploadFinished(upload, success));
                        }
                    } else {
                        // A 401 status shows the session-expired dialog instead of the server's
                        // error message.
                        if (response.code() == 401) {
                            UiHelper.showSessionExpiredDialog(getActivity());
                        } else {
                            UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                        }
                        hideProgress();
                    }

                }

                @Override
                public void onFailure(Call<PresignedUpload> call, Throwable t) {
                    if (isAdded()) {
                        hideProgress();
                        UiHelper.showErrorDialog(getActivity(), t.getMessage());
                    }
                }
            });
        } else {
            if (isAdded()) {
                UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * success comes from S3Uploader. The isAdded check drops a late result that arrives after the
     * fragment was detached.
     */
    private void onUploadFinished(PresignedUpload upload, Boolean success) {
        if (isAdded()) {
            hideProgress();
            if (success) {
                // The avatar URL is the upload's base URL, a slash, then the object key.
                // saveProfile(false) sends it without leaving the screen.
                profile.setAvatarRemoteUrl(upload.getUrl() + "/" + upload.getUrlFields().getKey());
                saveProfile(false);
            } else {
                UiHelper.showErrorDialog(getActivity(), getString(R.string.upload_failed));
            }
        }
    }

    private void onSaveClick(View view) {
        if (NetworkUtils.isOnline()) {
            // Without a stored profile (populateFields filled nothing) there is nothing to save into.
            if (profile != null && validateForm()) {
                saveProfile(true);
            }
        } else {
            if (isAdded()) {
                UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * finish is true from Save, which leaves the screen on success, and false after an avatar
     * upload, which stays on screen. Both calls send what the form holds: the email, and the
     * birthday when the field has text, are read here, while the name and phone reach the profile
     * only through validateForm.
     */
    private void saveProfile(boolean finish) {
        if (NetworkUtils.isOnline()) {
            showProgress();
            hideSoftKeyboard();
            // 0 means nothing was picked here, so the stored favourite stays as it was.
            if (selectedLocationId != 0) {
                profile.setFavouriteLocationIds(String.valueOf(selectedLocationId));
            }

            // The same suffix test as populateFields, so the edited email goes back to the field
            // it was read from.
            if (StringUtils.isNotEmpty(profile.getEmail()) && profile.getEmail().endsWith("fb.galberia.com")) {
                profile.setSecondaryEmail(binding.emailEditText.getText().toString().trim());
            } else {
                profile.setEmail(binding.emailEditText.getText().toString().trim());
            }

            // An empty date field leaves the profile's birthday unchanged.
            if (!TextUtils.isEmpty(binding.dobEditText.getText().toString())) {
                profile.setBirthday(apiDateFormat.format(calendar.getTime()));
            }

            PizzaFactoryApplication.getInstance().getComponent().getSettingsApi().updateUser(new LoginRequest(profile), new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (isAdded()) {
                        hideProgress();
                        // The event is posted on every response that arrives while the fragment is
                        // attached, whether the call succeeded or failed.
                        EventBus.getInstance().post(91);
                        if (response.isSuccessful()) {
                            AnalyticsUtils.logItemSelected(EditProfileFragment.this.getString(R.string.ga_event_ProfileEdition));
                            AnalyticsUtils.logItemSelected(EditProfileFragment.this.getString(R.string.ga_action_ProfileEdition));
                            if (finish) {
                                ((TabActivity) getActivity()).clearPendingMenuItem();
                                hideSoftKeyboard();
                                host.navigateBack();
                            }
                        } else {
                            if (response.code() == 401) {
                                UiHelper.showSessionExpiredDialog(getActivity());
                            } else {
                                UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (isAdded()) {
                        hideProgress();
                        UiHelper.showErrorDialog(getActivity(), t.getMessage());
                    }
                }
            });
        } else {
            if (isAdded()) {
                UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
            }
        }

    }


    /**
     * Called by the location picker. Only an Integer result counts, taken as a store id; its name
     * is looked up in the app config before the picker is popped.
     */
    @Override
    public void onResult(Object result) {
        if (result != null && result instanceof Integer) {
            selectedLocationId = (int) result;
            StoreLocation storeLocation = AppConfig.findLocation(selectedLocationId);
            binding.favoriteLocationEditText.setText(storeLocation.getName());
            host.navigateBack();
        }
    }

    /**
     * Checks the name, email and phone in that order and stops at the first failure with an error
     * dialog. It also trims the fields in place and writes name parts and phone into profile, so
     * an email failure still leaves the new name in the profile object.
     */
    public boolean validateForm() {

        String fullName = binding.nameEditText.getText().toString().trim();
        binding.nameEditText.setText(fullName);

        if (fullName.length() <= 0 || !StringUtils.isValidName(fullName)) {
            UiHelper.showErrorDialog(getActivity(), getString(R.string.error_full_name));
            return false;
        }

        // Splits at the first space only. "A B C" gives first name "A" and last name "B C". A
        // single word sets only the first name and keeps the old last name.
        String[] nameParts = binding.nameEditText.getText().toString().trim().split(" ", 2);
        if (nameParts.length > 0) {
            profile.setFirstName(nameParts[0]);
        }
        if (nameParts.length > 1) {
            profile.setLastName(nameParts[1]);
        }

        String email = binding.emailEditText.getText().toString().trim();
        binding.emailEditText.setText(email);

        if (email.length() <= 0 || !StringUtils.isValidEmail(email)) {
            UiHelper.showErrorDialog(getActivity(), getString(R.string.error_email));
            return false;
        }

        String phone = binding.phoneEditText.getText().toString().trim();
        // An empty phone is accepted and clears the stored phone. Any other value needs at least
        // 10 characters and must pass isValidPhone.
        if (phone.isEmpty() || (phone.length() >= 10 && StringUtils.isValidPhone(phone))) {
            profile.setPhone(binding.phoneEditText.getText().toString().trim());
        } else {
            UiHelper.showErrorDialog(getActivity(), getString(R.string.error_phone));
            return false;
        }

        return true;
    }
}
