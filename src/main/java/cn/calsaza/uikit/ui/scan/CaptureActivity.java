/*
 * Full-screen scanner that reads a QR or bar code from the camera preview or from a gallery image
 * and returns the decoded text to the caller through setResult. onCreate binds the views and shows
 * a permission hint. It then starts the camera permission request, after the privacy prompt if
 * that has not been shown yet. CameraPermissionHelper routes the outcome back to the granted,
 * denied or never-ask-again callbacks. The camera is stopped in onStop and restarted in onRestart
 * when permission is held. Decode outcomes for both sources arrive on the Delegate callbacks, and
 * a successful scan closes the screen.
 */
package cn.calsaza.uikit.ui.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.callback.ConfirmCallback;
import app.common.CaptureHelper;
import app.common.PermissionHintHelper;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.zxing.ZXingView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CaptureActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = CaptureActivity.class.getSimpleName();
    private PermissionRequestHintView permissionHintView;
    /**
     * Loaded once in onCreate and shown as a toast when a scan or gallery pick yields nothing.
     */
    private String scanErrorMessage;
    private String settingsMessage;

    /**
     * Set in onPrepareLayout; most lifecycle and callback methods use it without a null check, so
     * onPrepareLayout has to run before them.
     */
    private ZXingView zxingView;

    private void onCloseClick(View view){
        finish();
    }

    private void onPickImageClick(View view){
        CaptureHelper.pickFromGallery(this, 999);
    }

    /**
     * The button's checked state is the source of truth for the torch: unchecked means off, so a
     * click turns the torch on and checks the button, and the reverse. Does nothing until
     * zxingView is bound.
     */
    private void onFlashlightClick(CheckedTextView checkedTextView, View v){
        QRCodeView qrCodeView = zxingView;
        if(qrCodeView == null){
            return;
        }
        if (!checkedTextView.isChecked()) {
            qrCodeView.openFlashlight();
            checkedTextView.setChecked(true);

        } else {
            qrCodeView.closeFlashlight();
            checkedTextView.setChecked(false);
        }
    }

    /**
     * Opens the camera preview first, then starts spot detection with the scan frame shown;
     * skipped when the view is not bound.
     */
    private void startScanning() {
        if (zxingView != null) {
            zxingView.startCamera();
            zxingView.startSpotAndShowRect();
        }
    }

    /**
     * Starts the scanner for a result with request code 997, so the fragment's onActivityResult
     * receives the "result" and "isBarCode" extras. Null, detached or destroyed hosts are ignored.
     */
    public static void openFromFragment(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isDestroyed()){
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        fragment.startActivityForResult(intent, 997);
    }

    /**
     * Confirm attaches the hint and runs the permission check, which either starts scanning at
     * once or asks the system. Cancel opens the camera and scan frame directly without asking.
     */
    private void requestCameraPermission() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{
                Manifest.permission.CAMERA
        }, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(CaptureActivity.this, permissionHintView);
                CameraPermissionHelper.onCameraPermissionGrantedWithCheck(CaptureActivity.this);
            }

            @Override
            public void onCancel() {
                zxingView.startCamera();
                zxingView.startSpotAndShowRect();
            }
        });
    }

    /**
     * Same as openFromFragment, but the activity itself receives the result for request code 997.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()){
            return;
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 997);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    /**
     * Reached from CameraPermissionHelper when the permission is already held or newly granted.
     * startScanning is posted on the scanner view's queue with a 500 ms delay instead of running
     * at once.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void onCameraPermissionGranted() {
        PermissionHintHelper.hideHint(permissionHintView);
        zxingView.postDelayed(this::startScanning, 500);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onCameraPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图库选择图片返回
            case 999:
                // A cancelled pick returns silently; only a successful pick with no data is
                // reported as a scan failure.
                if (RESULT_OK != resultCode) {
                    return;
                }
                if (data == null) {
                    CommonUtil.showToast(getApplicationContext(), scanErrorMessage);
                    return;
                }

                Uri uri = data.getData();
                // Try-with-resources closes the stream after decoding. The bitmap goes to the
                // scanner view, whose delegate callbacks report the outcome just as for a camera
                // scan.
                try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                    Bitmap originBitmap = BitmapFactory.decodeStream(inputStream);
                    zxingView.decodeQRCode(originBitmap);
                }catch (FileNotFoundException ex){
                    ex.printStackTrace();
                    CommonUtil.showToast(getApplicationContext(), ex.getMessage());
                    finish();
                }catch (IOException ex){
                    ex.printStackTrace();
                }
                break;
            default:
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Strings are read once here so later callbacks can show them without another lookup.
        scanErrorMessage = getString(StringRes2.scanFailed);
        settingsMessage = getString(StringRes2.cameraPermissionSettings);

        setContentView(LayoutIds.activityCapture);

        // Must run before the permission request, because the request's callbacks use zxingView.
        onPrepareLayout();
        // The returned hint view is kept so the permission callbacks can hide it, reattach it or
        // fill it with settings guidance.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringRes2.cameraPermissionTitle), getString(StringRes2.cameraPermissionDescription));

        // The permission request waits for the privacy prompt; when it has not been shown, the
        // request is passed to showPrivacy as a callback.
        if (AppInfoUtils.isPrivacyShown(this.getApplicationContext())) {
            requestCameraPermission();
        }else {
            showPrivacy(() -> requestCameraPermission());
        }
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer to the helper, which acts only on its own request code.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        CommonUtil.showToast(getApplicationContext(), "打开相机出错");
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (result == null){
            CommonUtil.showToast(getApplicationContext(), scanErrorMessage);
            return;
        }
        Logger.i(TAG + ", scan result=" + result);
        if(null != zxingView){
            zxingView.closeFlashlight();
        }

        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putBoolean("isBarCode", zxingView.isBarCode());
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);

        vibrate();
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes scanning when the screen comes back after onStop, but only if the camera
        // permission is held; otherwise the camera stays closed.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            startScanning();
        }
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen is hidden; onRestart reopens it.
        zxingView.stopCamera();
        super.onStop();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void onCameraPermissionNeverAskAgain() {
        // Shows the settings guidance in the hint instead of asking again, since the system will
        // no longer display the prompt.
        PermissionHintHelper.showHintDelayed(this, settingsMessage, permissionHintView);
    }

    @Override
    protected void onPrepareLayout() {
        // Binds the scanner view and registers this activity as its decode delegate.
        zxingView = findViewTyped(ViewIds.zxingView);
        // 识别一维码和二维码
        zxingView.setType(BarcodeType.HIGH_FREQUENCY, null);
        zxingView.setDelegate(this);

        findViewTyped(ViewIds.backButton).setOnClickListener(this::onCloseClick);
        findViewTyped(ViewIds.albumButton).setOnClickListener(this::onPickImageClick);
        CheckedTextView flashlightButton = findViewTyped(ViewIds.flashlightButton);
        // The listener captures the button so the toggle can read and update its checked state.
        flashlightButton.setOnClickListener(v -> onFlashlightClick(flashlightButton, v));
    }
}
