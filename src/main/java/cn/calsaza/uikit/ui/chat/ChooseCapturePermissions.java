/*
 * Runs the camera and camera-plus-microphone permission flows for a ChooseCaptureActivity. Each
 * request method runs the capture action at once when every permission in its set is held;
 * otherwise it asks the system under a request code. onPermissionResult maps that code back to the
 * same set. A grant runs takePhoto or recordVideo. A refusal with no rationale left on the set
 * goes to the never-ask-again handler, and any other refusal goes to the denied handler. The
 * activity must forward its permission results here for a request to finish.
 */
package cn.calsaza.uikit.ui.chat;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class ChooseCapturePermissions {

    /**
     * onPermissionResult tells the flows apart only by these numbers, so they must not clash with
     * other request codes the activity uses.
     */
    private static final int REQUEST_CAMERA = 6;
    private static final int REQUEST_CAMERA_AUDIO = 7;

    private static final String[] cameraPermissions = new String[]{ "android.permission.CAMERA" };
    private static final String[] cameraAudioPermissions = new String[]{ "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };

    /**
     * A request code not listed here falls through the switch and is ignored.
     */
    static void onPermissionResult(@NonNull ChooseCaptureActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.takePhoto();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.onCameraNeverAskAgain();
                } else {
                    activity.onCameraDenied();
                }
                break;
            case REQUEST_CAMERA_AUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.recordVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraAudioPermissions)) {
                    activity.onCameraAudioNeverAskAgain();
                } else {
                    activity.onCameraAudioDenied();
                }
                break;
        }
    }

    static void requestCamera(@NonNull ChooseCaptureActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.takePhoto();
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
        }
    }

    static void requestCameraAndAudio(@NonNull ChooseCaptureActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraAudioPermissions)) {
            activity.recordVideo();
        } else {
            ActivityCompat.requestPermissions(activity, cameraAudioPermissions, REQUEST_CAMERA_AUDIO);
        }
    }
}
