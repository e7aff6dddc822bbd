/*
 * Checks both location permissions for the splash activity and routes the outcome. When they are
 * already held it calls requestLocation; otherwise it asks the system under request code 28, and
 * handleRequestPermissionsResult maps the answer for that code to requestLocation,
 * onLocationNeverAskAgain or onLocationDenied.
 */
package cn.calsaza.uikit.ui.splash;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashPermissions {

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    static void requestLocationWithCheck(@NonNull SplashActivity activity) {
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.requestLocation();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 28);
        }
    }

    static void handleRequestPermissionsResult(@NonNull SplashActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 28:
                // verifyPermissions needs every grant entry to be granted; after a refusal, a
                // false rationale flag is taken to mean the user chose never ask again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                    activity.onLocationNeverAskAgain();
                } else {
                    activity.onLocationDenied();
                }
                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
