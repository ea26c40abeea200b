package com.valsara.app.view.fragment.rewards;

import android.Manifest;

import java.lang.ref.WeakReference;

final class LocationPermissionHelper {

    /**
     * Static, so it holds at most one pending request. A newer request that still needs permission
     * replaces the older one.
     */
    private static e.a.a_2 pendingCallback;
    private static final String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationWithPermission(EarnManuallyFragment fragment, String barcode){
        if(e.a.b_2.a(fragment.p(), locationPermissions)) {
            fragment.requestLocationUpdates(barcode);
        } else {
            // The callback is stored before the permission prompt is shown, so the permission
            // result handler can run it. Request code 0 is used.
            pendingCallback = new PermissionGrantedCallback(fragment, barcode);
            fragment.requestPermissions(locationPermissions, 0);
        }
    }

    private static final class PermissionGrantedCallback implements e.a.a_2 {

        /**
         * A weak reference, so the static pending callback does not keep a destroyed fragment
         * alive.
         */
        private final WeakReference<EarnManuallyFragment> fragmentRef;
        private final String barcode;

        private PermissionGrantedCallback(EarnManuallyFragment fragment, String barcode) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.barcode = barcode;
        }

        @Override
        public void a() {
            EarnManuallyFragment fragment = fragmentRef.get();
            // If the fragment has already been collected, a late grant does nothing.
            if (fragment == null) {
                return;
            }

            fragment.requestLocationUpdates(barcode);
        }
    }
}
