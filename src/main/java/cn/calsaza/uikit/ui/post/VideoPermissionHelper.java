/*
 * Gates VideoActivity.startRecording behind CAMERA and RECORD_AUDIO together.
 * withCameraPermissionCheck starts at once when both are held, or requests them with code 5.
 * handlePermissionResult, called from the activity's onRequestPermissionsResult, starts recording
 * only when every result is granted.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoPermissionHelper {

    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    };

    static void handlePermissionResult(@NonNull VideoActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startRecording();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                target.onCameraPermissionNeverAskAgain();
            } else {
                target.onCameraPermissionDenied();
            }
        }
    }

    static void withCameraPermissionCheck(@NonNull VideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.startRecording();
        } else {
            ActivityCompat.requestPermissions(target, cameraPermissions, 5);
        }
    }
}
