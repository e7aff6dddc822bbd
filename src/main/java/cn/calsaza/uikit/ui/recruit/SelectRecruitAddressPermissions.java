/*
 * Location permission helper for SelectRecruitAddressActivity: requestLocationPermission starts
 * locating at once when both location permissions are held and otherwise asks under request code
 * 7, and onPermissionsResult handles only that code, choosing startLocate, the never-ask-again
 * callback or the denied callback.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SelectRecruitAddressPermissions
{
    public static final int LOCATION_REQUEST_CODE = 7;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onPermissionsResult(@NonNull SelectRecruitAddressActivity target, int requestCode, int[] grantResults)
    {
        if(requestCode == LOCATION_REQUEST_CODE) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.startLocate();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationNeverAskAgain();
            } else {
                target.onLocationDenied();
            }
        }
    }

    static void requestLocationPermission(@NonNull SelectRecruitAddressActivity target)
    {
        if(PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            // With the permissions already held no dialog appears, so startLocate runs inside this
            // call instead of later from onPermissionsResult.
            target.startLocate();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }
}
