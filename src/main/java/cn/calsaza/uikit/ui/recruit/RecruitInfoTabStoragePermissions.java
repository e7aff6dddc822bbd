/*
 * Storage-write permission helper for RecruitEnterpriseInfoTabFragment: requestStoragePermission
 * calls saveImage when the permission is held and otherwise asks through the fragment under
 * request code 1, and onPermissionsResult handles only that code, choosing saveImage, the
 * never-ask-again callback or the denied callback.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class RecruitInfoTabStoragePermissions
{
    public static final int STORAGE_REQUEST_CODE = 1;
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void onPermissionsResult(@NonNull RecruitEnterpriseInfoTabFragment target, int requestCode, int[] grantResults)
    {
        if(requestCode == STORAGE_REQUEST_CODE) {
            // Every result must be granted to save; on refusal the rationale check uses the
            // library's Fragment overload, so it runs against the fragment itself.
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.saveImage();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.onStoragePermissionNeverAskAgain();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    static void requestStoragePermission(@NonNull RecruitEnterpriseInfoTabFragment target)
    {
        FragmentActivity activity = target.requireActivity();
        if(PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            target.saveImage();
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }
}
