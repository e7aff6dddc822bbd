/*
 * Requests the notification posting permission for a BaseActivity and routes the result to one of
 * three activity callbacks. requestNotificationPermission either reports the permission as already
 * granted or starts the system request with code 3. The activity must pass its permission result
 * on to onRequestPermissionsResult, which ignores every other request code.
 */
package cn.calsaza.uikit.base;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NotificationPermissionHelper {

    private static final String[] notificationPermissions = new String[]{
            "android.permission.POST_NOTIFICATIONS"
    };

    static void onRequestPermissionsResult(@NonNull BaseActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 3) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.showNotificationPermissionHint();
        } else {
            // After a denial, no rationale being due means the system will not prompt again, so
            // the user is sent to settings; otherwise this counts as a plain denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, notificationPermissions)) {
                activity.showNotificationSettingsGuide();
            } else {
                activity.onNotificationPermissionDenied();
            }
        }
    }

    static void requestNotificationPermission(@NonNull BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, notificationPermissions)) {
            activity.showNotificationPermissionHint();
        } else {
            ActivityCompat.requestPermissions(activity, notificationPermissions, 3);
        }
    }
}
