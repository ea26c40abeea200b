/*
 * Checks location permissions for StoreLocatorFragment. Each entry point either calls the fragment
 * at once or asks the system, using request code 5 to start updates or 6 to enable my-location.
 * The fragment must forward its results to onPermissionResult, which proceeds when the permissions
 * are granted. Otherwise it calls onPermissionDenied when no rationale should be shown, as after
 * "don't ask again", and onPermissionSkipped when one should. For code 6, the shouldLoad flag
 * waits in the static pendingCallback until the result arrives.
 */
package com.valsara.app.view.fragment.location;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LocationPermissionHelper {

    /**
     * Both arrays list the same two permissions, and each request code checks against its own
     * array.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    private static final String[] LOCATION_PERMISSIONS_ALT = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };


    /**
     * Static, so only one enable request is remembered: a second call before its result replaces
     * the first. It is cleared after any code-6 result.
     */
    private static GrantableRequest pendingCallback;

    static void startLocationUpdatesWithPermissionCheck(StoreLocatorFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), LOCATION_PERMISSIONS)) {
            fragment.startLocationUpdates();
        } else {
            // Requesting through the fragment delivers the result to the fragment's
            // onRequestPermissionsResult, which must pass it here.
            fragment.requestPermissions(LOCATION_PERMISSIONS, 5);
        }
    }

    static void onPermissionResult(StoreLocatorFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            // Proceeds only when the returned grant results all report granted.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startLocationUpdates();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                fragment.onPermissionDenied();
            } else {
                fragment.onPermissionSkipped();
            }

        } else if (requestCode == 6) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingCallback != null) {
                    pendingCallback.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS_ALT)) {
                fragment.onPermissionDenied();
            } else {
                fragment.onPermissionSkipped();
            }

            pendingCallback = null;
        }
    }

    static void enableMyLocationWithPermissionCheck(StoreLocatorFragment fragment, boolean shouldLoad) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), LOCATION_PERMISSIONS_ALT)) {
            fragment.enableMyLocation(shouldLoad);
        } else {
            pendingCallback = new WeakPermissionCallback(fragment, shouldLoad);
            fragment.requestPermissions(LOCATION_PERMISSIONS_ALT, 6);
        }
    }


    /**
     * The WeakReference stops the static pendingCallback from keeping a destroyed fragment alive.
     * If the fragment has been collected, grant does nothing.
     */
    private static final class WeakPermissionCallback implements GrantableRequest {

        private final WeakReference<StoreLocatorFragment> fragmentRef;
        private final boolean shouldLoad;

        private WeakPermissionCallback(StoreLocatorFragment fragment, boolean shouldLoad) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.shouldLoad = shouldLoad;
        }

        // Only grant() is called (from onPermissionResult); proceed and cancel have no caller.
        @Override
        public void proceed() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            StoreLocatorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.enableMyLocation(shouldLoad);
        }
    }
}
