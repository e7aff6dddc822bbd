/*
 * Gates saving an image from NewsDetailNormalFragment on the write-external-storage permission.
 * requestStoragePermission saves at once when the permission is held, otherwise asks through the
 * fragment with request code 1, and onRequestResult turns that code's result into a save or one of
 * two denial callbacks.
 */
package cn.calsaza.uikit.ui.news;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class NewsDetailNormalPermissions {
    private final static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void onRequestResult(@NonNull NewsDetailNormalFragment newsDetailNormalFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Only code 1, the one requestStoragePermission uses, is handled; any other request
            // code is ignored.
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    newsDetailNormalFragment.saveImageWithPermission();
                } else {
                    // A denial with no rationale to show means the user chose not to be asked
                    // again, so that case gets its own callback.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(newsDetailNormalFragment, NewsDetailNormalPermissions.storagePermissions)) {
                        newsDetailNormalFragment.onStoragePermissionNeverAskAgain();
                    } else {
                        newsDetailNormalFragment.onStoragePermissionDenied();
                    }
                }
                break;
        }
    }

    static void requestStoragePermission(@NonNull NewsDetailNormalFragment newsDetailNormalFragment) {
        final FragmentActivity fa = newsDetailNormalFragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(fa, NewsDetailNormalPermissions.storagePermissions)) {
            newsDetailNormalFragment.saveImageWithPermission();
        } else {
            // Asking through the fragment rather than the activity sends the result to the
            // fragment's own permission-result callback.
            newsDetailNormalFragment.requestPermissions(NewsDetailNormalPermissions.storagePermissions, 1);
        }
    }
}
