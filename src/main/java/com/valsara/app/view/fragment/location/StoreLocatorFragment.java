/*
 * Shows the app's store locations as a sorted list and as a clustered map, and lets the user pick
 * one either as a favourite, which is saved to the account, or as a plain selection handed back
 * through a listener. refreshStoreList builds the shared stores list, with the favourite first and
 * the rest ordered by distance from userLocation. Both the list adapter and the map markers are
 * built from that list. A one-shot fused location update fills userLocation, then the list is
 * rebuilt around it. A typed address is geocoded and filtered by the configured search radius. The
 * shared "loc_popup_done" preference makes the location prompt appear at most once before it is
 * marked done.
 */
package com.valsara.app.view.fragment.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.ScreenBaseBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.helper.GeocodeHelper;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.utils.places.GeocodeResponse;
import com.valsara.app.utils.places.GeocodeResult;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.PopUpFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.api2.SettingsApi;
import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.store.StoreLocation;
import com.galberia.network.request.feedback.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreLocatorFragment extends BaseFragment implements View.OnClickListener,
        GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback,
        ClusterManager.OnClusterItemInfoWindowClickListener<LocationClusterItem>,
        EventBus.EventListener {

    /**
     * Built in startLocationUpdates and reused by onActivityResult once the settings resolution
     * dialog returns, so it must be set before that result arrives.
     */
    LocationRequest locationRequest;
    ScreenBaseBinding binding;
    LocationCallback locationCallback;
    /**
     * Zero means no preselected store; any other value is pushed into each new LocationListAdapter
     * through setSelectedId.
     */
    int selectedLocationId;
    boolean showBackButton;
    boolean favoriteMode;
    boolean showHeader;
    OnboardResultListener selectionCallback;
    private FusedLocationProviderClient fusedLocationClient;
    private GoogleMap googleMap;
    private ClusterManager<LocationClusterItem> clusterManager;
    /**
     * Request code passed to startIntentSenderForResult for the location-settings resolution and
     * matched in onActivityResult.
     */
    int locationRequestCode = 61124;
    LocationListAdapter adapter;
    AppComponent galberiaService;
    /**
     * Stays null until the first fix arrives in onLocationResult; the adapters and the distance
     * sort read it while it is null.
     */
    Location userLocation = null;
    /**
     * Zero when the logged-in user has no favourite, as refreshStoreList sets it; otherwise the
     * parsed id of the single favourite store.
     */
    int favoriteStoreId;
    List<StoreLocation> stores;
    List<LocationClusterItem> nearbyStores;
    /**
     * When true, the store source switches to the image check-in locations and the adapter's
     * favourite flag, passed as !hideFavorites, is off.
     */
    boolean hideFavorites = false;
    boolean pickerMode = false;
    /**
     * Set when an IME search starts a geocode lookup, so the next text edit swaps the
     * radius-filtered adapter back for the full list.
     */
    boolean searchPending = false;
    /**
     * True only while the favourite update request is in flight; both the response and failure
     * callbacks clear it.
     */
    public boolean savingFavorite = false;
    boolean showBackNav = true;

    /**
     * Flags are set on the instance directly rather than in arguments, so they are read in
     * setupViews when the view is first created.
     */
    public static StoreLocatorFragment newInstance(boolean showBackButton, boolean favoriteMode, boolean showHeader) {
        StoreLocatorFragment fragment = new StoreLocatorFragment();
        fragment.showBackButton = showBackButton;
        fragment.favoriteMode = favoriteMode;
        fragment.showHeader = showHeader;
        return fragment;
    }

    /**
     * Re-checks GPS and permission on every resume, so the bottom banner shows or hides after a
     * trip to the settings screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLocationEnabled();
    }

    /**
     * Stops the one-shot location request if the user leaves before a fix arrives;
     * locationCallback is null until startLocationUpdates has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this, 91);
    }

    /**
     * Registration here pairs with the unregister in onDestroyView, so event 91 is only received
     * while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stores, container, false);
        galberiaService = GalberiaApplication.getInstance().getComponent();
        EventBus.getInstance().register(this, 91);
        setupViews();
        return binding.getRoot();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts updates whatever the result code was, once the settings resolution dialog
        // started in startLocationUpdates returns.
        if (requestCode == locationRequestCode)
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
    }

    @Override
    public void onEvent(int eventId, Object... params) {
        // Event 91 is the only one registered, in onCreateView, and it is unregistered in onDestroyView.
        if (eventId == 91) {
            // If a search is open, it is closed through its own button handler first, so the
            // search state is reset before the list is rebuilt.
            if (binding.closeSearchButton.getVisibility() == View.VISIBLE) {
                binding.closeSearchButton.callOnClick();
                host.showNavigation();
            }
            refreshStoreList();
            // segmentsVisible mirrors showBackButton, so the map layer is only re-enabled in the
            // screen variant that shows the list and map tabs.
            if (binding.getSegmentsVisible())
                LocationPermissionHelper.enableMyLocationWithPermissionCheck(this, true);
        }
    }

    /**
     * Forwards the grant results to LocationPermissionHelper, which decides which of this
     * fragment's location methods to run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Qualified with the outer class because the parameter has the same name as the field.
        StoreLocatorFragment.this.googleMap = googleMap;
        setupMap(false);
        StoreLocatorFragment.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        binding.myLocationButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String[] permissions = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        };

                        // Checks run in order: GPS off leads to the location-source dialog,
                        // missing permission leads to the app-settings dialog, and only then does
                        // the map move.
                        LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!enabled) {
                            showLocationSettingsDialog(true);
                        } else if (!AppUtils.hasAllPermissions(getActivity(), permissions)) {
                            showLocationSettingsDialog(false);
                        } else {
                            // Without a fix yet, this starts a new one-shot update; with one, it
                            // animates to the user at zoom 14.
                            if (userLocation == null)
                                LocationPermissionHelper.startLocationUpdatesWithPermissionCheck(StoreLocatorFragment.this);
                            else
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), 14));
                        }
                    }
                }
        );

    }

    /**
     * The only markers tagged with a StoreLocation are the favourite pins added directly in
     * updateMapMarkers, and refreshStoreList puts the favourite at index 0, so this opens the
     * first store. Cluster pins carry a LocationClusterItem tag set by ClusterRenderer.
     */
    @Override
    public void onInfoWindowClick(final Marker marker) {
        if (marker.getTag() instanceof StoreLocation) {
            host.showFragment(LocationDetailFragment.newInstance(stores.get(0), favoriteStoreId == stores.get(0).getLocationId(), userLocation));
            host.showNavigation();
        } else {
            LocationClusterItem item = (LocationClusterItem) marker.getTag();
            onClusterItemInfoWindowClick(item);
        }
    }

    /**
     * Opens the detail screen for the tapped pin, telling it whether this store is the current
     * favourite and passing the user's last fix.
     */
    @Override
    public void onClusterItemInfoWindowClick(LocationClusterItem item) {
        host.showFragment(LocationDetailFragment.newInstance(item.getLocation(), favoriteStoreId == item.getLocation().getLocationId(), userLocation));
        host.showNavigation();
    }

    public void setShowBackNav(boolean showBackNav) {
        this.showBackNav = showBackNav;
    }
    /**
     * Picker mode makes the Done button return the selected id to this listener instead of saving
     * a favourite; it has to be set before the view is created.
     */
    public void setPickerListener(boolean pickerMode, OnboardResultListener listener) {
        this.pickerMode = pickerMode;
        selectionCallback = listener;
    }

    /**
     * Returns false and shows the banner set to open location settings when the GPS provider is
     * off. Otherwise it returns true and hides the banner only if both location permissions are
     * granted.
     */
    boolean checkLocationEnabled() {
        LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showLocationDisabledBanner(true);
            return false;
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // With GPS on but a permission missing, the banner is left in whatever state it had.
            if (AppUtils.hasAllPermissions(getActivity(), permissions))
                binding.permissionBarBottom.rootLayout.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onConnectivityChanged() {
        super.onConnectivityChanged();
        updateNoInternetState();
    }

    /**
     * The map loads asynchronously through onMapReady, so googleMap stays null here;
     * refreshStoreList below only touches the list.
     */
    void setupViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        binding.setSelectedSegment(0);
        // The list and map tabs and the back button go together, both driven by showBackButton.
        binding.setSegmentsVisible(showBackButton);
        binding.setFavoriteMode(favoriteMode);
        // Picker mode always shows Done; favourite mode shows it through the branch below. In any
        // other mode the button keeps its layout state and has no listener.
        if (pickerMode) {
            binding.setTitle("Select Location");
            binding.doneButton.setVisibility(View.VISIBLE);
            binding.doneButton.setOnClickListener(this);
        }
        else
            binding.setTitle(favoriteMode ? "Favorite Location" : "Select Location");
        // The favourite-store chooser saves with the same Done button, so it shows and listens there too.
        if (favoriteMode && !pickerMode) {
            binding.doneButton.setVisibility(View.VISIBLE);
            binding.doneButton.setOnClickListener(this);
        }
        binding.segmentRight.setOnClickListener(this);
        binding.segmentLeft.setOnClickListener(this);
        binding.buttonLeft.setOnClickListener(this);
        setupListeners();
        refreshStoreList();

        // The full-screen variant hides the host's navigation bar while it is showing.
        if (showBackButton)
            host.hideNavigation();

        // With both permissions granted, updates start only if GPS is on. Otherwise the one-time
        // prompt decides what happens.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (checkLocationEnabled())
                LocationPermissionHelper.startLocationUpdatesWithPermissionCheck(this);
        } else
            showLocationPrompt();
    }

    /*==========  Map Helpers  ==========*/

    @SuppressLint("MissingPermission")
    void enableMyLocation(boolean showLoading) {
        // The map's built-in button is turned off because the layout's own myLocationButton, wired
        // in onMapReady, does that job. setupMap then rebuilds markers only when showLoading is
        // true.
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        setupMap(showLoading);
    }

    /**
     * Frames every marker held in the cluster manager's marker collection; with no markers the
     * camera is left unchanged.
     */
    void zoomToFitMarkers() {

        Collection<Marker> markers = clusterManager.getMarkerCollection().getMarkers();

        if (markers.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }

            LatLngBounds bounds = builder.build();
            // The padding is 50 density-independent pixels converted to pixels, for example 100 px
            // on a screen with density 2.0.
            int padding = (int) (getContext().getResources().getDisplayMetrics().density * 50);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, binding.mapContainer.getWidth(),
                    binding.mapContainer.getHeight(), padding);
            googleMap.animateCamera(cu);
        }
    }

    /**
     * The first call does the one-time map wiring and draws markers once; later calls redraw
     * markers only when showLoading is true.
     */
    void setupMap(boolean showLoading) {
        // clusterManager doubles as the already-set-up flag, so listeners and the renderer are
        // attached only once per fragment instance.
        if (clusterManager == null) {
            googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {

                @Override
                public boolean onMyLocationButtonClick() {
                    LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!enabled) {
                        UiHelper.showTitledDialog(getActivity(), StoreLocatorFragment.this.getString(R.string.error_gps), "");
                    }

                    // Returning false lets the map run its default my-location behaviour after the
                    // GPS dialog is shown.
                    return false;
                }
            });

            // Must be assigned before the ClusterRenderer is built, because its constructor reads
            // this field.
            clusterManager = new ClusterManager<>(getContext(), googleMap);
            clusterManager.setRenderer(new ClusterRenderer());
            // The cluster manager re-clusters on camera idle and handles marker taps.
            googleMap.setOnCameraIdleListener(clusterManager);
            googleMap.setOnMarkerClickListener(clusterManager);
            googleMap.setOnInfoWindowClickListener(clusterManager);
            // This replaces the listener set on the previous line, so every info-window tap
            // reaches onInfoWindowClick, which forwards cluster items itself.
            googleMap.setOnInfoWindowClickListener(this);
            clusterManager.setOnClusterItemInfoWindowClickListener(this);

            // Markers are fitted once the map has loaded, since the bounds camera update needs the
            // map's laid-out size.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    zoomToFitMarkers();
                }
            });
            updateMapMarkers();
        }

        if (showLoading)
            updateMapMarkers();
    }

    /**
     * Asks for a high-accuracy fix and checks the device location settings; the callback removes
     * itself after the first non-null fix.
     */
    @SuppressLint("MissingPermission")
    void startLocationUpdates() {

        // On the first run this marks the prompt done and pops back once, closing the location
        // popup opened by showLocationPrompt.
        if (!PizzaFactoryApplication.preferences.getBoolean("loc_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("loc_popup_done", true);
            host.navigateBack();
        }

        // Navigation stays hidden only while no search is open, matching onSearchClosed.
        if (showBackButton && isVisible()  && binding.closeSearchButton.getVisibility() == View.GONE) {
            host.hideNavigation();
        }
        // Create the location request to start receiving updates
        locationRequest = LocationRequest.create();
        // Interval 60 s with a fastest rate of 5 s. Since the callback removes itself after one
        // fix, this acts as a single request.
        locationRequest.setInterval(60000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Replaced on each call; onPause and the settings result use whichever callback was stored
        // last.
        locationCallback = new LocationCallback() {

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                Log.d("onLocationAvailability", "" + locationAvailability.isLocationAvailable());
                // Only a toast is shown; the request stays active until a fix arrives or onPause
                // removes it.
                if (!locationAvailability.isLocationAvailable()) {
                    Toast.makeText(getContext(), "Unable to get your location.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // The fix is stored before refreshStoreList runs, so the distance sort and the new
                // adapter use it.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    userLocation = location;
                    if (googleMap != null)
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())));
                    refreshStoreList();
                    adapter = new LocationListAdapter(getActivity(), stores, userLocation, favoriteStoreId, favoriteMode, !hideFavorites, binding.noResultsView, null);
                    if (selectedLocationId != 0) adapter.setSelectedId(selectedLocationId);
                    ((SimpleItemAnimator) binding.resultsList.getItemAnimator()).setSupportsChangeAnimations(false);
                    binding.resultsList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Stops updates after one usable fix, so the list is not rebuilt every minute.
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                } else Log.d("location null", "onLocationResult");
            }
        };

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks for the settings dialog to always be shown when resolution is needed.
        builder.setAlwaysShow(true);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> settingsTask = settingsClient.checkLocationSettings(locationSettingsRequest);
        // Updates are requested at once, without waiting for the settings check; if that check
        // fails with a resolvable error, they are requested again from onActivityResult.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
        settingsTask.addOnFailureListener(getActivity(), new OnFailureListener() {

            @Override
            public void onFailure(Exception e)
            {
                // Only resolvable failures open the system dialog; other errors are ignored.
                if (e instanceof ResolvableApiException)
                {
                    try
                    {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Goes through the fragment's startIntentSenderForResult, so the result
                        // comes back to this fragment's onActivityResult with locationRequestCode.
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(), locationRequestCode, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // The settings dialog could not be shown; nothing else to do.
                    }
                }
            }
        });
    }

    /**
     * Without permission the map still shows store pins. The first time, the prompt is marked done
     * and closed. The bottom banner then points to app settings.
     */
    void onPermissionDenied() {
        setupMap(false);
        if (!PizzaFactoryApplication.preferences.getBoolean("loc_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("loc_popup_done", true);
            host.navigateBack();
            if (showBackButton && isVisible())
                host.hideNavigation();
        }
        showLocationDisabledBanner(false);
    }

    /**
     * Same handling as a denial: pins still load, the one-time prompt is closed once, and the
     * banner offers app settings.
     */
    void onPermissionSkipped() {
        setupMap(false);
        if (!PizzaFactoryApplication.preferences.getBoolean("loc_popup_done", false)) {
            PizzaFactoryApplication.preferences.putBoolean("loc_popup_done", true);
            host.navigateBack();
            if (showBackButton && isVisible())
                host.hideNavigation();
        }
        showLocationDisabledBanner(false);
    }

    /*==========  Helpers  ==========*/
    private void setupListeners() {

        // Method references keep each search handler in its own method below.
        binding.searchButton.setOnClickListener((v) -> onSearchOpened(v));
        binding.closeSearchButton.setOnClickListener((v) -> onSearchClosed(v));

        binding.queryEditText.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));

        // Every keystroke filters in all three callbacks, each time through both the plain filter
        // and filterStores, whose callback updates the empty view.
        binding.queryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // After a geocode search the list holds only the nearby stores; the first edit
                // restores an adapter over the full stores list before filtering.
                if (searchPending) {
                    adapter = new LocationListAdapter(getActivity(), stores, userLocation, favoriteStoreId, favoriteMode, !hideFavorites, binding.noResultsView, null);
                    if (selectedLocationId != 0) adapter.setSelectedId(selectedLocationId);
                    ((SimpleItemAnimator) binding.resultsList.getItemAnimator()).setSupportsChangeAnimations(false);
                    binding.resultsList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    searchPending = false;
                }
                // beforeTextChanged receives the text before the edit, so this pass filters by the
                // old query; the later callbacks filter by the new one.
                adapter.getFilter().filter(charSequence);
                filterStores(charSequence);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adapter.getFilter().filter(charSequence);
                filterStores(charSequence);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                adapter.getFilter().filter(editable);
                filterStores(editable);
                adapter.notifyDataSetChanged();
            }
        });

        // Returning false lets the keyboard carry on with its default handling of the action.
        binding.queryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Marks the list as replaced by search results, so the next text edit restores
                    // the full list.
                    searchPending = true;
                    showProgress();
                    String address = binding.queryEditText.getText().toString();
                    geocodeAddress(address);
                }
                return false;
            }
        });
    }



    /**
     * Shows the search row and forces the soft keyboard open; in the full-screen variant it hides
     * the tabs and brings back host navigation.
     */
    private void onSearchOpened(View v) {
        binding.searchLayout.setVisibility(View.VISIBLE);
        binding.closeSearchButton.setVisibility(View.VISIBLE);
        binding.queryEditText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        binding.searchButton.setVisibility(View.GONE);
        if (showBackButton) {
            binding.segmentLayout.setVisibility(View.GONE);
            host.showNavigation();
        }
        // Done is hidden during search in picker and check-in modes and is restored in
        // onSearchClosed.
        if (hideFavorites || pickerMode)
            binding.doneButton.setVisibility(View.GONE);
    }

    /**
     * Undoes onSearchOpened and rebuilds the list. Clearing the text first triggers the text
     * watcher, which filters by an empty query.
     */
    private void onSearchClosed(View v) {
        searchPending = false;
        // Passing false asks for the map layer without reloading the markers.
        LocationPermissionHelper.enableMyLocationWithPermissionCheck(this, false);
        binding.queryEditText.setText("");
        binding.searchLayout.setVisibility(View.GONE);
        binding.searchButton.setVisibility(View.VISIBLE);
        if (hideFavorites || pickerMode)
            binding.doneButton.setVisibility(View.VISIBLE);
        // Closes the keyboard for the view that was tapped.
        hideSoftKeyboard(v);
        if (showBackButton && isVisible()) {
            binding.segmentLayout.setVisibility(View.VISIBLE);
            host.hideNavigation();
        }
        // The adapter from refreshStoreList is replaced at once by an equal one that also sets the
        // selected id and turns off change animations.
        refreshStoreList();
        adapter = new LocationListAdapter(getActivity(), stores, userLocation, favoriteStoreId, favoriteMode, !hideFavorites, binding.noResultsView, null);
        if (selectedLocationId != 0) adapter.setSelectedId(selectedLocationId);
        ((SimpleItemAnimator) binding.resultsList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.resultsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Has to be called before the list is built to preselect a row; zero means none.
     */
    public void setSelectedLocationId(int locationId) {
        selectedLocationId = locationId;
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus)
            hideSoftKeyboard(v);
    }

    /**
     * The filter is asynchronous; the callback gets the filtered count and toggles the no-results
     * view.
     */
    private void filterStores(CharSequence query) {
        adapter.getFilter().filter(query, (count) -> updateEmptyView(count));
    }

    /**
     * Shows the empty view for zero results, hides it for one or more.
     */
    private void updateEmptyView(int count) {
        binding.noResultsView.setVisibility(count < 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The first time, this shows a popup explaining location use. Later times skip the popup and
     * go straight to starting updates when GPS is on.
     */
    void showLocationPrompt() {
        if (!PizzaFactoryApplication.preferences.getBoolean("loc_popup_done", false))
            ((TabActivity) getActivity()).showDetailFragment(getResources().getString(R.string.store_notification), "", R.drawable.locatio_icon, new PopUpFragment.ButtonListener() {
                @Override
                public void onButtonTapped() {
                    // If GPS is off when the popup button is tapped, the popup is marked done and
                    // closed, and no updates start.
                    if (checkLocationEnabled())
                        LocationPermissionHelper.startLocationUpdatesWithPermissionCheck(StoreLocatorFragment.this);
                    else {
                        PizzaFactoryApplication.preferences.putBoolean("loc_popup_done", true);
                        host.navigateBack();
                        if (showBackButton && isVisible())
                            host.hideNavigation();
                    }
                }
            });
        else {
            // Path for later visits, when the popup has already been handled.
            if (showBackButton && isVisible())
                host.hideNavigation();
            if (checkLocationEnabled())
                LocationPermissionHelper.startLocationUpdatesWithPermissionCheck(this);
        }
    }

    /**
     * The openSettings flag picks the target screen: true opens the device location settings,
     * falling back to app settings if that intent cannot start; false opens app settings. Not
     * cancelable, so the user must choose a button.
     */
    void showLocationSettingsDialog(final boolean openSettings) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.error_gps)
                .setTitle("Can we access your location?")
                .setCancelable(false)
                .setPositiveButton("Settings",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                if (openSettings) {
                                    try {
                                        getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    } catch (Exception e) { UiHelper.openAppSettings(getActivity()); }
                                } else
                                    UiHelper.openAppSettings(getActivity());
                            }
                        }
                )
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * Builds the shared stores list: a fresh copy of the configured locations, favourite removed,
     * the rest sorted by distance, favourite put back at index 0. For example, with A at 5 mi, B
     * at 2 mi and favourite C at 8 mi, the result is C, B, A.
     */
    private void refreshStoreList() {

        // Copies into a new ArrayList, so the removal and sort below leave the config's list
        // untouched.
        stores = hideFavorites ? new ArrayList<>(AppConfig.getImageCheckinLocations()) : new ArrayList<>(AppConfig.getConfig().getLocations());
        StoreLocation favoriteStore = null;
        // Logged-out users keep whatever favouriteStoreId held before, and no store is moved to
        // the top.
        if (PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false)) {
            String favoriteIds = GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getFavouriteLocationIds();
            if (favoriteIds != null && favoriteIds.length() > 0) {
                // The stored value is parsed as one integer, so a string that is not a single
                // number throws NumberFormatException here.
                favoriteStoreId = Integer.parseInt(favoriteIds);

                for (StoreLocation store : stores) {
                    if (store.getLocationId() == favoriteStoreId) {
                        // The loop breaks right after removing, so the for-each iterator never
                        // advances over the changed list.
                        stores.remove(store);
                        favoriteStore = store;
                        break;
                    }
                }
            } else favoriteStoreId = 0;
        }

        // Sorts by distance from userLocation before the favourite is reinserted, so the favourite
        // stays first whatever its distance.
        Collections.sort(stores, new UserDistanceComparator());
        if (favoriteStore != null)
            stores.add(0, favoriteStore);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        binding.resultsList.setLayoutManager(llm);
        // Returns early when the fragment is detached, since the adapter needs an activity.
        if (getActivity() == null)return;
        adapter = new LocationListAdapter(getActivity(), stores, userLocation, favoriteStoreId, favoriteMode, !hideFavorites, binding.noResultsView, null);

        if (selectedLocationId != 0)
            adapter.setSelectedId(selectedLocationId);

        ((SimpleItemAnimator) binding.resultsList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.resultsList.setAdapter(adapter);
    }

    /**
     * Orders cluster items by the distance already stored on each item by geocodeAddress, nearest
     * first.
     */
    class StoreDistanceComparator implements Comparator {
        public int compareByDistance(LocationClusterItem item1, LocationClusterItem item2) {
            return Double.compare(item1.getDistance(), item2.getDistance());
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByDistance((LocationClusterItem)lhs, (LocationClusterItem)rhs);
        }
    }

    /**
     * Orders stores by their distance in miles from userLocation, recomputed on each comparison.
     */
    class UserDistanceComparator implements Comparator {
        public int compareByDistance(StoreLocation item1, StoreLocation item2) {
            return Double.compare(AppUtils.distanceInMiles(userLocation, item1), AppUtils.distanceInMiles(userLocation, item2));
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByDistance((StoreLocation)lhs, (StoreLocation)rhs);
        }
    }

    /**
     * Shows the top bar with the no-internet text and hides its update link when offline; hides
     * the whole bar when online.
     */
    private void updateNoInternetState() {
        if (!NetworkUtils.isOnline()) {
            binding.permissionBarTop.rootLayout.setVisibility(View.VISIBLE);
            binding.permissionBarTop.permissionText.setText(getString(R.string.no_internet));
            binding.permissionBarTop.updateText.setVisibility(View.GONE);
        } else
            binding.permissionBarTop.rootLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the map and the cluster manager, then adds the favourite as a plain marker and every
     * other store as a cluster item, so the favourite is never grouped.
     */
    private void updateMapMarkers() {
        googleMap.clear();
        clusterManager.clearItems();

        // Runs over each store once; the end test is != rather than <, which is the same for a
        // list that does not change during the loop.
        for (int i =0; i != stores.size(); i++) {
            if (stores.get(i).getLocationId() == favoriteStoreId ) {
                // The favourite's position, title and tag come from index 0, where
                // refreshStoreList has placed the favourite.
                LatLng loc = new LatLng(Double.parseDouble(stores.get(0).getLatitude()), Double.parseDouble(stores.get(0).getLongitude()));
                googleMap.addMarker(new MarkerOptions().position(loc).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_fav))
                        .title(stores.get(0).getName())).setTag(stores.get(0));
            } else {
                LocationClusterItem item = new LocationClusterItem(stores.get(i));
                clusterManager.addItem(item);
            }
        }
    }

    /**
     * Shows the bottom bar with an underlined link; the flag captured here chooses between
     * location-source settings and app settings.
     */
    void showLocationDisabledBanner(boolean openSettings) {
        binding.permissionBarBottom.rootLayout.setVisibility(View.VISIBLE);
        // ORs in the underline flag so the text's other paint flags stay as they are.
        binding.permissionBarBottom.updateText.setPaintFlags(binding.permissionBarBottom.updateText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.permissionBarBottom.updateText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (openSettings) {
                            try { getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)); } catch (Exception e) { UiHelper.openAppSettings(getActivity());}
                        } else
                            UiHelper.openAppSettings(getActivity());
                    }
                }
        );
    }


    /**
     * Draws store pins and count bubbles through the shared cluster manager. A cluster needs at
     * least two items, so a lone store always shows as its own pin.
     */
    private class ClusterRenderer extends DefaultClusterRenderer<LocationClusterItem> {

        private final IconGenerator pinIconGenerator;
        private final IconGenerator clusterIconGenerator;
        private final ImageView pinImageView;

        /**
         * Must be created after googleMap and clusterManager are set, since the superclass gets
         * both.
         */
        ClusterRenderer() {
            super(StoreLocatorFragment.this.getContext(), StoreLocatorFragment.this.googleMap, StoreLocatorFragment.this.clusterManager);
            pinIconGenerator = new IconGenerator(StoreLocatorFragment.this.getContext());
            clusterIconGenerator = new IconGenerator(StoreLocatorFragment.this.getContext());
            View clusterView = StoreLocatorFragment.this.getLayoutInflater().inflate(R.layout.store_cluster, null);
            clusterIconGenerator.setContentView(clusterView);
            clusterIconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
            // Transparent backgrounds leave only the inflated cluster view or the pin image
            // visible, without the generator's default bubble.
            pinIconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));

            pinImageView = new ImageView(StoreLocatorFragment.this.getContext());
            pinIconGenerator.setContentView(pinImageView);

        }

        /**
         * Labels each cluster with its item count, for example "2" when two stores are close
         * enough to merge.
         */
        @Override
        protected void onBeforeClusterRendered(Cluster<LocationClusterItem> cluster, MarkerOptions markerOptions) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
        }

        /**
         * Tags each pin with its item so onInfoWindowClick can cast the tag back to
         * LocationClusterItem.
         */
        @Override
        protected void onClusterItemRendered(LocationClusterItem item, Marker markerObject) {
            super.onClusterItemRendered(item, markerObject);
            markerObject.setTag(item);
        }

        /**
         * The single pinImageView is reused for every pin; each bitmap is made right after the
         * image is set, before the next item changes it.
         */
        @Override
        protected void onBeforeClusterItemRendered(LocationClusterItem item, MarkerOptions markerOptions) {

            // Uses the favourite pin image when an item's id matches favouriteStoreId, and the
            // plain pin otherwise.
            pinImageView.setImageResource(item.getLocation().getLocationId() == favoriteStoreId ? R.drawable.map_pin_fav : R.drawable.map_pin);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(pinIconGenerator.makeIcon()));
        }

        /**
         * Two or more items render as a cluster; a single item renders as a pin.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            return cluster.getSize() > 1;
        }
    }

    /**
     * Handles the back button, the list and map tabs, and Done.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                if (showBackNav)
                    host.hideNavigation();
                host.navigateBack();
                break;

            case R.id.btn_list:
                binding.setSelectedSegment(0);
                break;

            case R.id.btn_map:
                binding.setSelectedSegment(1);
                // With the permission banner hidden, the map layer is enabled without reloading
                // pins. With the banner showing, only the map wiring runs.
                if (binding.permissionBarBottom.rootLayout.getVisibility() == View.GONE) {
                    LocationPermissionHelper.enableMyLocationWithPermissionCheck(this, false);
                } else {
                    setupMap(false);
                }
                break;
            case R.id.btn_done:
                hideSoftKeyboard();
                // An id of zero or less means nothing is selected and shows an error; otherwise
                // picker mode hands it to the listener, or the favourite is saved when online.
                int selectedId = adapter.getSelectedId();
                if (selectedId <= 0)
                    UiHelper.showErrorDialog(getActivity(), getString(R.string.select_store));
                else if (pickerMode) {
                    if (selectionCallback != null)
                        selectionCallback.onResult(adapter.getSelectedId());
                } else if (NetworkUtils.isOnline())
                    saveFavoriteLocation(selectedId);
                else if (isAdded())
                    UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
                break;
        }
    }

    /**
     * Sends the whole profile with the new favourite id to the update-user endpoint. On success it
     * records the step for this user and leaves the screen; a 401 shows the session-expired
     * dialog.
     */
    private void saveFavoriteLocation(int locationId) {
        savingFavorite = true;
        showProgress();
        SettingsApi settingsApi = galberiaService.getSettingsApi();
        UserProfile userProfile = galberiaService.getLocalStore().getAuthInfo();
        // The favourite is stored as the decimal text of the id, the same form refreshStoreList
        // parses back.
        userProfile.setFavouriteLocationIds("" + locationId);
        settingsApi.updateUser(new LoginRequest(userProfile), new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                savingFavorite = false;
                // Skips all UI work if the fragment was detached before the response arrived;
                // savingFavorite is cleared either way.
                if (isAdded()) {
                    if (response.isSuccessful()) {
                        // Marks the favorite step done for this user.
                        PizzaFactoryApplication.preferences.addToStringSet("fav_location_done", userProfile.getUserId());
                        ((TabActivity)getActivity()).onFavoriteLocationSaved();
                        host.navigateBack();
                    } else if (response.code() == 401) {
                        UiHelper.showSessionExpiredDialog(getActivity());
                    } else UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                    hideProgress();
                }
            }


            // A network-level failure shows the exception message only while the fragment is still
            // attached.
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                savingFavorite = false;
                if (isAdded()) {
                    hideProgress();
                    UiHelper.showErrorDialog(getActivity(), t.getMessage());
                }
            }
        });
    }

    /**
     * When the fragment becomes hidden, it re-checks GPS so the banner reflects the current state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            checkLocationEnabled();
        }
    }

    /**
     * Geocodes the typed address, takes the first result and finds stores within the configured
     * search radius. In the list tab it shows only those stores, nearest first; in the map tab it
     * moves the camera to the nearest one.
     */
    public void geocodeAddress(String address) {
        showProgress();
        // Builds the request URL from the helper's base URL, the configured key and the
        // URL-encoded address.
        GeocodeHelper.geocodeAddress(GeocodeHelper.baseUrl + "json?key=" +
                        AppConfig.getConfig().getAndroidGeocodeApiKey() +
                        "&address=" + Uri.encode(address),
                new OnboardResultListener() {
                    @Override
                    public void onResult(Object data) {
                        // Radius in miles; a store counts as nearby when its distance is at most
                        // this value, boundary included.
                        double maxMiles = AppConfig.getSearchRadius();

                        if (data != null) {

                            GeocodeResponse response = (GeocodeResponse) data;
                            // An empty or missing result list shows the no-locations error instead
                            // of a list.
                            if (response.getResults() != null && response.getResults().size() > 0) {

                                GeocodeResult result = response.getResults().get(0);
                                LatLng startLocation = new LatLng(result.getGeometry().getLocation().getLat().floatValue(), result.getGeometry().getLocation().getLng().floatValue());

                                boolean locFound = false;
                                // Each item gets its distance from the geocoded point stored on
                                // it, so the later sort and filter read the stored value.
                                nearbyStores = AppConfig.getLocationItems();

                                for (LocationClusterItem item : nearbyStores) {
                                    LatLng end = new LatLng(Double.parseDouble(item.getLocation().getLatitude()), Double.parseDouble(item.getLocation().getLongitude()));
                                    double miles = AppUtils.distanceInMiles(end, startLocation);
                                    item.setDistance(miles);
                                    // For example, with a radius of 25, stores at 30 and 40 miles
                                    // leave locFound false and only the error dialog appears.
                                    if (miles <= maxMiles)
                                        locFound = true;
                                }

                                // Sorting happens only when some store is in range; the whole list
                                // is sorted, while the list tab keeps only the in-range items.
                                if (locFound) {
                                    Collections.sort(nearbyStores, new StoreDistanceComparator());
                                    // Segment 0 is the list tab and segment 1 the map tab,
                                    // matching the tab handlers in onClick.
                                    if (binding.getSelectedSegment() == 0) {
                                        List<StoreLocation> list = new ArrayList<StoreLocation>();
                                        for (LocationClusterItem item : nearbyStores) {
                                            if (item.getDistance() <= maxMiles)
                                                list.add(item.getLocation());
                                        }
                                        // The adapter gets the geocoded point in place of the
                                        // user's fix, so distances in the list are measured from
                                        // the searched address.
                                        adapter = new LocationListAdapter(getActivity(), list, null, favoriteStoreId, favoriteMode, !hideFavorites, binding.noResultsView, startLocation);
                                        ((SimpleItemAnimator) binding.resultsList.getItemAnimator()).setSupportsChangeAnimations(false);
                                        if (selectedLocationId != 0) adapter.setSelectedId(selectedLocationId);
                                        binding.resultsList.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // After the sort, index 0 is the nearest store, and the
                                        // camera moves to it at zoom 14.
                                        StoreLocation loc = nearbyStores.get(0).getLocation();
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(loc.getLatitude()), Double.parseDouble(loc.getLongitude())), 14));
                                    }
                                } else
                                    UiHelper.showErrorDialog(getActivity(), "Sorry, there aren't any locations within " + maxMiles + " miles.");

                                hideProgress();
                            }
                            else UiHelper.showErrorDialog(getActivity(), "Sorry, there aren't any locations within " + maxMiles + " miles.");
                        }
                        hideProgress();
                    }
                });
    }
}
