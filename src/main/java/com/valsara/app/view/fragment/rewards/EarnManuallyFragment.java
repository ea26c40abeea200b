/*
 * Turns a barcode typed by hand into a check-in. Pressing done with a non-empty barcode goes
 * through LocationPermissionHelper, which calls requestLocationUpdates once location permission is
 * held. The first location fix then calls sendCheckin, which stops further updates and posts the
 * barcode with either the stored location id or the fix coordinates. A successful response closes
 * this screen, refreshes the host and shows the points screen, while the scan button hands control
 * back to the navigator instead. The location client, callback and last fix are shared between
 * these methods, and updates are removed in onPause.
 */
package com.valsara.app.view.fragment.rewards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.valsara.app.R;
import com.valsara.app.binding.BarcodeEntryBinding;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.app.GalberiaApplication;
import com.galberia.api.checkin.Checkin;
import com.galberia.api2.OrderApi;
import com.galberia.network.request.checkin.CheckinRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnManuallyFragment extends BaseFragment implements View.OnClickListener {

	BarcodeEntryBinding binding;
	OnboardResultListener navigator;
	String locationId;
	LocationRequest locationRequest;
	LocationCallback locationCallback;
	private FusedLocationProviderClient locationClient;
	int settingsRequestCode = 61124;
	/**
	 * Most recent fix from the location callback; while it is null and no location id is set,
	 * sendCheckin sends no coordinates.
	 */
	Location lastLocation = null;

	/**
	 * Values go straight into fields rather than an arguments Bundle, so they exist only on this
	 * instance.
	 */
	public static EarnManuallyFragment newInstance(OnboardResultListener navigator, String locationId) {
		EarnManuallyFragment fragment = new EarnManuallyFragment();
		fragment.navigator = navigator;
		fragment.locationId = locationId;
		return fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops updates when the screen leaves the foreground, so a fix arriving later cannot
		// trigger sendCheckin; the null checks cover a pause before any check-in was attempted.
		if (locationClient != null && locationCallback != null)
			locationClient.removeLocationUpdates(locationCallback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil
				.inflate(inflater, R.layout.fragment_earn_manually, container, false);

		binding.navBar.title.setText(R.string.earn);
		binding.navBar.buttonLeft.setVisibility(View.GONE);
		binding.navBar.imageButtonRight.setVisibility(View.VISIBLE);
		binding.navBar.imageButtonRight.setOnClickListener(this);
		binding.navBar.imageButtonRight.setImageResource(R.drawable.close);

		binding.scanButton.setOnClickListener(this);
		binding.doneButton.setOnClickListener(this);

		// Focus plus a forced keyboard let the user type at once; the focus listener below hides
		// the keyboard again when the field loses focus.
		binding.barcodeEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		// Created here so onPause, requestLocationUpdates and sendCheckin all use the same client.
		locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

		binding.barcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideSoftKeyboard(binding.getRoot());
				}
			}
		});

		return binding.getRoot();
	}

	/**
	 * Reached through LocationPermissionHelper, which calls it only once permission is held. Each
	 * call builds a new request and callback, replacing the fields that onPause and sendCheckin
	 * use to unregister.
	 */
	@SuppressLint("MissingPermission")
	void requestLocationUpdates(String barcode) {
		locationRequest = LocationRequest.create();
		// 60 s interval, 5 s fastest rate, high accuracy; only the first usable fix matters,
		// because sendCheckin removes the callback.
		locationRequest.setInterval(60000L);
		locationRequest.setFastestInterval(5000L);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// The barcode is captured by this callback and passed to sendCheckin when a fix arrives.
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationAvailability(LocationAvailability locationAvailability) {
				super.onLocationAvailability(locationAvailability);
				Log.d("onLocationAvailability", locationAvailability.isLocationAvailable() + "");
				// Only a toast is shown; updates stay registered, so a fix that becomes available
				// later still triggers the check-in.
				if (!locationAvailability.isLocationAvailable()) {
					if (getContext() != null)
						Toast.makeText(getContext(), "Unable to get your location", Toast.LENGTH_SHORT)
								.show();
				}

			}

			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult == null) {
					return;
				}

				Location location = locationResult.getLastLocation();
				if (location != null) {
					lastLocation = location;
					sendCheckin(barcode);
				} else {
					Log.d("location null", "onLocationResult");
				}
			}
		};

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
		builder.setAlwaysShow(true);
		LocationSettingsRequest settingsrequest = builder.build();
		// Checks whether device settings satisfy the request; only its failure is handled, below.
		Task<LocationSettingsResponse> task = LocationServices
				.getSettingsClient(getActivity())
				.checkLocationSettings(settingsrequest);


		// Updates are requested without waiting for the settings check, so a device whose settings
		// already fit can check in right away; a null looper delivers callbacks on the calling
		// thread's looper.
		locationClient.requestLocationUpdates(locationRequest, locationCallback, null);

		task.addOnFailureListener(getActivity(), new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// Only resolvable failures open the settings dialog; any other failure is ignored
				// here.
				if (e instanceof ResolvableApiException) {
					try {
						ResolvableApiException apiException = (ResolvableApiException) e;
						// The dialog result comes back under settingsRequestCode (61124). If the dialog
						// cannot be launched, the exception is dropped and updates stay
						// registered.
						startIntentSenderForResult(
								apiException.getResolution().getIntentSender(),
								settingsRequestCode, null, 0, 0, 0, null);
					} catch (IntentSender.SendIntentException sendEx) {
					}
				}
			}
		});


	}

	void sendCheckin(String barcode) {
		// Updates stop here and not in the response handler, so fixes that arrive while the
		// request is in flight, or while there is no network, cannot start another check-in.
		if (locationClient != null && locationCallback != null)
			locationClient.removeLocationUpdates(locationCallback);
		// When offline, no request is sent and updates are already stopped, so the user must press
		// done again to retry.
		if (NetworkUtils.isOnline()) {
			showProgress();
			OrderApi orderApi = GalberiaApplication.getInstance().getComponent().getOrderApi();
			CheckinRequest checkinRequest = new CheckinRequest(GalberiaApplication.getInstance().getClientId());
			checkinRequest.setBarCode(barcode);
			// The store location id picked on the earn screen takes priority over the device
			// location, so the latitude and longitude are then never sent.
			if (StringUtils.isNotEmpty(locationId)) {
				checkinRequest.setLocationId(locationId);
			} else if (lastLocation != null) {
				checkinRequest.setLatitude(lastLocation.getLatitude() + "");
				checkinRequest.setLongitude(lastLocation.getLongitude() + "");
			}

			//make request
			orderApi.submitBarcodeCheckin(checkinRequest, new Callback<Checkin>() {
				@Override
				public void onResponse(Call<Checkin> call, Response<Checkin> response) {
					// The response can arrive after the fragment has gone, so UI work and host
					// navigation run only while isAdded() holds.
					if (isAdded()) {
						hideProgress();
						if (response.isSuccessful()) {
							AnalyticsUtils.logItemSelected(getString(R.string.ga_event_Checkin));
							// The order matters. navigateBack pops this screen before refresh, and the
							// points screen is pushed last so it sits on top.
							host.navigateBack();
							Checkin checkinResponse = response.body();
							host.refresh();
							host.showFragment(PointsFragment.newInstanceFromInfo(checkinResponse));
						} else {
							// 401 is treated as an expired session; any other HTTP error shows the
							// message taken from the error body.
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
					// Reached when no HTTP response arrives at all; the throwable's message is
					// shown.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the keyboard that onCreateView forced open.
		hideSoftKeyboard();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards to the helper, which resumes the stored check-in only when the result matches
		// its pending request.
		LocationPermissionHelper.onPermissionResult(requestCode, grantResults);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every tap, including close and scan.
		hideSoftKeyboard();
		if (v.getId() == R.id.img_button_right) {
			host.navigateBack();
		} else if (v.getId() == R.id.btn_done) {
			String barcode = binding.barcodeEdit.getText().toString();

			// An empty field stops here; any non-empty text, even only spaces since nothing is
			// trimmed, enters the permission and location flow.
			if (barcode.length() != 0) {
				LocationPermissionHelper.requestLocationWithPermission(this, barcode);
			} else {
				UiHelper.showErrorDialog(getActivity(), getString(R.string.error_barcode));
			}
		} else if (v.getId() == R.id.btn_scan) {
			// Scan passes null to the navigator, which decides what follows.
			navigator.onResult(null);
		}
	}
}
