/*
 * Runs the same storage-permission flow for NewsDetailActivity. The image is saved directly if the
 * permission is already held, otherwise it is requested with code 0, and onRequestResult maps that
 * code's result to saveImage or a denial callback.
 */
package cn.calsaza.uikit.ui.news;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewsDetailPermissions {
    private final static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void onRequestResult(@NonNull NewsDetailActivity newsDetailActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Must match the request code passed in requestStoragePermission; other codes fall
            // through untouched.
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    newsDetailActivity.saveImage();
                } else {
                    // No rationale after a denial means don't-ask-again was chosen; otherwise it
                    // is a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(newsDetailActivity, storagePermissions)) {
                        newsDetailActivity.onStoragePermissionNeverAskAgain();
                    } else {
                        newsDetailActivity.onStoragePermissionDenied();
                    }
                }
                break;
        }
    }

    static void requestStoragePermission(@NonNull NewsDetailActivity newsDetailActivity) {
        if (PermissionUtils.hasSelfPermissions(newsDetailActivity, storagePermissions)) {
            newsDetailActivity.saveImage();
        } else {
            ActivityCompat.requestPermissions(newsDetailActivity, storagePermissions, 0);
        }
    }
}
