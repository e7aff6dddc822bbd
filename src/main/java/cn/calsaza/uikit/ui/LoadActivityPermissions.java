/*
 * Pairs six permission groups with request codes 15 to 20 and routes requests and results for a
 * LoadActivity. Each request method runs its action at once when every permission in the group is
 * already held, and otherwise asks the system with that group's code. The activity must forward
 * its permission callback to onRequestPermissionsResult(), which maps the code back to its group.
 * There it runs the action when every permission was granted, or else one of two denial handlers.
 */
package cn.calsaza.uikit.ui;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoadActivityPermissions {

    /**
     * The action runs only when verifyPermissions finds every grant result granted; a single
     * refusal in a group takes the denial path.
     */
    static void onRequestPermissionsResult(@NonNull LoadActivity target,
                                           int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Example: code 15 with CAMERA and RECORD_AUDIO granted but BLUETOOTH refused goes to
            // the denial branch, never to openLiveRoom().
            case REQUEST_CAMERA_RECORD_BLUETOOTH:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openLiveRoom();
                } else {
                    // A false rationale answer after a denial is treated as never-ask-again,
                    // because the system will no longer show the prompt; true means a plain denial
                    // that can be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraRecordBluetooth)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            // Same flow as code 15 with BLUETOOTH_CONNECT in place of BLUETOOTH, leading to the
            // Bluetooth-specific handlers.
            case REQUEST_CAMERA_RECORD_BLUETOOTH_CONNECT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openLiveRoomBluetooth();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraRecordBluetoothConnect)) {
                        target.onCameraBluetoothNeverAskAgain();
                    } else {
                        target.onCameraBluetoothDenied();
                    }
                }
                break;
            case REQUEST_LOCATION:
                // Both fine and coarse location must be granted before locateUser() runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateUser();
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
                    target.recordAudio();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, recordAudioPermission)) {
                        target.onRecordNeverAskAgain();
                    } else {
                        target.onRecordDenied();
                    }
                }
                break;
            case REQUEST_SEND_SMS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.sendSms();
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
                    target.downloadFile();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermission)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            // Codes not listed here are ignored.
            default:
                break;
        }
    }

    /**
     * These codes are the only link between a request and its result, so each must differ from any
     * other code the same activity handles, or a result lands in the wrong case.
     */
    private static final int REQUEST_CAMERA_RECORD_BLUETOOTH = 15;

    private static final int REQUEST_CAMERA_RECORD_BLUETOOTH_CONNECT = 16;

    private static final int REQUEST_LOCATION = 17;

    private static final int REQUEST_RECORD_AUDIO = 18;

    private static final int REQUEST_SEND_SMS = 19;

    private static final int REQUEST_WRITE_STORAGE = 20;

    /**
     * Each array serves as the held check, the request set and the rationale check for its group,
     * so those three steps always use the same list.
     */
    private static final String[] cameraRecordBluetooth = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH"};

    private static final String[] cameraRecordBluetoothConnect = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT"};

    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] recordAudioPermission = new String[]{"android.permission.RECORD_AUDIO"};

    private static final String[] sendSmsPermission = new String[]{"android.permission.SEND_SMS"};

    private static final String[] writeStoragePermission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * When all three are already held, no prompt appears and openLiveRoom() runs right away;
     * otherwise it runs later from the result callback, and only on a full grant.
     */
    static void requestCameraRecordBluetooth(@NonNull LoadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraRecordBluetooth)) {
            target.openLiveRoom();
        } else {
            ActivityCompat.requestPermissions(target, cameraRecordBluetooth, REQUEST_CAMERA_RECORD_BLUETOOTH);
        }
    }

    /**
     * Uses its own code 16 so the result reaches the Bluetooth-connect handlers and not those for
     * code 15.
     */
    static void requestCameraRecordBluetoothConnect(@NonNull LoadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraRecordBluetoothConnect)) {
            target.openLiveRoomBluetooth();
        } else {
            ActivityCompat.requestPermissions(target, cameraRecordBluetoothConnect, REQUEST_CAMERA_RECORD_BLUETOOTH_CONNECT);
        }
    }

    /**
     * Checks both location permissions together; holding only one of them still triggers a
     * request.
     */
    static void requestLocation(@NonNull LoadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
            target.locateUser();
        } else {
            ActivityCompat.requestPermissions(target, locationPermissions, REQUEST_LOCATION);
        }
    }

    /**
     * Runs recordAudio() at once when the permission is held; otherwise the outcome arrives
     * through code 18.
     */
    static void requestRecordAudio(@NonNull LoadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, recordAudioPermission)) {
            target.recordAudio();
        } else {
            ActivityCompat.requestPermissions(target, recordAudioPermission, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Runs sendSms() at once when the permission is held; otherwise the outcome arrives through
     * code 19.
     */
    static void requestSendSms(@NonNull LoadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, sendSmsPermission)) {
            target.sendSms();
        } else {
            ActivityCompat.requestPermissions(target, sendSmsPermission, REQUEST_SEND_SMS);
        }
    }

    /**
     * Runs downloadFile() at once when the permission is held; otherwise the outcome arrives
     * through code 20.
     */
    static void requestWriteStorage(@NonNull LoadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, writeStoragePermission)) {
            target.downloadFile();
        } else {
            ActivityCompat.requestPermissions(target, writeStoragePermission, REQUEST_WRITE_STORAGE);
        }
    }
}
