/*
 * Runs the media-video and external-storage read permission flows for SelectVideoActivity, and
 * both flows end in loading videos. withVideoPermissionCheck and withStoragePermissionCheck load
 * at once when their permission is held, and otherwise request it with code 2 or 3.
 * handlePermissionResult must receive the activity's results; it maps those codes to the matching
 * load, never-ask-again or denied callback. Choosing which of the two checks to call is left to
 * the caller.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SelectVideoPermissionHelper {

    /**
     * READ_MEDIA_VIDEO and READ_EXTERNAL_STORAGE sit in separate groups with separate codes, so
     * each result reaches its own load method and its own denial callbacks.
     */
    private static final String[] videoPermissions = {
            Manifest.permission.READ_MEDIA_VIDEO
    };
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void handlePermissionResult(@NonNull SelectVideoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadVideosWithMediaPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, videoPermissions)) {
                    target.onMediaVideoPermissionNeverAskAgain();
                } else {
                    target.onMediaVideoPermissionDenied();
                }
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadVideosWithStoragePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            // Other request codes, including those used by the other helpers, fall through
            // untouched.
            default:
                break;
        }
    }

    static void withVideoPermissionCheck(@NonNull SelectVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, videoPermissions)) {
            target.loadVideosWithMediaPermission();
        } else {
            ActivityCompat.requestPermissions(target, videoPermissions, 2);
        }
    }

    static void withStoragePermissionCheck(@NonNull SelectVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.loadVideosWithStoragePermission();
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 3);
        }
    }
}
