/*
 * Shows one store's detail screen: a map with a single pin, call, order and directions buttons,
 * the distance from the user, tag views, and a pager of opening hours that opens on today.
 * newInstance sets the store, favourite flag and user location directly on the instance, and
 * onCreateView then inflates the binding, asks for the map asynchronously and fills the views.
 * onMapReady later stores the map and draws the pin. Tapping the header star sends the store id to
 * the settings API; on success isFavorite becomes true, the star and pin are redrawn and 91 is
 * posted on the EventBus.
 */
package com.valsara.app.view.fragment.location;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.FragmentLocationDetailBinding;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.TokenWebFragment;
import com.galberia.app.GalberiaApplication;
import com.galberia.api2.SettingsApi;
import com.galberia.component.AppComponent;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.store.StoreLocation;
import com.galberia.network.request.feedback.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;

public class LocationDetailFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback {
    FragmentLocationDetailBinding binding;
    StoreLocation location;
    /**
     * Chooses both the star drawable and the pin icon; within this class it only ever changes from
     * false to true.
     */
    boolean isFavorite;
    AppComponent galberiaService;

    private GoogleMap map;
    private LocationPagerAdapter pagerAdapter;

    /**
     * Null when the caller had no position, and then the distance label and text are hidden.
     */
    Location userLocation = null;

    private ViewPager.PageTransformer pageTransformer = (page, position) -> applyPageAlpha(page, position);

    /**
     * The values are stored on fields rather than in an arguments Bundle, and they must be set
     * before onCreateView runs, because setupButtons reads location straight away.
     */
    public static LocationDetailFragment newInstance(StoreLocation location, boolean isFavorite,Location userLocation) {
        LocationDetailFragment fragment = new LocationDetailFragment();
        fragment.location = location;
        fragment.isFavorite = isFavorite;
        fragment.userLocation=userLocation;
        return fragment;
    }

    /**
     * Only the centred page, whose position lies in [0, 1), is drawn fully opaque; the neighbours
     * left visible by the pager's 80dp side padding drop to 18% alpha. For example, 0.5 mid-swipe
     * stays at 1, while -0.3 or 1.0 gives 0.18.
     */
    private static void applyPageAlpha(View page, float position) {
        if (position < 1 && position >= 0) {
            page.setAlpha(1f);
        } else {
            page.setAlpha(0.18f);
        }
    }

    /**
     * Without a locally stored profile, the method returns before any progress is shown. Otherwise
     * the setter receives a string holding only this store's id, and the whole profile is sent
     * back through updateUser.
     */
    private void addToFavorites() {
        SettingsApi userService = galberiaService.getSettingsApi();
        UserProfile userProfile= galberiaService.getLocalStore().getAuthInfo();
        if (userProfile==null){
            return;
        }
        showProgress();
        userProfile.setFavouriteLocationIds("" + location.getLocationId());
        userService.updateUser(new LoginRequest(userProfile), new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // The response can arrive after the fragment has been removed, and touching the
                // binding or getActivity then would act on a detached fragment.
                if (!LocationDetailFragment.this.isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    LocationDetailFragment.this.isFavorite = true;
                    LocationDetailFragment.this.updateFavoriteIcon();
                    LocationDetailFragment.this.updateMapMarker();
                    EventBus.getInstance().post(91);

                } else {
                    // A 401 shows the session-expired dialog, and any other error code shows the
                    // message parsed from the error body.
                    if (response.code() == 401) {
                        UiHelper.showSessionExpiredDialog(LocationDetailFragment.this.getActivity());
                    } else {
                        UiHelper.showErrorDialog(LocationDetailFragment.this.getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                    }
                }
                // Reached for both successful and failed HTTP responses, so the progress indicator
                // always closes once a response arrives while the fragment is added.
                LocationDetailFragment.this.hideProgress();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                if (!LocationDetailFragment.this.isAdded()) {
                    return;
                }
                // A network or parsing failure has no response code, so the throwable's own
                // message is shown.
                LocationDetailFragment.this.hideProgress();
                UiHelper.showErrorDialog(LocationDetailFragment.this.getActivity(), t.getMessage());
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_location_detail, container, false);
        galberiaService = GalberiaApplication.getInstance().getComponent();
        // The map fragment is a child declared in this layout. getMapAsync returns at once, and
        // map stays null until onMapReady runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        binding.header.title.setText(R.string.location_detail);
        binding.setLocation(location);
        setupButtons();
        // Must run after setupButtons has made the right button visible, because for logged-out
        // users this call hides it again.
        updateFavoriteIcon();
        setupPager();
        return binding.getRoot();
    }

    void setupButtons() {
        binding.header.imageButtonRight.setVisibility(View.VISIBLE);

        binding.header.buttonLeft.setText(R.string.back);
        binding.header.buttonLeft.setVisibility(View.VISIBLE);

        binding.header.buttonLeft.setOnClickListener(this);
        binding.header.imageButtonRight.setOnClickListener(this);

        // The call button appears only for a non-empty phone number, and the order button only for
        // a non-empty order URL; otherwise each is GONE, so its space collapses.
        if (location.getPhoneNumber().length() > 0) {
            binding.btnCall.setOnClickListener(this);
            binding.btnCall.setVisibility(View.VISIBLE);
        } else {
            binding.btnCall.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(location.getOnlineOrderUrl())) {
            binding.btnOrder.setOnClickListener(this);
            binding.btnOrder.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrder.setVisibility(View.GONE);
        }

        binding.btnDirection.setOnClickListener(this);
        if(userLocation!=null){
            double distance= AppUtils.distanceInMiles(userLocation,location);
            // Two decimals in the default locale: 3.456 becomes "3.46 miles". This screen always
            // uses the plural.
            binding.distanceText.setText(String.format("%.2f", distance)+" miles");
            binding.distanceLabel.setVisibility(View.VISIBLE);
            binding.distanceText.setVisibility(View.VISIBLE);
        }else{
            binding.distanceLabel.setVisibility(View.GONE);
            binding.distanceText.setVisibility(View.GONE);
        }
        if(location.getStoreTags()!=null&&location.getStoreTags().length()>0){
            binding.tagsLayout.setVisibility(View.VISIBLE);
            // The comma-style tag string is split into a list, and each entry is added as a view
            // in tagsLayout.
            AppUtils.addTagViews(AppUtils.splitToList(location.getStoreTags()), binding.tagsLayout,getContext());
        }else{
            binding.tagsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        updateMapMarker();
    }

    void setupPager() {
        // A null result means there are no usable hours, so the pager is left without an adapter.
        if (AppUtils.filterNonEmpty(location.getStoreTimes()) == null) {
            return;
        }
        pagerAdapter = new LocationPagerAdapter(getActivity(), AppUtils.filterNonEmpty(location.getStoreTimes()));
        binding.hoursPager.setAdapter(pagerAdapter);
        binding.hoursPager.setPageMargin(AppUtils.dpToPx(12, getContext()));
        binding.hoursPager.setPadding(AppUtils.dpToPx(80, getContext()), 0, AppUtils.dpToPx(80, getContext()), 0);
        binding.hoursPager.setPageTransformer(false, pageTransformer);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the same scale dayNumber
        // returns.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Open on the page whose day or day range contains today
        int todayPage = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            String label = pagerAdapter.getHours(i).getDay();
            // For a range label such as "Mon-Fri", today matches when it lies between both ends
            // inclusive. On Wednesday (4), 2 <= 4 <= 6 picks that page. If no label matches,
            // todayPage stays 0.
            if (label.contains("-")) {
                String[] days = label.split("-");
                if (currentDay >= dayNumber(days[0]) && currentDay <= dayNumber(days[1])) {
                    todayPage = i;
                    break;
                }
            } else if (currentDay == dayNumber(label)) {
                todayPage = i;
                break;
            }
        }
        binding.hoursPager.setCurrentItem(todayPage);
        // Replaces the index the adapter chose in its constructor, so the open highlight follows
        // the result of this loop.
        pagerAdapter.setSelectedPosition(todayPage);
        pagerAdapter.notifyDataSetChanged();
    }

    void updateFavoriteIcon() {
        // Reads the app-wide "is_logged_in" preference. A logged-out user gets no star at all, so
        // they cannot reach addToFavorites.
        if (PizzaFactoryApplication.preferences.getBoolean("is_logged_in",false)) {
            if (isFavorite) {
                binding.header.imageButtonRight.setBackgroundResource(R.drawable.star_filled);
            } else {
                binding.header.imageButtonRight.setBackgroundResource(R.drawable.star_unfilled);
            }
        } else {
            binding.header.imageButtonRight.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onMapReady and from the favourite success callback, and it needs map to be
     * non-null. clear() removes the previous pin, so a redraw still leaves exactly one marker,
     * centred at zoom 15.
     */
    void updateMapMarker() {
        map.clear();
        LatLng position = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
        if (isFavorite) {
            map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_fav)));
        } else {
            map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin)));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    /**
     * Trimming lets the halves of "Mon - Fri" match. The seven three-letter abbreviations map to
     * Calendar's 1 to 7, and any other text returns 0, which equals no DAY_OF_WEEK value.
     */
    public int dayNumber(String day) {
        int dayNumber=0;
        switch (day.trim()) {
            case "Sun":
                dayNumber= Calendar.SUNDAY;
                break;
            case "Mon":
                dayNumber= Calendar.MONDAY;
                break;
            case "Tue":
                dayNumber= Calendar.TUESDAY;
                break;
            case "Wed":
                dayNumber= Calendar.WEDNESDAY;
                break;
            case "Thu":
                dayNumber= Calendar.THURSDAY;
                break;
            case "Fri":
                dayNumber= Calendar.FRIDAY;
                break;
            case "Sat":
                dayNumber= Calendar.SATURDAY;
                break;
        }
        return dayNumber;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call: {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + location.getPhoneNumber()));
                getActivity().startActivity(intent);
                break;
            }
            case R.id.btn_order:
                // host comes from BaseFragment. The web fragment receives the store's order URL
                // with the "ORDER" title.
                host.showFragment(TokenWebFragment.newInstance("ORDER",location.getOnlineOrderUrl(),true));
            break;
            case R.id.button_left:
                host.hideNavigation();
                host.navigateBack();
                break;
            case R.id.img_button_right:
                // An existing favourite shows a dialog instead of sending the same update again.
                if (isFavorite) {
                    UiHelper.showTitledDialog(getActivity(), getString(R.string.already_fav), getString(R.string.oops_location));
                } else {
                    addToFavorites();
                }
                break;
            case R.id.btn_direction: {
                AnalyticsUtils.logItemSelected(getString(R.string.ga_event_GetDirections));
                // The query holds "loc:" followed by latitude,longitude and the store name in
                // brackets. ACTION_VIEW lets whichever app handles the URL open it.
                String uri = "http://maps.google.com/maps?q=loc:" + location.getLatitude() + "," + location.getLongitude() + " (" + location.getName() + ")";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(uri));
                getActivity().startActivity(intent);
                break;
            }
        }
    }
}
