/*
 * Location permission helper for RecruitEnterpriseListActivity: requestLocationPermission calls
 * locateCurrentCity at once when both location permissions are held and otherwise asks under
 * request code 2, and onPermissionsResult handles only that code, choosing locateCurrentCity, the
 * never-ask-again callback or the denied callback.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitListLocationPermissions
{
    public static final int LOCATION_REQUEST_CODE = 2;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onPermissionsResult(@NonNull RecruitEnterpriseListActivity target, int requestCode, int[] grantResults)
    {
        // Results carrying any other request code are ignored; the codes used by these helpers (0,
        // 1, 2, 3, 4, 5, 7) are all distinct.
        if(requestCode == LOCATION_REQUEST_CODE) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.locateCurrentCity();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationNeverAskAgain();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }

    static void requestLocationPermission(@NonNull RecruitEnterpriseListActivity target)
    {
        if(PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locateCurrentCity();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }
}
