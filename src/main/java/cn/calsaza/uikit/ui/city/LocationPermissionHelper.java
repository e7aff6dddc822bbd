/*
 * Gets location permission for CitySelectActivity and routes the outcome back to it.
 * requestLocationPermission either locates at once or asks the system. handlePermissionResult is
 * fed from the activity's result callback and reacts to the answer. Both methods use the shared
 * request code 8.
 */
package cn.calsaza.uikit.ui.city;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 位置权限处理工具类
 */
final class LocationPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 请求位置权限
     * @param activity CitySelectActivity实例
     */
    static void requestLocationPermission(@NonNull CitySelectActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.locateCity();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 8);
        }
    }

    /**
     * 处理权限请求结果
     * @param activity CitySelectActivity实例
     * @param requestCode 请求码
     * @param grantResults 授权结果
     */
    static void handlePermissionResult(@NonNull CitySelectActivity activity, 
                                       int requestCode, 
                                       int[] grantResults) {
        if (requestCode != 8) {
            return; // 不是位置权限请求，不处理
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.locateCity();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            // Not granted and no rationale offered any more means the user chose not to be asked
            // again; otherwise it is a plain denial.
            activity.onLocationNeverAskAgain();
        } else {
            activity.onLocationDenied();
        }
    }

}
