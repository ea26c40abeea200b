/*
 * Keeps the permission sets and request codes for the earn screen: 1 for the barcode scanner, 2
 * for location and 3 for the receipt camera. Each request method opens its target in
 * EarnPointsFragment directly when all permissions are held, and otherwise has the fragment
 * request them. onPermissionResult then maps the answer to the fragment's next step.
 */
package com.valsara.app.view.fragment.rewards;

import permissions.dispatcher.PermissionUtils;

final class RewardsPermissions {

    /**
     * Same three permissions as CAPTURE_PERMISSIONS; the two sets differ only in the request code
     * they go out with.
     */
    private static final String[] SCAN_PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static final String[] CAPTURE_PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * With all permissions held, the scanner opens at once; otherwise the fragment requests them
     * with code 1.
     */
    static void requestScanAccess(EarnPointsFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), SCAN_PERMISSIONS)) {
            fragment.openBarcodeScanner();
        } else {
            fragment.requestPermissions(SCAN_PERMISSIONS, 1);
        }
    }

    /**
     * The codes must match those used below, and an unknown code does nothing. A camera refusal
     * with no rationale to show, meaning the system will not ask again, goes to handleCameraDenied
     * and its settings dialog; any other refusal only closes the explanation screen.
     */
    static void onPermissionResult(EarnPointsFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openBarcodeScanner();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, SCAN_PERMISSIONS)) {
                    fragment.handleCameraDenied();
                } else {
                    fragment.dismissCameraPopupOnce();
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startLocationUpdates();
                } else {
                    // Refusing location still checks in, using only the barcode and any
                    // locationId.
                    fragment.handleLocationDenied();
                }
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAPTURE_PERMISSIONS)) {
                    fragment.handleCameraDenied();
                } else {
                    fragment.dismissCameraPopupOnce();
                }
                break;
        }
    }

    /**
     * Receipt camera counterpart of requestScanAccess, using code 3.
     */
    static void requestCaptureAccess(EarnPointsFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), CAPTURE_PERMISSIONS)) {
            fragment.openCamera();
        } else {
            fragment.requestPermissions(CAPTURE_PERMISSIONS, 3);
        }
    }

    /**
     * With location already granted, updates start at once; otherwise code 2 is requested, and
     * even a refusal still ends in a check-in.
     */
    static void requestLocationAccess(EarnPointsFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), LOCATION_PERMISSIONS)) {
            fragment.startLocationUpdates();
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 2);
        }
    }
}
