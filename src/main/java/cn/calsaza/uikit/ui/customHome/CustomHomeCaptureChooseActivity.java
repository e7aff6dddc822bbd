/*
 * Presents a bottom sheet that lets the user take a photo or pick one from the album, and returns
 * the chosen image path to the calling fragment. A fragment opens it through start. onCreate
 * restores any pending photo path, reads the extras, wires the three buttons and the outside tap,
 * then fills their labels from the site text config. Taking a photo first runs the camera
 * permission flow; once permission is granted, CaptureHelper's callback stores the path in
 * selectedImagePath, and onActivityResult puts it into resultIntent under EXTRA_MALL_IMAGE_PATH.
 * Cancel, an outside tap and any non-OK result close the sheet with the exit animation.
 */
package cn.calsaza.uikit.ui.customHome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import java.util.List;

import app.resource.AnimIds;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.ViewIds;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.common.CaptureHelper;
import app.common.PermissionHintHelper;

import app.callback.ConfirmCallback;

import app.util.DrawableUtils;
import app.util.LanguageStorage;

/**
 * 自定义首页拍摄/图库选择弹窗
 */
@RuntimePermissions
public class CustomHomeCaptureChooseActivity extends BaseActivity {

    /**
     * Extra keys are prefixed with the class's simple name; EXTRA_MALL_IMAGE_PATH is public so
     * callers can read the result.
     */
    private static final String EXTRA_MODULE_URL = CustomHomeCaptureChooseActivity.class.getSimpleName() + ".moduleUrl";
    public static final String EXTRA_MALL_IMAGE_PATH = CustomHomeCaptureChooseActivity.class
            .getSimpleName() + ".mallImagePath";

    /**
     * 模块参数
     */
    private String moduleUrl;

    /**
     * Created in onCreate and filled only when an image path is available in onActivityResult.
     */
    private Intent resultIntent;

    private Context context;

    /**
     * Written by the capture callback and saved in onSaveInstanceState, so it survives recreation
     * while the camera is open; empty means no photo path yet.
     */
    private String selectedImagePath = "";

    private TextView captureView;

    private TextView albumView;

    private TextView cancelView;

    private PermissionRequestHintView permissionHintView;

    private String neverAskAgainHint;

    /**
     * Dims what is behind the window by half and pins the window to the bottom at full width and
     * height, so the root layout covers the whole screen and can take the outside tap.
     */
    private void configureWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Ignores rapid repeat taps. On the helper's confirm path the hint view is attached before the
     * request; on cancel the request goes ahead without it.
     */
    private void onCaptureClick(View view) {
        if (CommonUtil.isFastDoubleClick(captureView)) {
            return;
        }
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.CAMERA}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(CustomHomeCaptureChooseActivity.this, permissionHintView);
                CaptureCameraPermissions.requestCameraPermission(CustomHomeCaptureChooseActivity.this);
            }

            @Override
            public void onCancel() {
                CaptureCameraPermissions.requestCameraPermission(CustomHomeCaptureChooseActivity.this);
            }
        });
    }

    private void onAlbumClick(View view) {
        AlbumSelectActivity.startWithCameraMode(this, 2);
    }

    /**
     * 0 is Activity.RESULT_CANCELED, so the caller sees a cancel with no data.
     */
    private void onCancelClick(View view) {
        if (CommonUtil.isFastDoubleClick(cancelView)) {
            return;
        }
        setResult(0, null);
        finish();
    }

    private void onOutsideClick(View view) {
        setResult(0, null);
        finish();
    }

    private void setSelectedImagePath(String value) {
        selectedImagePath = value;
    }

    /**
     * Does nothing for a null or detached fragment. The result comes back to the fragment under
     * request code 995, and the enter animation replaces the default transition.
     */
    public static void start(Fragment fragment, String moduleUrl) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CustomHomeCaptureChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MODULE_URL, moduleUrl);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 995);
        fragment.getActivity().overridePendingTransition(AnimIds.dialog_enter, 0);
    }

    /**
     * Runs after onPrepareLayout because it writes to the three text views; without a site config
     * the layout's own texts stay.
     */
    private void bindSiteTexts() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        cancelView.setText(siteConfig.getTextCancel());
        captureView.setText(siteConfig.getTextCapture());
        albumView.setText(siteConfig.getTextChooseFromPhoneAlbum());
    }

    /**
     * Every close, including the cancel and result paths, plays the dialog exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimIds.dialog_exit);
    }

    /**
     * Runs once camera permission is granted; the path handed to the callback is kept so the 998
     * result can return it.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startCameraCapture() {
        PermissionHintHelper.hideHint(permissionHintView);
        CaptureHelper.captureImage(this, 998, imagePath -> setSelectedImagePath(imagePath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result, whatever the request code, is passed straight back and closes the
        // sheet.
        if (Activity.RESULT_OK != resultCode) {
            setResult(resultCode, intent);
            finish();
            return;
        }
        if (requestCode == 994) {
            // Only the first path in the returned list is sent back; a missing or empty list
            // leaves the sheet open.
            List<String> imagePathList = intent.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath");
            if (imagePathList == null || imagePathList.isEmpty()) {
                return;
            }
            resultIntent.putExtra(EXTRA_MALL_IMAGE_PATH, imagePathList.get(0));
            setResult(resultCode, resultIntent);
            finish();
        } else if (requestCode == 998) {
            // If no path was recorded, the sheet stays open instead of returning an empty result.
            if (TextUtils.isEmpty(selectedImagePath)) {
                return;
            }
            resultIntent.putExtra(EXTRA_MALL_IMAGE_PATH, selectedImagePath);
            setResult(resultCode, resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, AnimIds.dialog_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo path first, so an onActivityResult that arrives after recreation can
        // still use it.
        if (null != savedInstanceState) {
            selectedImagePath = savedInstanceState.getString("selectedImagePath", "");
        }
        setSwipeBackEnable(false);
        // context and resultIntent must be set before onPrepareLayout and before any result, since
        // both use them.
        context = this;
        resultIntent = new Intent();
        setContentView(LayoutIds.activity_custom_home_capture_choose);
        configureWindowLayout();
        // Read once here for onCameraNeverAskAgain.
        neverAskAgainHint = getString(StringIds.camera_permission_never_ask_hint);
        onPrepare();
        onPrepareLayout();
        bindSiteTexts();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedImagePath", selectedImagePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to CaptureCameraPermissions, which continues the request
        // started in onCaptureClick.
        CaptureCameraPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * A denial only removes the permission hint; the sheet stays open.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        // A missing intent or missing extras give an empty moduleUrl rather than null.
        moduleUrl = bundle != null ? bundle.getString(EXTRA_MODULE_URL, "") : "";
    }

    /**
     * When the system will no longer ask, neverAskAgainHint is shown in the hint view after a
     * delay.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, neverAskAgainHint, permissionHintView);
    }

    @Override
    protected void onPrepareLayout() {
        // The permission hint view is created up front so the capture flow can attach, hide or
        // reuse it.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringIds.camera_permission_hint_title), getString(StringIds.camera_permission_hint_content));
        findViewTyped(ViewIds.layout_content).setBackground(DrawableUtils.createRoundedDrawable(context, Color.WHITE, 0, 0, 20, 20, 0, 0));

        captureView = (TextView) findViewTyped(ViewIds.tv_capture);
        captureView.setOnClickListener(view -> onCaptureClick(view));
        albumView = (TextView) findViewTyped(ViewIds.tv_choose_album);
        albumView.setOnClickListener(view -> onAlbumClick(view));
        cancelView = (TextView) findViewTyped(ViewIds.tv_cancel);
        cancelView.setOnClickListener(view -> onCancelClick(view));

        // The full-screen root closes the sheet like cancel does, but without the double-tap
        // guard.
        ViewGroup viewGroup = (ViewGroup) findViewTyped(ViewIds.layout_root);
        viewGroup.setOnClickListener(view -> onOutsideClick(view));
    }
}
