/*
 * Location permission helper for RecruitPositionListActivity: requestLocationPermission calls
 * onLocationPermissionGranted directly when both location permissions are already held and
 * otherwise asks under request code 5, and onPermissionsResult handles only that code, sending the
 * outcome to the granted, never-ask-again or denied callback.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PositionListLocationPermissions
{
    public static final int LOCATION_REQUEST_CODE = 5;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onPermissionsResult(@NonNull RecruitPositionListActivity target, int requestCode, int[] grantResults)
    {
        if(requestCode == LOCATION_REQUEST_CODE) {
            // Fine and coarse location must both be granted; if the user allows only one of them,
            // the result falls through to the never-ask-again or denied branch.
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.onLocationPermissionGranted();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationPermissionNeverAskAgain();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }

    static void requestLocationPermission(@NonNull RecruitPositionListActivity target)
    {
        if(PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }
}
