/*
 * A dimmed, bottom-anchored picker screen that lets the user take a photo or pick one from the
 * album, then hands the image path back to the calling fragment as an activity result. `open()`
 * starts it for result with request 995 and passes a module URL. A capture tap shows a permission
 * hint and then runs the PermissionsDispatcher camera check. `startCamera()` records the captured
 * path through a callback, and `onActivityResult()` copies that path, or the first album path,
 * into `resultIntent` under "MallCaptureChooseActivity.mallImagePath". `imagePath` goes through
 * saved instance state so a pending capture survives recreation.
 */
package cn.calsaza.uikit.ui.mall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.callback.ConfirmCallback;
import app.common.CaptureHelper;
import app.common.PermissionHintHelper;
import app.res3.AnimIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.LanguageStorage;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Makes PermissionsDispatcher generate `MallCaptureChooseActivityPermissionsDispatcher`, which
 * calls the annotated camera methods below; those methods therefore cannot be private.
 */
@RuntimePermissions
public class MallCaptureChooseActivity extends BaseActivity {

    private TextView captureView;
    private TextView albumView;
    private TextView cancelView;
    private PermissionRequestHintView permissionHintView;


    private Context context;


    /**
     * An empty path means nothing has been captured yet; the 998 result branch returns early while
     * it stays empty.
     */
    private String imagePath = "";
    private String moduleUrl;
    private String title;
    /**
     * Created in `onCreate` and filled only when a result succeeds; cancel paths send null data
     * instead.
     */
    private Intent resultIntent;

    /**
     * Stretches the window to full size with bottom gravity and dims what lies behind it to half.
     */
    private void configureWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
    }

    /**
     * Both hint outcomes end in the same permission-checked camera start; only a confirm also
     * attaches the hint view first.
     */
    private void onCaptureClicked(View view) {
        if(CommonUtil.isFastDoubleClick(captureView)){
            return;
        }
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.CAMERA}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(MallCaptureChooseActivity.this, permissionHintView);
                MallCaptureChooseActivityPermissionsDispatcher.startCameraWithPermissionCheck(MallCaptureChooseActivity.this);
            }

            @Override
            public void onCancel() {
                MallCaptureChooseActivityPermissionsDispatcher.startCameraWithPermissionCheck(MallCaptureChooseActivity.this);
            }
        });
    }

    /**
     * Unlike capture and cancel, this tap has no fast-double-click guard.
     */
    private void onAlbumClicked(View view) {
        AlbumSelectActivity.startWithCameraMode(this, 2);
    }

    private void onCancelClicked(View view) {
        if(CommonUtil.isFastDoubleClick(cancelView)){
            return;
        }
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * A tap on the surrounding layout dismisses the picker the same way Cancel does.
     */
    private void onBlankAreaClicked(View view) {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    private void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Does nothing for a null or detached fragment. The result for request 995 goes to the
     * fragment's own `onActivityResult`, and the enter animation runs on the host activity.
     */
    public static void open(Fragment fragment, String moduleUrl) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MallCaptureChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("MallCaptureChooseActivity.moduleUrl", moduleUrl);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 995);
        fragment.getActivity().overridePendingTransition(AnimIds.enterAnim, 0);
    }

    /**
     * Without a site config, the texts from the layout stay as they are.
     */
    private void bindTexts() {
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) {
            return;
        }
        cancelView.setText(textSiteConfig.getTextCancel());
        captureView.setText(textSiteConfig.getTextCapture());
        albumView.setText(textSiteConfig.getTextChooseFromPhoneAlbum());
    }

    /**
     * Plays the exit animation after every finish, including the result and cancel paths.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimIds.exitAnim);
    }

    /**
     * Runs only through the generated dispatcher, once the camera permission is held or granted.
     * The callback stores the path before request 998 returns.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void startCamera() {
        PermissionHintHelper.hideHint(permissionHintView);
        CaptureHelper.captureImage(this, 998, imagePath -> setImagePath(imagePath));
    }

    /**
     * Any result other than OK is passed on with the original data and closes the picker. Example:
     * the camera returns OK and `imagePath` is "/a.jpg", so the caller gets OK plus that path. An
     * empty path or an empty album list returns early and leaves the picker open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (RESULT_OK != resultCode) {
            setResult(resultCode, intent);
            finish();
            return;
        }
        switch (requestCode) {
            case 998: {
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                resultIntent.putExtra("MallCaptureChooseActivity.mallImagePath", imagePath);
                setResult(resultCode, resultIntent);
                finish();
                break;
            }
            case 994:
                // The album result carries a list of paths; only the first one is returned.
                List<String> pathList = intent.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath");
                if (pathList == null || pathList.isEmpty()) {
                    return;
                }
                resultIntent.putExtra("MallCaptureChooseActivity.mallImagePath", pathList.get(0));
                setResult(resultCode, resultIntent);
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, AnimIds.exitAnim);
    }

    /**
     * `imagePath` is restored first, and `resultIntent` is created before any result can arrive.
     * `title` is read before the never-ask-again handler can need it. `bindTexts` must follow
     * `onPrepareLayout` because it writes to the views found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            imagePath = savedInstanceState.getString("imagePath", "");
        }
        setSwipeBackEnable(false);
        context = this;
        resultIntent = new Intent();
        setContentView(LayoutIds.activityMallCaptureChoose);
        configureWindow();
        title = getString(StringIds.cameraPermissionSettingTip);
        onPrepare();
        onPrepareLayout();
        bindTexts();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    /**
     * Passes the grant result to the generated dispatcher, which calls `startCamera`, the denied
     * handler or the never-ask-again handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MallCaptureChooseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onCameraPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    /**
     * `moduleUrl` falls back to "" when there is no intent or no extras.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        Bundle pageData = getIntent() == null ? null : getIntent().getExtras();
        moduleUrl = pageData != null ? pageData.getString("MallCaptureChooseActivity.moduleUrl", "") : "";
    }

    /**
     * Shows the settings tip loaded into `title` in `onCreate`, after a delay.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void onCameraPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(MallCaptureChooseActivity.this, title, permissionHintView);
    }

    @Override
    protected void onPrepareLayout() {
        // The hint view is created here, once per layout, and is later attached, hidden or shown
        // delayed by the permission paths.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringIds.cameraPermissionTitle), getString(StringIds.cameraPermissionContent));

        captureView = findViewTyped(ViewIds.captureText);
        captureView.setOnClickListener(view -> onCaptureClicked(view));

        albumView = findViewTyped(ViewIds.albumText);
        albumView.setOnClickListener(view -> onAlbumClicked(view));

        cancelView = findViewTyped(ViewIds.cancelText);
        cancelView.setOnClickListener(view -> onCancelClicked(view));


        ViewGroup wrapperView = findViewTyped(ViewIds.captureChooseLayout);
        wrapperView.setOnClickListener(view -> onBlankAreaClicked(view));
    }
}
