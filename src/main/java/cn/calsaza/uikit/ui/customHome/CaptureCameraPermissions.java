/*
 * Gates camera capture behind the CAMERA runtime permission for the capture-choose activity.
 * requestCameraPermission starts capture at once if the permission is already held, and otherwise
 * asks for it with request code 9. onPermissionResult receives the activity's permission result
 * and then starts capture, reports a permanent denial or reports a plain denial.
 */
package cn.calsaza.uikit.ui.customHome;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CaptureCameraPermissions {
    private static final String[] cameraPermissions = new String[] {Manifest.permission.CAMERA};

    static void onPermissionResult(@NonNull CustomHomeCaptureChooseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraCapture();
                } else {
                    // After a denial, having no rationale to show is taken to mean the user chose
                    // never to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            }
        }
    }

    static void requestCameraPermission(@NonNull final CustomHomeCaptureChooseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.startCameraCapture();
        } else {
            // Request code 9 must match the case in onPermissionResult, or the answer is ignored.
            ActivityCompat.requestPermissions(target, cameraPermissions, 9);
        }
    }
}
