package com.valsara.app.view.fragment.location;

import e.a.a_2;
import e.a.b_2;

import java.lang.ref.WeakReference;

/**
 * Routes location permission requests and results to StoreLocatorFragment. Request code 5 starts
 * location updates; code 6 enables the my-location layer through a pending callback.
 */
final class LocationPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    private static final String[] LOCATION_PERMISSIONS_ALT = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };


    /**
     * Only one pending request-6 callback is kept at a time; a new request overwrites it.
     */
    private static a_2 pendingCallback;

    static void requestLocationPermission(StoreLocatorFragment fragment) {
        if (b_2.a(fragment.p(), LOCATION_PERMISSIONS)) {
            fragment.startLocationUpdates();
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 5);
        }
    }

    /**
     * On denial the rationale check separates the two outcomes: when no rationale is to be shown
     * the denial is treated as final, otherwise as skipped.
     */
    static void onPermissionResult(StoreLocatorFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            if (b_2.a(grantResults)) {
                fragment.startLocationUpdates();
            } else if (!b_2.a(fragment, LOCATION_PERMISSIONS)) {
                fragment.onPermissionDenied();
            } else {
                fragment.onPermissionSkipped();
            }

        } else if (requestCode == 6) {
            if (b_2.a(grantResults)) {
                if (pendingCallback != null) {
                    pendingCallback.a();
                }
            } else if (!b_2.a(fragment, LOCATION_PERMISSIONS_ALT)) {
                fragment.onPermissionDenied();
            } else {
                fragment.onPermissionSkipped();
            }

            // Cleared after any request-6 result so a later grant cannot run a stale callback.
            pendingCallback = null;
        }
    }

    static void withLocationPermission(StoreLocatorFragment fragment, boolean shouldLoad) {
        if (b_2.a(fragment.p(), LOCATION_PERMISSIONS_ALT)) {
            fragment.enableMyLocation(shouldLoad);
        } else {
            // Holds the fragment weakly so the static field does not keep a destroyed fragment
            // alive while the dialog is open.
            pendingCallback = new WeakPermissionCallback(fragment, shouldLoad);
            fragment.requestPermissions(LOCATION_PERMISSIONS_ALT, 6);
        }
    }


    private static final class WeakPermissionCallback implements a_2 {

        private final WeakReference<StoreLocatorFragment> activityRef;
        private final boolean shouldLoad;

        private WeakPermissionCallback(StoreLocatorFragment fragment, boolean shouldLoad) {
            this.activityRef = new WeakReference<>(fragment);
            this.shouldLoad = shouldLoad;
        }

        @Override
        public void a() {
            StoreLocatorFragment fragment = activityRef.get();
            if (fragment == null) {
                return;
            }
            fragment.enableMyLocation(shouldLoad);
        }
    }
}
