package com.valsara.app.view.fragment.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galberia.app.GalberiaApplication;
import com.galberia.auth.UserProfile;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.helper.GeocodeHelper;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.PopUpFragment;
import com.valsara.app.view.fragment.TokenWebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import geocode.GeocodeServer;

/** Find a store, store details and favourite store, from the Stores tab, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoresJobTest {
    private final AppLauncher host = new AppLauncher();
    private GeocodeServer geocoder;

    @After
    public void tearDown() {
        host.stopBackend();
        if (geocoder != null) geocoder.stop();
    }

    @Test
    public void findStoreOnListAndMapAndOpenIt() throws Exception {
        StoreLocatorFragment stores = enterAsGuestOnStoresTab(39.7801, -89.6801);
        // Both stores of meta.json, the nearest to the user first, each with its distance.
        assertEquals(List.of("Lake Road", "Main Street"), shownNames(stores));
        assertEquals("0.01 miles", rowText(stores, 0, R.id.txt_distance));

        stores.binding.segmentRight.performClick();
        host.run(1000);
        assertEquals(View.GONE, stores.binding.resultsList.getVisibility());
        assertEquals(View.VISIBLE, stores.binding.mapContainer.getVisibility());
        GoogleMap map = map(stores);
        List<String> pins = new ArrayList<>();
        Marker mainStreet = null;
        for (Marker marker : map.getMarkers()) {
            pins.add(marker.getTitle());
            if ("Main Street".equals(marker.getTitle())) mainStreet = marker;
        }
        assertTrue(pins.containsAll(List.of("Lake Road", "Main Street")));
        // Locate me: the map comes back to the user.
        stores.binding.myLocationButton.performClick();
        host.run(300);
        assertEquals(39.7801, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(14f, map.getCameraPosition().zoom, 0f);
        map.clickInfoWindow(mainStreet);
        host.run(500);
        assertEquals("Main Street", ((LocationDetailFragment) top()).location.getName());
    }

    @Test
    public void nameFilterStartsAtThreeCharacters() throws Exception {
        StoreLocatorFragment stores = enterAsGuestOnStoresTab(39.7801, -89.6801);
        stores.binding.searchButton.performClick();
        type(stores, "ma");
        assertEquals(2, shownNames(stores).size());
        type(stores, "mai");
        assertEquals(List.of("Main Street"), shownNames(stores));
        type(stores, "pizza");
        assertEquals(0, shownNames(stores).size());
        assertEquals(View.VISIBLE, stores.binding.noResultsView.getVisibility());
    }

    @Test
    public void addressSearchListsStoresWithinRadiusFromThatPlace() throws Exception {
        StoreLocatorFragment stores = enterAsGuestOnStoresTab(41.8781, -87.6298);
        stores.binding.searchButton.performClick();
        search(stores, "1 Main Street Springfield");
        assertEquals(List.of("Main Street", "Lake Road"), shownNames(stores));
        assertEquals("0.00 miles", rowText(stores, 0, R.id.txt_distance));
        // An '&' stays part of the address.
        search(stores, "Springfield & 20 Lake Road");
        assertEquals(List.of("Lake Road", "Main Street"), shownNames(stores));
    }

    @Test
    public void addressSearchWithNothingNearSaysSo() throws Exception {
        StoreLocatorFragment stores = enterAsGuestOnStoresTab(39.7801, -89.6801);
        stores.binding.searchButton.performClick();
        // A place the geocoder knows, but far from every store; then one it does not know.
        for (String address : new String[]{"Chicago", "Nowhere Lane"}) {
            search(stores, address);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Sorry, there aren't any locations within 50.0 miles.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
        }
    }

    @Test
    public void storeDetailsOpenOnTodayAndCallDirectAndOrder() throws Exception {
        StoreLocatorFragment stores = enterAsGuestOnStoresTab(39.7801, -89.6801);
        stores.binding.resultsList.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.run(500);
        LocationDetailFragment detail = (LocationDetailFragment) top();
        assertEquals("Main Street", detail.location.getName());
        ArrayList<View> named = new ArrayList<>();
        detail.getView().findViewsWithText(named, "Main Street", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
        // Main Street's hours are Sun, Mon-Fri, Sat: the pager opens on today's page.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertEquals(today == Calendar.SUNDAY ? 0 : today == Calendar.SATURDAY ? 2 : 1, detail.binding.hoursPager.getCurrentItem());
        assertEquals(View.GONE, detail.binding.header.imageButtonRight.getVisibility());

        detail.binding.btnCall.performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:2175550101", call.getDataString());
        detail.binding.btnDirection.performClick();
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?q=loc:39.7990,-89.6440 (Main Street)", directions.getDataString());
        detail.binding.btnOrder.performClick();
        host.run(1000);
        assertTrue(top() instanceof TokenWebFragment);
    }

    @Test
    public void chooseFavouriteStoreThenAddAnotherFromItsDetails() throws Exception {
        host.startBackend();
        host.signIn("ann@example.com", "password1", "Ann");
        // As the login screen leaves it; the profile step is not this job.
        PizzaFactoryApplication.preferences.addToStringSet("profile_done", GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getUserId());
        locationOn();
        host.launch(AppLauncher.launcherIntent());
        // A user with no favourite store is asked for one first, under a prompt for location.
        PopUpFragment prompt = (PopUpFragment) top();
        prompt.getView().findViewById(R.id.button).performClick();
        host.run(300);
        ShadowActivity.PermissionsRequest request = shadowOf(host.current).getLastRequestedPermission();
        shadowOf(host.current).grantPermissions(request.requestedPermissions);
        host.current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        host.run(300);
        StoreLocatorFragment chooser = (StoreLocatorFragment) top();
        assertTrue(chooser.favoriteMode);
        moveTo(39.7801, -89.6801);
        chooser.binding.resultsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(300);
        chooser.binding.doneButton.performClick();
        UserProfile user = GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo();
        waitFor(() -> PizzaFactoryApplication.preferences.containsInStringSet("fav_location_done", user.getUserId()));
        assertTrue(PizzaFactoryApplication.preferences.containsInStringSet("fav_location_done", user.getUserId()));
        assertEquals("102", user.getFavouriteLocationIds());

        StoreLocatorFragment stores = storesTab();
        moveTo(39.7991, -89.6441);
        // The favourite is kept first, ahead of the nearer Main Street.
        assertEquals(List.of("Lake Road", "Main Street"), shownNames(stores));
        stores.binding.resultsList.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.run(500);
        LocationDetailFragment detail = (LocationDetailFragment) top();
        detail.binding.header.imageButtonRight.performClick();
        waitFor(() -> detail.isFavorite);
        assertTrue(detail.isFavorite);
        assertEquals("101", GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getFavouriteLocationIds());
    }

    // ---- the user's steps ----

    private StoreLocatorFragment enterAsGuestOnStoresTab(double lat, double lng) throws Exception {
        host.startBackend();
        geocoder = new GeocodeServer();
        geocoder.start(0);
        GeocodeHelper.baseUrl = geocoder.getBaseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationOn();
        host.launch(AppLauncher.launcherIntent());
        for (int i = 0; i < 50 && host.current.findViewById(R.id.guest_button) == null; i++) host.run(200);
        host.current.findViewById(R.id.guest_button).performClick();
        host.run(2000);
        StoreLocatorFragment stores = storesTab();
        moveTo(lat, lng);
        return stores;
    }

    private void locationOn() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private void moveTo(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        host.run(500);
    }

    private StoreLocatorFragment storesTab() {
        host.current.findViewById(R.id.navigation_store).performClick();
        host.run(1500);
        return (StoreLocatorFragment) ((FragmentActivity) host.current).getSupportFragmentManager().findFragmentByTag("StoreLocatorFragment");
    }

    private void type(StoreLocatorFragment stores, String text) {
        stores.binding.queryEditText.setText(text);
        host.run(300);
    }

    private void search(StoreLocatorFragment stores, String address) {
        type(stores, address);
        RecyclerView.Adapter<?> before = stores.binding.resultsList.getAdapter();
        Dialog shown = ShadowDialog.getLatestDialog();
        stores.binding.queryEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> stores.binding.resultsList.getAdapter() != before || ShadowDialog.getLatestDialog() != shown);
    }

    /** Lets the app run until the answer of a network call has shown (at most 10 s). */
    private void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) host.run(200);
    }

    private Fragment top() {
        Fragment top = null;
        for (Fragment fragment : ((FragmentActivity) host.current).getSupportFragmentManager().getFragments())
            if (fragment instanceof BaseFragment) top = fragment;
        return top;
    }

    private GoogleMap map(StoreLocatorFragment stores) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) stores.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        host.run(200);
        return map[0];
    }

    private List<String> shownNames(StoreLocatorFragment stores) {
        RecyclerView list = stores.binding.resultsList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(((LocationListAdapter.LocationViewHolder) list.findViewHolderForAdapterPosition(i)).binding.nameText.getText().toString());
        return names;
    }

    private String rowText(StoreLocatorFragment stores, int position, int id) {
        return ((TextView) stores.binding.resultsList.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
