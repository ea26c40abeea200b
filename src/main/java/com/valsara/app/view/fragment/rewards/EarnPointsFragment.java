/*
 * Lets a member earn points or visits in three ways: scanning a barcode, typing the code by hand,
 * or photographing a receipt for a chosen location. The screen also shows the member's own QR
 * code. A scanned or typed code goes through location permission in RewardsPermissions and then
 * through location updates, and the first fix calls checkIn, which posts the code with a location
 * id or with coordinates. The receipt path picks a location, gets camera permission, takes the
 * photo from CameraActivity, uploads it to a presigned URL through S3Uploader and then posts the
 * URL in submitReceipt. The flow shares scannedCode, locationId, lastLocation and imageUri across
 * these callbacks, and the stored "cam_popup_done" flag makes the camera explanation screen close
 * at most once.
 */
package com.valsara.app.view.fragment.rewards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.theartofdev.edmodo.cropper.CropImage;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.ScanQrBinding;
import com.valsara.app.type.ActionTypes;
import com.valsara.app.helper.S3Uploader;
import com.valsara.app.helper.StoreInfo;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.PopUpFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.valsara.app.view.fragment.location.LocationListFragment;
import com.galberia.api2.OrderApi;
import com.galberia.app.GalberiaApplication;
import com.galberia.api.checkin.Checkin;
import com.galberia.api.account.PresignedUpload;
import com.galberia.network.request.checkin.CheckinRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnPointsFragment extends BaseFragment implements View.OnClickListener {

    ScanQrBinding binding;

    /**
     * Barcode or hand-typed code that checkIn sends; it is set before location access is
     * requested, so it is in place when the first fix calls checkIn.
     */
    String scannedCode;

    /**
     * Request code for the location settings resolution dialog; onActivityResult matches it to
     * restart location updates.
     */
    int settingsRequestCode = 61124;

    /**
     * Both of these stay null until startLocationUpdates runs, which is why onStop, onPause and
     * checkIn test the callback before removing updates.
     */
    LocationRequest locationRequest;
    LocationCallback locationCallback;

    /**
     * Latest fix from the location callback; checkIn sends its coordinates only when locationId is
     * empty.
     */
    Location lastLocation = null;
    /**
     * Location id sent with check-ins and receipts. It is set by newInstance, cleared by the scan
     * button and replaced by the location list's result on the receipt path.
     */
    String locationId;

    private FusedLocationProviderClient locationClient;
    /**
     * Receipt image to upload, taken from either the crop result or CameraActivity's file path;
     * uploadReceipt's upload callback reads it later.
     */
    private Uri imageUri;

    /**
     * True from the start of uploadReceipt until the upload or the receipt submission fails or
     * finishes; each of those outcomes clears it only while the fragment is added.
     */
    public boolean uploading = false;

    /**
     * locationId is kept as-is; an empty or null value means check-in falls back to the device
     * location.
     */
    public static EarnPointsFragment newInstance(String locationId) {
        EarnPointsFragment fragment = new EarnPointsFragment();
        fragment.locationId = locationId;
        return fragment;
    }

    // MARK: - Life cycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_earn_points, container, false);
        // The visit wording is chosen when the app's action type is visit, and the title below
        // follows the same flag.
        binding.setVisitsMode(PizzaFactoryApplication.getActionType().equals(ActionTypes.ActionType.visit));

        binding.navBar.title.setText(binding.getVisitsMode() ? R.string.earn_visits : R.string.earn_points);
        binding.navBar.buttonLeft.setVisibility(View.GONE);
        binding.navBar.imageButtonRight.setVisibility(View.VISIBLE);
        binding.navBar.imageButtonRight.setOnClickListener(this);
        // The right nav button acts as a close button; onClick handles it by its id,
        // img_button_right.
        binding.navBar.imageButtonRight.setImageResource(R.drawable.close);

        // onClick tells these two apart by id.
        binding.primaryButton.setId(R.id.btn_manually);
        binding.secondaryButton.setId(R.id.btn_nobarcode);
        binding.primaryButton.setOnClickListener(this);
        binding.scanButton.setOnClickListener(this);
        binding.learnText.setOnClickListener(this);
        binding.secondaryButton.setOnClickListener(this);
        // This one client is used to request updates in startLocationUpdates and to remove them in
        // onStop, onPause and checkIn.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        showMemberBarcode();
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location waiting stops whenever the screen leaves the foreground; the null checks cover
        // the case where startLocationUpdates never ran.
        if (locationClient != null && locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same removal as in onStop, done earlier in the lifecycle.
        if (locationClient != null && locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
    }

    // MARK: - Camera and activities

    @Override
    @SuppressLint("MissingPermission")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code decides the branch. 0 is the barcode scanner,
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE is the cropper, settingsRequestCode is the location
        // settings dialog and 1 is CameraActivity. Only the crop and camera branches fall through
        // to the upload at the end.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the scanner started by openBarcodeScanner.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {

                // The SCAN_Manually extra means the user chose manual entry from inside the
                // scanner. A non-null code then goes on to location access, and a null result goes
                // back and reopens the scanner.
                if (data.getBooleanExtra("SCAN_Manually", false)) {
                    host.showFragment(EarnManuallyFragment.newInstance(new OnboardResultListener() {
                        @Override
                        public void onResult(Object result) {
                            if (result != null) {
                                // Concatenating with "" turns any result object into the string
                                // that checkIn sends.
                                scannedCode = "" + result;
                                host.navigateBack();
                                RewardsPermissions.requestLocationAccess(EarnPointsFragment.this);
                            } else {
                                host.navigateBack();
                                requestCameraAccess(true);
                            }
                        }
                    }, locationId));

                } else {
                    scannedCode = data.getStringExtra("SCAN_RESULT");
                    // requestLocationAccess calls requireContext and requestPermissions, and both
                    // need an attached fragment, so the scanner result is dropped if the fragment
                    // is gone.
                    if (isAdded()) {
                        RewardsPermissions.requestLocationAccess(this);
                    }
                }
            }
            // Scanner results, including a cancel, never reach the receipt upload below.
            return;
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only RESULT_OK with a non-null uri falls through to the upload; a crop error is only
            // logged.
            if (resultCode == Activity.RESULT_OK) {
                imageUri = result.getUri();
                if (imageUri == null)
                    return;

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.d("PIZF", "" + error.getMessage());
                return;
            } else {
                return;
            }
        } else if (requestCode == settingsRequestCode) {
            // Updates are requested again whatever resultCode the settings dialog returned.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            return;
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // CameraActivity returns the photo's path in the "file" extra, and it becomes imageUri
            // for the upload below.
            String filePath = data.getStringExtra("file");
            Log.d("PIZF", filePath);

            imageUri = Uri.parse(filePath);
            if (imageUri == null) {
                return;
            }

        } else {
            // Any other request code, or a camera result that is not RESULT_OK, ends here with no
            // upload.
            return;
        }

        Log.d("PIZF", imageUri.toString());
        // Only the crop and camera branches reach this point. S3Uploader builds the object key
        // from the user id and the "jpg" extension, and uploadReceipt uploads imageUri under it.
        uploadReceipt(S3Uploader.buildObjectKey(StoreInfo.getUserProfile().getUserId(), "jpg", false));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1, 2 and 3 come from RewardsPermissions, which maps the grant results back to this
        // fragment's scanner, location or camera step.
        RewardsPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Runs when camera permission is refused and the system will no longer ask. The first pass
     * sets the flag and navigates back once; every pass then offers the settings dialog.
     */
    void handleCameraDenied() {

        // The flag is stored in preferences, so the single navigateBack that closes the camera
        // explanation screen happens at most once across this method, dismissCameraPopupOnce,
        // openCamera and openBarcodeScanner.
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            host.navigateBack();
        }

        showCameraSettingsDialog();

    }

    // MARK: - Camera permission

    void requestCameraAccess(boolean isScan) {
        // isScan picks the barcode scanner over the receipt camera and chooses the matching
        // explanation text.
        String[] permissions = new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // The explanation screen shows only when some permission is missing and the flag is still
        // false. For example, the first visit with no permissions shows it, while a later visit
        // skips it even if permission was refused.
        if (AppUtils.hasAllPermissions(getActivity(), permissions) || PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            // No explanation screen was pushed, so the flag is set here and the camera pops nothing.
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            launchCaptureFlow(isScan);
        } else {
            ((TabActivity) getActivity()).showDetailFragment(
                    getResources().getString(R.string.camera),
                    isScan ? getResources().getString(R.string.earn_camera_description) : getResources().getString(R.string.receipt_camera_description),
                    R.drawable.camera,
                    new PopUpFragment.ButtonListener() {
                        @Override
                        public void onButtonTapped() {
                            // The explanation screen is not removed here; it is closed later,
                            // once, through the cam_popup_done step in the permission handlers and
                            // open methods.
                            launchCaptureFlow(isScan);
                        }
                    });
        }
    }

    /**
     * Each branch opens its activity at once when the permissions are already held, and otherwise
     * asks for them with code 1 (scan) or 3 (receipt).
     */
    void launchCaptureFlow(boolean isScan) {
        if (isScan) {
            RewardsPermissions.requestScanAccess(this);
        } else {
            RewardsPermissions.requestCaptureAccess(this);
        }
    }

    /**
     * Runs when permission is refused but the system may still ask again; it closes the
     * explanation screen once and shows no settings dialog.
     */
    void dismissCameraPopupOnce() {
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            host.navigateBack();
        }
    }

    void showCameraSettingsDialog() {
        // The dialog cannot be cancelled from outside. Update settings opens the app's system
        // settings so camera access can be granted there, and cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.camera_never)
                .setCancelable(false)
                .setPositiveButton("Update settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UiHelper.openAppSettings(getActivity());
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }

    // MARK: - System action

    @Override
    public void onClick(View v) {
        // btn_manually and btn_nobarcode are ids assigned to the primary and secondary buttons in
        // onCreateView.
        switch (v.getId()) {


            case R.id.txt_learn:
                host.showFragment(new RewardTutorialFragment());
                break;

            case R.id.img_button_right:
                // Closes this screen and then selects tab 2.
                host.navigateBack();
                host.selectTab(2);
                break;

            case R.id.btn_scan:
                // Clearing locationId makes a scanned check-in send coordinates instead of a
                // location id.
                locationId = "";
                requestCameraAccess(true);
                break;

            // Unlike the scanner's manual path, a non-null code does not navigate back first, so
            // the manual screen stays until a successful checkIn pops it. A null result goes back
            // and opens the scanner.
            case R.id.btn_manually:
                host.showFragment(EarnManuallyFragment.newInstance(new OnboardResultListener() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            scannedCode = "" + result;
                            RewardsPermissions.requestLocationAccess(EarnPointsFragment.this);
                        } else {
                            host.navigateBack();
                            requestCameraAccess(true);
                        }
                    }
                }, locationId));

                host.showNavigation();
                break;

            // Receipt path: the location list's result becomes locationId, then the camera opens
            // for a receipt photo, and submitReceipt later sends that id.
            case R.id.btn_nobarcode:
                host.showFragment(LocationListFragment.newInstance(new OnboardResultListener() {
                    @Override
                    public void onResult(Object result) {

                        locationId = "" + result;
                        host.navigateBack();
                        requestCameraAccess(false);
                    }

                }));

                break;
        }
    }


    // MARK: - Actions

    public void openCamera() {
        // The same one-time popup step as dismissCameraPopupOnce, run before opening the camera.
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            host.navigateBack();
        }
        // Request code 1 routes CameraActivity's result to the file-path branch of
        // onActivityResult; without an activity nothing starts.
        if (getActivity() != null)
            startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1);
    }

    void openBarcodeScanner() {
        // Same one-time explanation-screen step as openCamera, then the scanner starts with
        // request code 0.
        if (!PizzaFactoryApplication.preferences.getBoolean("cam_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("cam_popup_done", true);
            host.navigateBack();
        }
        if (getActivity() != null)
            startActivityForResult(new Intent(getActivity(), BarcodeScanningActivity.class), 0);

    }


    void showMemberBarcode() {

        // The member's QR string comes from the stored auth info; if encoding throws a
        // WriterException, the image stays unset and only the stack trace is printed.
        String data = PizzaFactoryApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getUserAsQrcode();

        try {

            Bitmap bitmap = AppUtils.createQrCode(data);
            binding.barcodeImage.setImageBitmap(bitmap);

        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when location permission is refused; checks in with no coordinates unless locationId is
     * set.
     */
    void handleLocationDenied() {
        checkIn();
    }

    /**
     * Starts location updates to acquire a valid location.
     */
    @SuppressLint("MissingPermission")
    void startLocationUpdates() {
        // Updates every 60000 ms with a fastest interval of 5000 ms at high accuracy. The first
        // fix runs checkIn, which removes the updates.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(60000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The callback never checks in without a fix: an unavailable location only shows a toast
        // each time, and a result with no location is only logged.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);

                Log.d("onLocationAvailability", "" + locationAvailability.isLocationAvailable());
                if (!locationAvailability.isLocationAvailable()) {
                    Toast.makeText(getContext(), R.string.error_location, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // getLastLocation is the newest fix in the batch; storing it before checkIn lets
                // checkIn send its coordinates.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    lastLocation = location;
                    checkIn();
                } else {
                    Log.d("location null", "onLocationResult");
                }
            }
        };
        // The settings check uses the same request, so a failure means the device settings cannot
        // meet high-accuracy updates.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(locationSettingsRequest);

        // Updates are requested before the settings check completes, so when settings already fit,
        // the first fix can check in without waiting; the check only acts when it fails.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);

        // Only a ResolvableApiException leads to the settings dialog; any other failure is ignored
        // and the updates stay requested.
        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                    try {
                        // Show the resolution dialog; the result arrives in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Started from the fragment, so the result returns to this fragment with
                        // settingsRequestCode, and that branch re-requests the updates.
                        EarnPointsFragment.this.startIntentSenderForResult(resolvable.getResolution().getIntentSender(), settingsRequestCode, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException ex) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Sends scannedCode as a barcode check-in. The location goes as locationId if non-empty,
     * otherwise as latitude and longitude strings from lastLocation, otherwise not at all. For
     * example, newInstance("12") followed by manual entry sends id 12; tapping scan clears the id,
     * so a fix at 40.1, -74.2 goes as those two strings.
     */
    void checkIn() {
        // Updates stop first, so a later fix cannot check in twice, also when there is no network.
        if (locationClient != null && locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
        if (NetworkUtils.isOnline()) {
            // Each callback path that runs while the fragment is added hides this progress again.
            showProgress();

            OrderApi api = GalberiaApplication.getInstance().getComponent().getOrderApi();
            CheckinRequest request = new CheckinRequest(GalberiaApplication.getInstance().getClientId());
            request.setBarCode(scannedCode);
            if (StringUtils.isNotEmpty(locationId)) {
                request.setLocationId(locationId);
            } else if (lastLocation != null) {
                request.setLatitude("" + lastLocation.getLatitude());
                request.setLongitude("" + lastLocation.getLongitude());
            }
            api.submitBarcodeCheckin(request, new Callback<Checkin>() {

                @Override
                public void onResponse(Call<Checkin> call, Response<Checkin> response) {
                    // Responses that arrive after the fragment is detached are dropped, since
                    // getString and getActivity need an attached fragment.
                    if (isAdded()) {
                        hideProgress();
                        if (response.isSuccessful()) {

                            AnalyticsUtils.logItemSelected(getString(R.string.ga_event_Checkin));

                            // Pops the top screen and then shows the points screen built from the
                            // returned check-in.
                            host.navigateBack();

                            Checkin checkin = response.body();
                            host.showNavigation();
                            host.showFragment(PointsFragment.newInstanceFromInfo(checkin));

                        } else {
                            // A 401 shows the session-expired dialog; any other error shows the
                            // message parsed from the error body.
                            if (response.code() == 401) {
                                UiHelper.showSessionExpiredDialog(getActivity());
                            } else {
                                UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Checkin> call, Throwable t) {

                    if (isAdded()) {

                        hideProgress();
                        UiHelper.showErrorDialog(getActivity(), t.getMessage());
                    }

                }
            });
        } else {
            // Offline: updates were already removed above, so the user has to start the check-in
            // again.
            UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Final step of the receipt path, called after a successful upload with the uploaded image's
     * URL. Unlike checkIn, it always sets locationId, even when empty, and never sends
     * coordinates.
     */
    void submitReceipt(String receiptUrl) {
        if (NetworkUtils.isOnline()) {
            showProgress();

            OrderApi api = GalberiaApplication.getInstance().getComponent().getOrderApi();
            CheckinRequest request = new CheckinRequest(GalberiaApplication.getInstance().getClientId());
            request.setLocationId(locationId);
            request.setReceiptUrl(receiptUrl);
            api.submitReceiptImage(request, new Callback<Checkin>() {

                @Override
                public void onResponse(Call<Checkin> call, Response<Checkin> response) {
                    if (isAdded()) {
                        hideProgress();
                        uploading = false;
                        if (response.isSuccessful()) {

                            AnalyticsUtils.logItemSelected(getString(R.string.ga_event_Checkin));
                            // A success logs both the check-in event and the success action; a
                            // failed response logs the failure action below.
                            AnalyticsUtils.logItemSelected(getString(R.string.ga_action_CheckinSuccess));
                            host.navigateBack();

                            Checkin checkin = response.body();

                            host.showNavigation();
                            host.showFragment(PointsFragment.newInstanceFromInfo(checkin));

                        } else {
                            if (response.code() == 401) {
                                UiHelper.showSessionExpiredDialog(getActivity());
                            } else {
                                UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                            }

                            AnalyticsUtils.logItemSelected(getString(R.string.ga_action_CheckinFailure));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Checkin> call, Throwable t) {

                    if (isAdded()) {

                        hideProgress();
                        UiHelper.showErrorDialog(getActivity(), t.getMessage());
                        uploading = false;

                    }

                }
            });
        } else {
            UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
            uploading = false;
        }
    }

    /**
     * Two network stages: a presigned upload is requested for objectKey, then imageUri is uploaded
     * to it, and on success submitReceipt posts the resulting URL. Progress stays shown across the
     * stages; each failure hides it and clears uploading, while success leaves both to
     * submitReceipt.
     */
    private void uploadReceipt(String objectKey) {
        if (NetworkUtils.isOnline()) {
            showProgress();
            hideSoftKeyboard();
            // Set before any request goes out and cleared by whichever stage ends the flow.
            uploading = true;

            PizzaFactoryApplication.getInstance().getComponent().getPromotionApi().getPresignedUrl(objectKey, new Callback<PresignedUpload>() {
                @Override
                public void onResponse(Call<PresignedUpload> call, final Response<PresignedUpload> response) {
                    if (isAdded()) {
                        if (response.isSuccessful()) {

                            final PresignedUpload presigned = response.body();
                            Log.d("PIZF", presigned.getUrl());

                            S3Uploader.uploadImage(getActivity(), imageUri, presigned, new S3Uploader.UploadCallback() {
                                public void onUploadFinished(Boolean result) {
                                    if (isAdded()) {
                                        if (result) {
                                            // The receipt URL is the presigned base URL, a slash
                                            // and the key from its fields; for example, base B and
                                            // key u/1.jpg give B/u/1.jpg.
                                            submitReceipt(presigned.getUrl() + "/" + presigned.getUrlFields().getKey());
                                        } else {
                                            UiHelper.showErrorDialog(getActivity(), getString(R.string.error_receipt_upload));
                                            hideProgress();
                                            uploading = false;

                                        }
                                    }
                                }

                                @Override
                                public void onComplete(Object result) {
                                    // The generic callback passes its result as an Object, and it
                                    // is cast to Boolean for onUploadFinished.
                                    onUploadFinished((Boolean) result);
                                }
                            });
                        } else {
                            if (response.code() == 401) {
                                UiHelper.showSessionExpiredDialog(getActivity());
                            } else {
                                UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                            }
                            // A refused presigned request ends the flow here: progress is hidden
                            // and uploading is cleared after the dialog.
                            hideProgress();
                            uploading = false;

                        }
                    }
                }

                @Override
                public void onFailure(Call<PresignedUpload> call, Throwable t) {
                    if (isAdded()) {
                        hideProgress();
                        UiHelper.showErrorDialog(getActivity(), t.getMessage());
                        uploading = false;

                    }
                }
            });
        } else {
            UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
            uploading = false;

        }
    }


}
