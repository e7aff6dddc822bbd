/*
 * Routes five permission groups with codes 21 to 25 for a PageLoadFragment, using the same
 * check-then-request pattern as the activity variant. Requests go through the fragment's own
 * requestPermissions(), so the result comes to the fragment, whose callback must pass it to
 * onRequestPermissionsResult() here. Permissions already held are checked against
 * requireActivity(), which means the fragment must be attached when a request method is called.
 */
package cn.calsaza.uikit.ui;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class PageLoadPermissions {

    /**
     * Each case runs the fragment's action only when every result is granted; any refusal goes to
     * that group's denial handlers.
     */
    static void onRequestPermissionsResult(@NonNull PageLoadFragment target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_RECORD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCameraWithPermission();
                } else {
                    // The rationale check uses the fragment as target. A false answer after a
                    // denial is read as never-ask-again, and a true answer as a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraRecord)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            // Both location permissions must be granted before locateWithPermission() runs.
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateWithPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
            case REQUEST_RECORD_AUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordAudioWithPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, recordAudioPermission)) {
                        target.onAudioNeverAskAgain();
                    } else {
                        target.onAudioDenied();
                    }
                }
                break;
            case REQUEST_SEND_SMS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.sendSmsWithPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, sendSmsPermission)) {
                        target.onSmsNeverAskAgain();
                    } else {
                        target.onSmsDenied();
                    }
                }
                break;
            case REQUEST_WRITE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveFileWithPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermission)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            // Codes other than 21 to 25 are ignored.
            default:
                break;
        }
    }

    /**
     * Each code must differ from any other code the fragment handles, so that each result reaches
     * its own case.
     */
    private static final int REQUEST_CAMERA_RECORD = 21;

    private static final int REQUEST_LOCATION = 22;

    private static final int REQUEST_RECORD_AUDIO = 23;

    private static final int REQUEST_SEND_SMS = 24;

    private static final int REQUEST_WRITE_STORAGE = 25;

    /**
     * Unlike the activity's camera groups, this one has no Bluetooth permission.
     */
    private static final String[] cameraRecord = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] recordAudioPermission = new String[]{"android.permission.RECORD_AUDIO"};

    private static final String[] sendSmsPermission = new String[]{"android.permission.SEND_SMS"};

    private static final String[] writeStoragePermission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * requireActivity() throws when the fragment is not attached, so the call must come while it
     * is attached.
     */
    static void requestCameraRecord(@NonNull PageLoadFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), cameraRecord)) {
            target.openCameraWithPermission();
        } else {
            // The fragment's own request method is used, so the result arrives in the fragment's
            // callback and not only in the activity's.
            target.requestPermissions(cameraRecord, REQUEST_CAMERA_RECORD);
        }
    }

    /**
     * Holding only one of the two location permissions still triggers a request.
     */
    static void requestLocation(@NonNull PageLoadFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), locationPermissions)) {
            target.locateWithPermission();
        } else {
            target.requestPermissions(locationPermissions, REQUEST_LOCATION);
        }
    }

    /**
     * Runs recordAudioWithPermission() at once when the permission is held; otherwise the outcome
     * arrives through code 23.
     */
    static void requestRecordAudio(@NonNull PageLoadFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), recordAudioPermission)) {
            target.recordAudioWithPermission();
        } else {
            target.requestPermissions(recordAudioPermission, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Runs sendSmsWithPermission() at once when the permission is held; otherwise the outcome
     * arrives through code 24.
     */
    static void requestSendSms(@NonNull PageLoadFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), sendSmsPermission)) {
            target.sendSmsWithPermission();
        } else {
            target.requestPermissions(sendSmsPermission, REQUEST_SEND_SMS);
        }
    }

    /**
     * Runs saveFileWithPermission() at once when the permission is held; otherwise the outcome
     * arrives through code 25.
     */
    static void requestWriteStorage(@NonNull PageLoadFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), writeStoragePermission)) {
            target.saveFileWithPermission();
        } else {
            target.requestPermissions(writeStoragePermission, REQUEST_WRITE_STORAGE);
        }
    }
}
