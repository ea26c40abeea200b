// Stand-in for FusedLocationProviderClient of Google Play services location, which is not served
// here. Updates come from Android's LocationManager (the providers the request's priority uses),
// on the given looper (main looper when null); availability is reported when updates start and
// whenever one of those providers is turned on or off.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, Relay> relays = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        final Relay relay = new Relay(callback);
        for (String provider : request.providers()) {
            if (locationManager.getAllProviders().contains(provider)) {
                relay.providers.add(provider);
                locationManager.requestLocationUpdates(provider, request.minTime(), 0, relay, target);
            }
        }
        relays.put(callback, relay);
        new Handler(target).post(relay::reportAvailability);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Relay relay = relays.remove(callback);
        if (relay != null) {
            relay.removed = true;
            locationManager.removeUpdates(relay);
        }
        return Tasks.forResult(null);
    }

    private class Relay implements LocationListener {
        final LocationCallback callback;
        final List<String> providers = new ArrayList<>();
        boolean removed;

        Relay(LocationCallback callback) {
            this.callback = callback;
        }

        void reportAvailability() {
            if (removed) {
                return;
            }
            boolean available = false;
            for (String provider : providers) {
                available |= locationManager.isProviderEnabled(provider);
            }
            callback.onLocationAvailability(new LocationAvailability(available));
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!removed) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
