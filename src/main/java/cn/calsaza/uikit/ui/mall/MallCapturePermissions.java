/*
 * Runs the camera runtime-permission flow for MallCaptureChooseActivity. requestCameraPermission
 * starts the camera at once if CAMERA is already held, and otherwise asks for it under request
 * code 0. handleRequestResult turns the results for that code into one of three activity
 * callbacks.
 */
package cn.calsaza.uikit.ui.mall;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Wrapper for Runtime Permission
 *
 */
final class MallCapturePermissions {
    static final int REQUEST_CAMERA = 0;
    private static final String[] PERMISSION_CAMERA = {"android.permission.CAMERA"};

    static void handleRequestResult(@NonNull MallCaptureChooseActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode)
        {
            case REQUEST_CAMERA:
                // Granted opens the camera. On refusal, having no rationale to show means the user
                // chose never-ask-again; otherwise it is a plain denial. Other request codes are
                // ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_CAMERA)) {
                    activity.onCameraPermissionNeverAskAgain();
                } else {
                    activity.onCameraPermissionDenied();
                }
                break;
        }
    }

    static void requestCameraPermission(@NonNull MallCaptureChooseActivity activity)
    {
        if(PermissionUtils.hasSelfPermissions(activity,PERMISSION_CAMERA))
        {
            activity.startCamera();
        }
        else {
            ActivityCompat.requestPermissions(activity,PERMISSION_CAMERA,REQUEST_CAMERA);
        }
    }
}
