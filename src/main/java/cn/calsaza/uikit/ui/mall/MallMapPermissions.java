/*
 * Runs the location runtime-permission flow for MallMapToStoreActivity. It asks for fine and
 * coarse location together under request code 1, unless both are already held, in which case
 * onLocationGranted is called straight away. handleRequestResult maps the results for that code to
 * granted, never-ask-again or denied.
 */
package cn.calsaza.uikit.ui.mall;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Wrapper for Runtime Permission
 *
 */
final class MallMapPermissions {
    static final int REQUEST_LOCATION = 1;
    private static final String[] PERMISSION_LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void handleRequestResult(@NonNull MallMapToStoreActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode)
        {
            case REQUEST_LOCATION:
                // verifyPermissions needs every entry in grantResults granted, so allowing only
                // coarse location counts as a refusal. Other request codes are ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLocationGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_LOCATION)) {
                    activity.onLocationNeverAskAgain();
                } else {
                    activity.onLocationDenied();
                }
                break;
        }
    }

    static void requestLocationPermission(@NonNull MallMapToStoreActivity activity)
    {
        // hasSelfPermissions is true only when both location permissions are held. If either is
        // missing, both are requested again.
        if(PermissionUtils.hasSelfPermissions(activity,PERMISSION_LOCATION))
        {
            activity.onLocationGranted();
        }
        else {
            ActivityCompat.requestPermissions(activity,PERMISSION_LOCATION,REQUEST_LOCATION);
        }
    }
}
