/*
 * Runs five permission flows for a KumanChatActivity: media images, location, read storage, audio
 * and write storage. Each request method runs its action at once when every permission in its set
 * is held; otherwise it asks the system under that flow's own request code. onPermissionResult
 * switches on the code and picks one of three activity calls. A grant runs the action. A refusal
 * with no rationale left on the set goes to the never-ask-again handler. Any other refusal goes to
 * the denied handler. The activity must forward its permission results here.
 */
package cn.calsaza.uikit.ui.chat;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class KumanChatPermissions {

    /**
     * Codes 10 to 14 are the only link between a request and its result branch, so each must stay
     * unique within the activity.
     */
    private static final int REQUEST_MEDIA_IMAGES = 10;
    private static final int REQUEST_LOCATION = 11;
    private static final int REQUEST_READ_STORAGE = 12;
    private static final int REQUEST_AUDIO = 13;
    private static final int REQUEST_WRITE_STORAGE = 14;

    private static final String[] mediaImagePermissions = new String[]{ "android.permission.READ_MEDIA_IMAGES" };
    /**
     * Both location entries must be granted for the check and the result to count as granted. If
     * the user grants only coarse location, verifyPermissions sees one refusal and the flow takes
     * a refusal branch instead of opening the picker.
     */
    private static final String[] locationPermissions = new String[]{ "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
    private static final String[] readStoragePermissions = new String[]{ "android.permission.READ_EXTERNAL_STORAGE" };
    private static final String[] audioPermissions = new String[]{ "android.permission.RECORD_AUDIO" };
    private static final String[] writeStoragePermissions = new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * Codes outside 10 to 14 match no case and are ignored.
     */
    static void onPermissionResult(@NonNull KumanChatActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_MEDIA_IMAGES:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.sendImageFromAlbum();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, mediaImagePermissions)) {
                    activity.onReadMediaNeverAskAgain();
                } else {
                    activity.onReadMediaDenied();
                }
                break;
            // Same grant, permanent and denied split as above, using the two-entry location set.
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openLocationPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                    activity.onLocationNeverAskAgain();
                } else {
                    activity.onLocationDenied();
                }
                break;
            case REQUEST_READ_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.pickImageFromGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, readStoragePermissions)) {
                    activity.onReadStorageNeverAskAgain();
                } else {
                    activity.onReadStorageDenied();
                }
                break;
            // A grant here starts recording; a refusal never does.
            case REQUEST_AUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startRecord();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, audioPermissions)) {
                    activity.onRecordNeverAskAgain();
                } else {
                    activity.onRecordDenied();
                }
                break;
            case REQUEST_WRITE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.saveImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, writeStoragePermissions)) {
                    activity.onWriteStorageNeverAskAgain();
                } else {
                    activity.onWriteStorageDenied();
                }
                break;
        }
    }

    /**
     * When the permission is already held, the action runs synchronously and no result callback
     * follows.
     */
    static void requestMediaImages(@NonNull KumanChatActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, mediaImagePermissions)) {
            activity.sendImageFromAlbum();
        } else {
            ActivityCompat.requestPermissions(activity, mediaImagePermissions, REQUEST_MEDIA_IMAGES);
        }
    }

    static void requestLocation(@NonNull KumanChatActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            activity.openLocationPicker();
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, REQUEST_LOCATION);
        }
    }

    static void requestReadStorage(@NonNull KumanChatActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, readStoragePermissions)) {
            activity.pickImageFromGallery();
        } else {
            ActivityCompat.requestPermissions(activity, readStoragePermissions, REQUEST_READ_STORAGE);
        }
    }

    static void requestAudio(@NonNull KumanChatActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, audioPermissions)) {
            activity.startRecord();
        } else {
            ActivityCompat.requestPermissions(activity, audioPermissions, REQUEST_AUDIO);
        }
    }

    /**
     * Same shape as the other request methods: act now if granted, else request and wait for
     * onPermissionResult with code 14.
     */
    static void requestWriteStorage(@NonNull KumanChatActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, writeStoragePermissions)) {
            activity.saveImage();
        } else {
            ActivityCompat.requestPermissions(activity, writeStoragePermissions, REQUEST_WRITE_STORAGE);
        }
    }
}
