/*
 * Runs the single write-storage permission flow for ViewChatVideoActivity. requestWriteStorage
 * saves at once when the permission is held; otherwise it requests it under code 29.
 * onPermissionResult, fed from the activity, calls saveVideo on a grant. A refusal with no
 * rationale left goes to onWriteStorageNeverAskAgain, and any other refusal goes to
 * onWriteStorageDenied.
 */
package cn.calsaza.uikit.ui.chat;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class ViewChatVideoPermissions {

    /**
     * The only code this class answers; any other code passes through onPermissionResult with no
     * effect.
     */
    private static final int REQUEST_WRITE_STORAGE = 29;

    private static final String[] writeStoragePermissions = new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE" };

    static void onPermissionResult(@NonNull ViewChatVideoActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.saveVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, writeStoragePermissions)) {
                    activity.onWriteStorageNeverAskAgain();
                } else {
                    activity.onWriteStorageDenied();
                }
                break;
        }
    }

    static void requestWriteStorage(@NonNull ViewChatVideoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, writeStoragePermissions)) {
            activity.saveVideo();
        } else {
            ActivityCompat.requestPermissions(activity, writeStoragePermissions, REQUEST_WRITE_STORAGE);
        }
    }
}
