/*
 * Location permission helper for RecruitHome2Fragment: requestLocationPermission calls locate when
 * both location permissions are held and otherwise asks through the fragment under request code 3,
 * and onPermissionsResult handles only that code, choosing locate, the never-ask-again callback or
 * the denied callback.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class RecruitHome2LocationPermissions
{
    public static final int LOCATION_REQUEST_CODE = 3;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onPermissionsResult(@NonNull RecruitHome2Fragment target, int requestCode, int[] grantResults)
    {
        if(requestCode == LOCATION_REQUEST_CODE) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.locate();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationPermissionNeverAskAgain();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }

    static void requestLocationPermission(@NonNull RecruitHome2Fragment target)
    {
        // The permission check needs a Context, taken from the host activity; requireActivity
        // throws if the fragment is not attached, so this may only run while it is.
        FragmentActivity activity = target.requireActivity();
        if(PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            target.locate();
        } else {
            // Asking through the fragment rather than ActivityCompat makes the result arrive in
            // the fragment's own permission callback.
            target.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }
}
