/*
 * Guards TiebaInfoActivity.saveImage behind the external-storage write permission.
 * withStoragePermissionCheck saves at once if the permission is held, or requests it with code 4.
 * handlePermissionResult, fed the activity's results, saves on grant or calls the never-ask-again
 * or denied callback. Any other request code is ignored.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TiebaInfoPermissionHelper {

    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void handlePermissionResult(@NonNull TiebaInfoActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.saveImage();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                target.onStoragePermissionNeverAskAgain();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    static void withStoragePermissionCheck(@NonNull TiebaInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.saveImage();
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 4);
        }
    }
}
