/*
 * Routes runtime permission requests for AlbumSelectActivity in three groups: media, camera and
 * storage. Each request method first checks whether the group is already held and, if so, calls
 * the activity's success callback at once. Otherwise it asks the system, tagging the request with
 * the group's code. The activity forwards the system's answer to onRequestPermissionsResult, which
 * maps the code back to its group and chooses the granted, never-ask-again or denied callback. The
 * permission arrays and request codes are shared by the request path and the result path.
 */
package cn.calsaza.uikit.ui.friendcircle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AlbumSelectPermissions {
    private static final String[] MEDIA_PERMISSIONS =
            new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};

    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    /**
     * Codes other than the three below are ignored. When the grants are not all given and the
     * system would no longer show a rationale for the group, the user is treated as having chosen
     * never ask again; otherwise it is a plain denial.
     */
    static void onRequestPermissionsResult(@NonNull AlbumSelectActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_MEDIA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onMediaPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, MEDIA_PERMISSIONS)) {
                    target.onMediaPermissionNeverAskAgain();
                } else {
                    target.onMediaPermissionDenied();
                }
                break;
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // A granted camera request goes straight to openCamera, matching the
                    // already-granted path in requestCameraPermission.
                    target.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * These codes tie each system request to its branch in the switch above, so they must stay
     * distinct.
     */
    private static final int REQUEST_MEDIA = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_STORAGE = 2;

    /**
     * If both media permissions are already held, no system dialog appears and no result callback
     * will arrive.
     */
    static void requestMediaPermissions(@NonNull AlbumSelectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, MEDIA_PERMISSIONS)) {
            target.onMediaPermissionGranted();
            return;
        }

        ActivityCompat.requestPermissions(target, MEDIA_PERMISSIONS, REQUEST_MEDIA);
    }

    static void requestCameraPermission(@NonNull AlbumSelectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.openCamera();
            return;
        }

        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    private static final String[] STORAGE_PERMISSIONS =
            new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Same pattern as the other two request methods, here for the single read-storage permission.
     */
    static void requestStoragePermission(@NonNull AlbumSelectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
            return;
        }

        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }
}
