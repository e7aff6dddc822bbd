/*
 * Handles the camera permission and the camera-plus-microphone permissions for
 * ShortVideoRecordActivity. Each request method first checks the current grants and calls the
 * activity's granted callback at once; otherwise it asks the system with its own request code.
 * handlePermissionResult maps the result for that code to the granted, never-ask or denied
 * callback.
 */
package cn.calsaza.uikit.ui.dynamic;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 短视频录制 Activity 的权限处理辅助类
 */
final class ShortVideoPermissionHelper {

    // 摄像头权限请求码
    private static final int REQUEST_CAMERA_PERMISSION = 26;
    // 摄像头+录音权限请求码
    private static final int REQUEST_CAMERA_AUDIO_PERMISSION = 27;

    /**
     * Each permission set pairs with one request code and is used for the grant check, the request
     * and the rationale test.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            "android.permission.CAMERA"
    };

    private static final String[] CAMERA_AUDIO_PERMISSIONS = new String[]{
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
    };

    /**
     * 处理权限请求结果回调
     */
    static void handlePermissionResult(@NonNull ShortVideoRecordActivity activity, int requestCode, int[] grantResults) {
        // Unknown request codes reach default and are ignored, so the activity can pass every
        // result here.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // 摄像头权限结果处理
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onCameraPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraPermissionNeverAsk();
                } else {
                    activity.onCameraPermissionDenied();
                }
                break;
            case REQUEST_CAMERA_AUDIO_PERMISSION:
                // 摄像头+录音权限结果处理
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onCameraAudioPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_AUDIO_PERMISSIONS)) {
                    activity.onCameraAudioPermissionNeverAsk();
                } else {
                    activity.onCameraAudioPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求摄像头权限
     */
    static void requestCameraPermission(@NonNull ShortVideoRecordActivity activity) {
        // When the permission is already held, the callback runs synchronously and no dialog is
        // shown.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * 请求摄像头+录音权限
     */
    static void requestCameraAndAudioPermission(@NonNull ShortVideoRecordActivity activity) {
        // Both permissions must already be held; if either is missing, the pair is requested
        // together.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_AUDIO_PERMISSIONS)) {
            activity.onCameraAudioPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_AUDIO_PERMISSIONS, REQUEST_CAMERA_AUDIO_PERMISSION);
        }
    }
}
