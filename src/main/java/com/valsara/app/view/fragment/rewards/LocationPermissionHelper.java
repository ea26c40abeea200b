/*
 * Gates the location-based check-in on location permission. requestLocationWithPermission starts
 * updates at once when both permissions are held; otherwise it stores one pending callback and
 * asks the fragment to request them under request code 0. onPermissionResult, forwarded from the
 * fragment, runs that callback only when the grant results verify, then clears it.
 */
package com.valsara.app.view.fragment.rewards;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {

    /**
     * Static, so only one pending request exists; a second request before the result arrives
     * replaces the first.
     */
    private static GrantableRequest pendingCallback;
    private static final String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationWithPermission(EarnManuallyFragment fragment, String barcode){
        if(PermissionUtils.hasSelfPermissions(fragment.requireContext(), locationPermissions)) {
            fragment.requestLocationUpdates(barcode);
        } else {
            pendingCallback = new PermissionGrantedCallback(fragment, barcode);
            fragment.requestPermissions(locationPermissions, 0);
        }
    }

    static void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 0 && pendingCallback != null && PermissionUtils.verifyPermissions(grantResults)) {
            pendingCallback.grant();
        }
        // Cleared on every result, granted or not, so a denied request is dropped rather than kept
        // for later.
        pendingCallback = null;
    }

    private static final class PermissionGrantedCallback implements GrantableRequest {

        /**
         * Weak so the static pending callback does not keep a closed fragment alive; grant then
         * does nothing.
         */
        private final WeakReference<EarnManuallyFragment> fragmentRef;
        private final String barcode;

        private PermissionGrantedCallback(EarnManuallyFragment fragment, String barcode) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.barcode = barcode;
        }

        @Override
        public void proceed() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            EarnManuallyFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.requestLocationUpdates(barcode);
        }
    }
}
