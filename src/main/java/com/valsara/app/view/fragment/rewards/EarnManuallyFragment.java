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
import com.valsara.app.R;
import com.valsara.app.binding.BarcodeEntryBinding;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.app.LoyaltyApp;
import com.galberia.api.checkin.Checkin;
import com.galberia.api2.OrderApi;
import com.galberia.network.request.checkin.CheckinRequest;

import f.b_2;
import f.d_2;
import f.r;

public class EarnManuallyFragment extends BaseFragment implements View.OnClickListener {

	BarcodeEntryBinding binding;
	OnboardResultListener navigator;
	String rewardCode;
	LocationRequest locationRequest;
	LocationCallback locationCallback;
	private FusedLocationProviderClient locationClient;
	int requestCode = 61124;
	Location lastLocation = null;

	public static EarnManuallyFragment newInstance(OnboardResultListener navigator, String rewardCode) {
		EarnManuallyFragment fragment = new EarnManuallyFragment();
		fragment.navigator = navigator;
		fragment.rewardCode = rewardCode;
		return fragment;
	}

	/**
	 * Removes the location callback when this lifecycle hook runs, so no fix can trigger a
	 * check-in afterwards. The guard covers the case where requestLocationUpdates never ran.
	 */
	@Override
	public void F() {
		super.F();
		if (locationClient != null && locationCallback != null)
			locationClient.removeLocationUpdates(locationCallback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = (BarcodeEntryBinding) DataBindingUtil
				.inflate(inflater, R.layout.fragment_earn_manually, container, false);

		binding.navBar.titleText.setText(R.string.earn);
		binding.navBar.leftButton.setVisibility(View.GONE);
		binding.navBar.rightButton.setVisibility(View.VISIBLE);
		binding.navBar.rightButton.setOnClickListener(this);
		binding.navBar.rightButton.setImageResource(R.drawable.close);

		binding.scanButton.setOnClickListener(this);
		binding.doneButton.setOnClickListener(this);

		binding.barcodeEdit.requestFocus();
		// Forces the keyboard open with the barcode field focused. The focus listener below hides
		// it again when focus leaves the field.
		InputMethodManager imm = (InputMethodManager) m().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		locationClient = LocationServices.b(o());

		binding.barcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideKeyboardFrom(binding.getRoot());
				}
			}
		});

		return binding.getRoot();
	}

	@SuppressLint("MissingPermission")
	void requestLocationUpdates(String barcode) {
		// The interval is 60000 ms and the fastest interval is 5000 ms, at high accuracy. Only the
		// first fix matters, because sendCheckin unregisters the callback.
		locationRequest = LocationRequest.a();
		locationRequest.a(60000L);
		locationRequest.b(5000L);
		locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);

		locationCallback = new LocationCallback() {
			@Override
			public void onLocationAvailability(LocationAvailability locationAvailability) {
				super.onLocationAvailability(locationAvailability);
				Log.d("onLocationAvailability", locationAvailability.a() + "");
				// A toast only reports unavailability. Updates stay registered, so a later fix can
				// still complete the check-in.
				if (!locationAvailability.a()) {
					if (m() != null)
						Toast.makeText(m(), "Unable to get your location", Toast.LENGTH_SHORT)
								.show();
				}

			}

			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult == null) {
					return;
				}

				Location location = locationResult.a();
				if (location != null) {
					lastLocation = location;
					// Every non-null fix triggers a check-in. sendCheckin removes this callback
					// before it sends the request, which keeps one batch of fixes from producing a
					// second check-in.
					sendCheckin(barcode);
				} else {
					Log.d("location null", "onLocationResult");
				}
			}
		};

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
		builder.a(true);
		LocationSettingsRequest settingsrequest = builder.a();
		com.google.android.gms.g.h<LocationSettingsResponse> task = LocationServices
				.a(o())
				.checkLocationSettings(settingsrequest);


		// Updates start before the settings check finishes, so if the user turns location on
		// through the resolution dialog, the callback that is already registered begins to receive
		// fixes without a second request.
		locationClient.requestLocationUpdates(locationRequest, locationCallback, null);

		task.a(o(), new com.google.android.gms.g.d_2() {
			@Override
			public void a(Exception e) {
				if (e instanceof ResolvableApiException) {
					try {
						ResolvableApiException apiException = (ResolvableApiException) e;
						// The dialog result comes back under requestCode (61124). If the dialog
						// cannot be launched, the exception is dropped and updates stay
						// registered.
						startIntentSenderForResult(
								apiException.a().getIntentSender(),
								requestCode, null, 0, 0, 0, null);
					} catch (IntentSender.SendIntentException sendEx) {
					}
				}
			}
		});


	}

	void sendCheckin(String barcode) {
		if (NetworkUtils.isNetworkAvailable()) {
			showProgress();
			OrderApi orderApi = LoyaltyApp.getInstance().getApiClient().getOrderApi();
			CheckinRequest checkinRequest = new CheckinRequest(LoyaltyApp.getInstance().getAppContext());
			checkinRequest.setBarcode(barcode);
			// A reward code takes priority over the location. When rewardCode is set, the latitude
			// and longitude are never sent, even if a fix exists.
			if (StringUtils.isNotEmpty(rewardCode)) {
				checkinRequest.setRewardCode(rewardCode);
			} else if (lastLocation != null) {
				checkinRequest.setLatitude(lastLocation.getLatitude() + "");
				checkinRequest.setLongitude(lastLocation.getLongitude() + "");
			}

			// Updates stop here and not in the response handler, so fixes that arrive while the
			// request is in flight cannot start another check-in.
			if (locationClient != null && locationCallback != null)
				locationClient.removeLocationUpdates(locationCallback);

			//make request
			orderApi.checkin(checkinRequest, new d_2<Checkin>() {
				@Override
				public void a(b_2<Checkin> call, r<Checkin> response) {
					// The response can arrive after the fragment has gone, so UI work and host
					// navigation run only while w() holds.
					if (w()) {
						hideProgress();
						if (response.d()) {
							AnalyticsUtils.logEvent(getString(R.string.ga_event_Checkin));
							// The order matters. goBack pops this screen before refresh, and the
							// points screen is pushed last so it sits on top.
							host.goBack();
							Checkin checkinResponse = response.e();
							host.refresh();
							host.pushFragment(PointsFragment.newInstanceFromInfo(checkinResponse));
						} else {
							// A 401 gets its own handling. Every other failure shows the message
							// taken from the error body.
							if (response.a() == 401) {
								UiHelper.handleUnauthorized(o());
							} else {
								UiHelper.showMessage(o(), AppUtils.getErrorMessage(response.f()));
							}
						}

					}
				}

				@Override
				public void a(b_2<Checkin> call, Throwable t) {
					if (w()) {
						hideProgress();
						UiHelper.showMessage(o(), t.getMessage());
					}

				}
			});
		} else {
			if (w()) {
				UiHelper.showMessage(o(), getString(R.string.no_internet));
			}
		}

	}

	@Override
	public void g() {
		super.g();
		hideSoftKeyboard();
	}

	@Override
	public void onClick(View v) {
		hideSoftKeyboard();
		if (v.getId() == R.id.img_button_right) {
			host.goBack();
		} else if (v.getId() == R.id.btn_done) {
			String barcode = binding.barcodeEdit.getText().toString();

			// An empty barcode never reaches the permission or location flow.
			if (barcode.length() != 0) {
				LocationPermissionHelper.requestLocationWithPermission(this, barcode);
			} else {
				UiHelper.showMessage(o(), getString(R.string.error_barcode));
			}
		} else if (v.getId() == R.id.btn_scan) {
			// Scan hands control back to the navigator with a null result and does not send a
			// check-in.
			navigator.onResult(null);
		}
	}
}
