/*
 * Bottom-sheet style activity that lets the user choose between taking a photo and recording a
 * video, then returns the captured file to the activity that opened it. A button tap records the
 * capture type and goes through the permission hint helper into the generated
 * PermissionsDispatcher checks. The annotated methods then start the capture, or hide or show the
 * permission hint views. The capture callback stores the file path. When the capture activity
 * returns with request code 998, the result is sent back with the type, the path and a content or
 * file URI. Type and path are saved in the instance state so they survive recreation while the
 * capture app runs.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import java.io.File;

import app.callback.ConfirmCallback;
import app.common.CaptureHelper;
import app.common.PermissionHintHelper;
import app.resource.AnimIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.LanguageStorage;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ChooseCaptureActivity extends BaseActivity {
    private TextView imageButton, videoButton, cancelButton;

    private PermissionRequestHintView cameraHintView, audioHintView;

    /**
     * 1 for a photo and 2 for a video; returned to the caller as the fileType extra.
     */
    private int captureType;

    /**
     * Set by the capture callbacks; while it is empty, a successful capture result is ignored.
     */
    private String filePath = "";

    private String cameraDeniedMessage, audioDeniedMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the type and path saved in `onSaveInstanceState`, in case the activity was
        // recreated during capture.
        if (null != savedInstanceState) {
            captureType = savedInstanceState.getInt("captureType", captureType);
            filePath = savedInstanceState.getString("filePath", "");
        }
        setSwipeBackEnable(false);
        setContentView(LayoutIds.activity_capture_type);
        configureWindow();

        // Loaded before any permission callback can show them in a delayed hint.
        cameraDeniedMessage = getString(StringRes2.camera_permission_denied_hint);
        audioDeniedMessage = getString(StringRes2.camera_audio_permission_denied_hint);

        onPrepareLayout();
        bindTexts();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("captureType", captureType);
        outState.putString("filePath", filePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher only calls the annotated methods if permission results are
        // forwarded to it here.
        ChooseCaptureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimIds.anim_popup_fadeout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 998 is both the code that `open` uses toward its caller and the code passed to
        // `CaptureHelper`, so this branch handles the capture result.
        if (998 == requestCode) {
            if (Activity.RESULT_OK != resultCode) {
                // A cancelled or failed capture is passed back unchanged with its own result code
                // and data.
                setResult(resultCode, data);
                finish();
                return;
            }

            // With no recorded path, the result is dropped and the activity stays open.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            Uri tempFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authories = getPackageName() + ".fileprovider";
                tempFile = FileProvider.getUriForFile(this, authories, new File(filePath));
            } else {
                tempFile = Uri.fromFile(new File(filePath));
            }
            Intent intent = new Intent();
            intent.putExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.fileType", captureType);
            intent.putExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.filePath", filePath);
            intent.setData(tempFile);
            setResult(resultCode, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same fade-out as `finish` when leaving with the back key.
        overridePendingTransition(0, AnimIds.anim_popup_fadeout);
    }

    private void onImageCaptured(String filePath) {
        this.filePath = filePath;
    }

    private void onVideoCaptured(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The caller must use request code 998 in its own `onActivityResult`.
     */
    public static void open(Activity from) {
        if (null == from || from.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(from, ChooseCaptureActivity.class);
        from.startActivityForResult(intent, 998);
        from.overridePendingTransition(AnimIds.anim_popup_fadein, 0);
    }

    private void onOutsideClicked(View view) {
        // Taps on the root layout outside the buttons close the sheet as a cancel.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    private void onImageClicked(View view) {
        captureType = 1;
        // On confirm, the camera hint view is attached before the permission check; on cancel, the
        // same check runs without it. Either way, the dispatcher then calls `takePhoto`,
        // `onCameraDenied` or `onCameraNeverAskAgain`.
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.CAMERA}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(ChooseCaptureActivity.this, cameraHintView);
                ChooseCaptureActivityPermissionsDispatcher.takePhotoWithPermissionCheck(ChooseCaptureActivity.this);
            }

            @Override
            public void onCancel() {
                ChooseCaptureActivityPermissionsDispatcher.takePhotoWithPermissionCheck(ChooseCaptureActivity.this);
            }
        });
    }

    private void onVideoClicked(View view) {
        captureType = 2;
        // Video needs both camera and audio, and it uses the audio hint view in the same way the
        // photo path uses the camera one.
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(ChooseCaptureActivity.this, audioHintView);
                ChooseCaptureActivityPermissionsDispatcher.recordVideoWithPermissionCheck(ChooseCaptureActivity.this);
            }

            @Override
            public void onCancel() {
                ChooseCaptureActivityPermissionsDispatcher.recordVideoWithPermissionCheck(ChooseCaptureActivity.this);
            }
        });
    }

    private void onCancelClicked(View view) {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    private void configureWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A full-size window with 0.3 dim and bottom gravity; the root layout fills it, so taps
        // outside the buttons land on the outside-click handler.
        attributes.dimAmount = 0.3f;
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void onPrepareLayout() {
        // Both hint views are created up front so that every permission callback can attach, show
        // or hide them.
        cameraHintView = PermissionHintHelper.showHint(this, getString(StringRes2.camera_permission_title), getString(StringRes2.camera_permission_content));
        audioHintView = PermissionHintHelper.showHint(this, getString(StringRes2.camera_audio_permission_title), getString(StringRes2.camera_audio_permission_content));

        imageButton = findViewById(ViewIds.tv_image);
        imageButton.setOnClickListener(this::onImageClicked);

        videoButton = findViewById(ViewIds.tv_video);
        videoButton.setOnClickListener(this::onVideoClicked);

        cancelButton = findViewById(ViewIds.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        LinearLayout mainContainer = findViewById(ViewIds.layout_root);
        mainContainer.setOnClickListener(this::onOutsideClicked);
    }

    private void bindTexts() {
        // Without a site config, the layout's default button texts stay.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(getApplicationContext());
        if (null == siteConfig) {
            return;
        }

        imageButton.setText(siteConfig.getTextImage());
        videoButton.setText(siteConfig.getTextVideo());
        cancelButton.setText(siteConfig.getTextCancel());
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void takePhoto() {
        PermissionHintHelper.hideHint(cameraHintView);
        CaptureHelper.captureImage(ChooseCaptureActivity.this, 998, this::onImageCaptured);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        PermissionHintHelper.hideHint(cameraHintView);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Shows the denied message in the camera hint after a delay, once the user has chosen not
        // to be asked again.
        PermissionHintHelper.showHintDelayed(ChooseCaptureActivity.this, cameraDeniedMessage, cameraHintView);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void recordVideo() {
        PermissionHintHelper.hideHint(audioHintView);
        CaptureHelper.captureVideo(ChooseCaptureActivity.this, 998, this::onVideoCaptured);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraAudioDenied() {
        PermissionHintHelper.hideHint(audioHintView);
    }


    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraAudioNeverAskAgain() {
        // The same as the camera-only case, but with the audio message and hint view.
        PermissionHintHelper.showHintDelayed(ChooseCaptureActivity.this, audioDeniedMessage, audioHintView);
    }
}
