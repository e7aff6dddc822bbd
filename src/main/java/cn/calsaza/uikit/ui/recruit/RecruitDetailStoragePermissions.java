/*
 * Storage-write permission helper for RecruitEnterpriseDetailActivity: requestStoragePermission
 * saves the poster image at once when the permission is held and otherwise asks under request code
 * 0, and onPermissionsResult handles only that code, routing the answer to the save,
 * never-ask-again or denied callback.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitDetailStoragePermissions
{
    public static final int STORAGE_REQUEST_CODE = 0;
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void onPermissionsResult(@NonNull RecruitEnterpriseDetailActivity target, int requestCode, int[] grantResults)
    {
        if(requestCode == STORAGE_REQUEST_CODE) {
            // verifyPermissions needs every result granted; an empty result array, as from an
            // interrupted request, counts as refused.
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.savePosterImage();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.onStoragePermissionNeverAskAgain();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    static void requestStoragePermission(@NonNull RecruitEnterpriseDetailActivity target)
    {
        if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.savePosterImage();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }
}
