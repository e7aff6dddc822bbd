/*
 * Storage-write permission helper for RecruitLiveJobFairDetailActivity: requestStoragePermission
 * runs saveImageWithPermission at once when the permission is already held and otherwise asks the
 * system under request code 4, and onPermissionsResult later sends the answer for that code to the
 * save, never-ask-again or denied callback.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LiveJobFairStoragePermissions
{
    public static final int STORAGE_REQUEST_CODE = 4;
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void onPermissionsResult(@NonNull RecruitLiveJobFairDetailActivity target, int requestCode, int[] grantResults)
    {
        if(requestCode == STORAGE_REQUEST_CODE) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.saveImageWithPermission();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                // Reached when the grant was refused and the platform says no rationale should be
                // shown, which after a refusal means further prompts are suppressed.
                target.onStoragePermissionNeverAskAgain();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    static void requestStoragePermission(@NonNull RecruitLiveJobFairDetailActivity target)
    {
        if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.saveImageWithPermission();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }
}
