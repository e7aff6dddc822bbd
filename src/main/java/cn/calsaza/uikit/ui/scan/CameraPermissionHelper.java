/*
 * Routes the camera permission flow for CaptureActivity. onCameraPermissionGrantedWithCheck either
 * calls the granted callback directly or asks the system for the permission.
 * onRequestPermissionsResult maps the system's answer back to one of three callbacks on the
 * activity.
 */
package cn.calsaza.uikit.ui.scan;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void onRequestPermissionsResult(@NonNull CaptureActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            // Request code 4 must match the one passed to requestPermissions below; any other code
            // is ignored.
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else {
                    // A denial is treated as permanent when the system would no longer show a
                    // rationale; otherwise it counts as an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                            cameraPermissions)) {
                        target.onCameraPermissionNeverAskAgain();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    static void onCameraPermissionGrantedWithCheck(@NonNull CaptureActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target,
                    cameraPermissions,
                    4);
        }
    }
}
