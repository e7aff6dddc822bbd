/*
 * Gates the recruit search list's location requests on the fine and coarse location permissions,
 * then passes the system's answer to one of three activity callbacks.
 */
package cn.calsaza.uikit.ui.recruit;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitSearchListPermissions {
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void handleRequestResult(@NonNull RecruitSearchListActivity activity, int i,
                                    int[] grantResults) {
        // Only request code 6, the code requestLocationPermission sends, is handled; any other
        // code is ignored.
        switch (i) {
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestLocation();
                }else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                    activity.onLocationPermissionNeverAskAgain();
                }else {
                    activity.onLocationPermissionDenied();
                }
        }
    }

    static void requestLocationPermission(@NonNull RecruitSearchListActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            activity.requestLocation();
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, 6);
        }
    }
}
