/*
 * Gets write-to-external-storage permission for ResoldInfoActivity before an image is saved, then
 * routes the outcome to one of the activity's three callbacks. requestStoragePermission starts the
 * flow under request code 0. The activity must forward its permission result to
 * onRequestPermissionsResult, which acts only on that code.
 */
package cn.calsaza.uikit.ui.resold;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ResoldStoragePermissions {
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void onRequestPermissionsResult(@NonNull ResoldInfoActivity target, int requestCode, int[] results) {
        // Any request code other than 0 falls through with no callback, so results for other
        // requests are ignored here.
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(results)) {
                    target.saveImage();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onStoragePermissionDenied();
                } else {
                    target.onStorageNeverAskAgain();
                }
        }
    }

    static void requestStoragePermission(@NonNull ResoldInfoActivity target) {
        // If the permission is already held, the dialog is skipped and the image is saved straight
        // away.
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.saveImage();
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 0);
        }
    }
}
