/*
 * Runs the location and audio permission flows for PostActivity. Each with...Check method calls
 * the activity's action at once when every permission in its group is already held. Otherwise it
 * asks the system with request code 0 for location or 1 for audio. The activity must pass its
 * permission results into handlePermissionResult, which matches those same codes and routes each
 * one to the granted, never-ask-again or denied callback.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostPermissionHelper {

    /**
     * Both location permissions are requested together, and verifyPermissions needs every result
     * granted, so the picker opens only when both are allowed.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static final String[] audioPermissions = {
            Manifest.permission.RECORD_AUDIO
    };

    static void handlePermissionResult(@NonNull PostActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showLocationPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                    target.onLocationPermissionNeverAskAgain();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecordDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
                    target.onRecordPermissionNeverAskAgain();
                } else {
                    target.onRecordPermissionDenied();
                }
                break;
            // Request codes not issued by this helper are ignored.
            default:
                break;
        }
    }

    static void withLocationPermissionCheck(@NonNull PostActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
            target.showLocationPicker();
        } else {
            ActivityCompat.requestPermissions(target, locationPermissions, 0);
        }
    }

    static void withAudioPermissionCheck(@NonNull PostActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, audioPermissions)) {
            target.showRecordDialog();
        } else {
            ActivityCompat.requestPermissions(target, audioPermissions, 1);
        }
    }
}
