/*
 * Requests the camera and storage permissions on behalf of EditProfileFragment under request code
 * 4, then routes the result back into that fragment. A full grant opens the camera. A denial where
 * Android will no longer show a rationale goes to onCameraPermissionDenied, and any other denial
 * goes to showCameraRationale.
 */
package com.valsara.app.view.fragment.account;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestCameraPermission(EditProfileFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), CAMERA_PERMISSIONS)) {
            fragment.openCamera();
        } else {
            // The answer arrives in the fragment's onRequestPermissionsResult, which passes it to
            // handlePermissionResult; both places must use the same code 4.
            fragment.requestPermissions(CAMERA_PERMISSIONS, 4);
        }
    }


    static void handlePermissionResult(
            EditProfileFragment fragment, int requestCode, int[] grantResults) {
        // Check if it's the response to the Camera permission request
        if (requestCode == 4) {
            // Check if the permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openCamera();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
                // After a denial, a false rationale check usually means the user chose not to be
                // asked again, so only the settings route is left.
                fragment.onCameraPermissionDenied();
            } else {
                fragment.showCameraRationale();
            }

        }
    }

}
