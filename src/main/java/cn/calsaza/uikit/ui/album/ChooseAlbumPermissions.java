/*
 * Checks and requests the camera permission for ChooseAlbumActivity and sends the outcome back to
 * it. If the permission is already held, the camera opens at once; otherwise the system is asked
 * with request code 5. The activity must forward its permission result to
 * onRequestPermissionsResult, which opens the camera when the permission is granted or calls the
 * matching denial callback.
 */
package cn.calsaza.uikit.ui.album;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 相机权限处理
 */
final class ChooseAlbumPermissions {

    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    /**
     * 启动权限
     */
    static void requestCameraPermission(@NonNull ChooseAlbumActivity target) {
        String[] PERMISSION_GETIS = cameraPermissions;

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIS)) {
            target.openCamera();
        } else {
            // The same request code 5 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_GETIS, 5);
        }
    }

    /**
     * 请求回调
     */
    static void onRequestPermissionsResult(@NonNull ChooseAlbumActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    // After a denial, having no rationale to show means the user chose not to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                        target.onCameraPermissionNeverAskAgain();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }

    }


}
