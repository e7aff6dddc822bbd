/*
 * Runs a full-screen camera screen that either takes a single photo or records video in parts
 * through the Aliyun short-video recorder, then passes the result on according to the launch page
 * type. The static launch helpers put capture flags and the page type into the intent, and
 * onCreate reads them back before it builds the views, the rotation helper and the recorder, in
 * that order. Taps on the capture button go through a permission hint. Recorder callbacks then
 * update the timeline, the duration label and the control visibility on the main thread. The flags
 * idle, recording, maxDurationReached and pictureTaken are shared by the click handlers, the
 * lifecycle methods and the recorder callbacks, and decide which controls are shown and whether a
 * new part may start. Confirming builds an album entry from photoPath or videoPath and either
 * opens the publish page, uploads the video, or returns paths as the activity result.
 */
package cn.calsaza.uikit.ui.dynamic;

import api.ApiError;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.assets.AssetExtractTask;
import app.callback.ConfirmCallback;
import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.data.remote.UploadManager;
import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.CompressUtils;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.ThreadUtils;
import app.util.UserSessionManager;

import handler.WeakHandler;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnSelectBeauty;
import cn.calsaza.nativeui.common.event.EventOnSelectFilter;
import cn.calsaza.nativeui.common.event.EventOnShortVideoDialogCancel;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.ui.dynamic.dialog.DeletePartVideoDialogFragment;
import cn.calsaza.uikit.ui.dynamic.dialog.ExitVideoDialogFragment;
import cn.calsaza.uikit.ui.dynamic.dialog.ProgressHintDialogFragment;
import cn.calsaza.uikit.ui.dynamic.widget.DeviceRotationHelper;
import cn.calsaza.uikit.ui.post.widget.RecordTimelineView;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.SVBeautyView;
import cn.calsaza.uikit.ui.widget.SVBottomCaptureView;
import cn.calsaza.uikit.ui.widget.SVCaptureRecordButton;
import cn.calsaza.uikit.ui.widget.SVFilterView;
import cn.calsaza.uikit.ui.widget.SVRecordRateView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;
import com.aliyun.svideosdk.recorder.RecordCallback;
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.callback.ResultCallback;

/**
 * 视频录制
 */
@RuntimePermissions
public class ShortVideoRecordActivity extends BaseActivity {

    /**
     * Log prefix prepended to each Logger message in this activity.
     */
    private final String tag = ShortVideoRecordActivity.class.getSimpleName();

    private Activity activity;
    private Context context;

    private final int defaultType = 0;

    /**
     * True from the moment a video part starts until a retry, a confirm, deleting the last part or
     * onDestroy clears it; onDestroy cancels the recorder only while it is true.
     */
    private boolean recording = false;
    /**
     * Last beauty level from EventOnSelectBeauty; 0 means beauty is switched off, any other value
     * is passed straight to the recorder.
     */
    private int beautyLevel = 0;
    /**
     * Recording limit in milliseconds, 15000 for mode 11 and 60000 for mode 12; it is copied to
     * both the timeline view and the clip manager so the two agree on when the bar is full.
     */
    private int maxDuration = 15 * 1000;
    private String backCameraText, frontCameraText;

    //滤镜名称
    private String filterName = "";

    /**
     * Quality preset applied to the recorder once in initRecorder.
     */
    private final VideoQuality videoQuality = VideoQuality.SSD;

    private UploadManager uploader;


    private ImageView exitButton;
    private TextView filterButton;
    private TextView beautyButton;
    private CheckedTextView flashButton;
    private TextView switchCameraButton;
    private ImageView deleteButton;
    private ImageView finishButton;

    private RelativeLayout controlLayout;
    private SVRecordRateView rateView;
    private SVBottomCaptureView bottomCaptureView;
    private LinearLayout retakeLayout;
    private TextView confirmButton;
    private TextView retryText;
    private TextView albumButton;
    private RecordTimelineView timelineView;

    private SurfaceView surfaceView;
    private TextView durationText;
    private SVFilterView filterView;
    private SVBeautyView beautyView;
    private SVCaptureRecordButton captureButton;

    //录制
    private AliyunIRecorder recorder;
    //分段管理
    private AliyunIClipManager clipManager;

    private MediaScannerConnection mediaScanner;
    /**
     * Active camera, picked in initRecorder from the camera count or the stored preference and
     * flipped by switchCamera; the FRONT value also mirrors the computed rotation.
     */
    private CameraType cameraType;
    /**
     * Flash state mirrored into the recorder; only toggled while the back camera is active.
     */
    private FlashType flashType = FlashType.OFF;
    /**
     * Last rotation pushed to the recorder by the orientation listener, in degrees as computed by
     * computeRotation.
     */
    private int rotation;

    /**
     * Set by onMaxDuration once the clip manager reaches maxDuration; while true a new tap on the
     * capture button shows a hint dialog instead of recording, until a part is deleted or the exit
     * dialog's retry resets it.
     */
    private boolean maxDurationReached = false;
    //true 已经拍照
    private boolean pictureTaken = false;
    //true 未录制
    private boolean idle = true;

    /**
     * Static so the recorder callbacks can reach it; onCreate assigns it and onDestroy clears its
     * queue and nulls it, which is why onPictureBack checks it for null before sending.
     */
    private static MainHandler mainHandler;
    private DeviceRotationHelper orientationListener;

    /**
     * Cache path of the last captured photo, written by onPictureBack and deleted from disk by
     * retake.
     */
    private String photoPath;
    /**
     * Output path reported by the recorder's onFinish callback; confirmVideo reads it to decide
     * whether a video exists.
     */
    private String videoPath;

    /**
     * 滤镜资源文件夹
     */
    private String videoDir;

    private String cameraAudioPermissionText;

    private PermissionRequestHintView cameraAudioPermissionView;

    private String cameraPermissionText;

    private PermissionRequestHintView cameraPermissionView;

    /**
     * Capture flags from the intent; they pick the starting captureMode and which tabs
     * bottomCaptureView shows. Both default to true if the extras are absent.
     */
    private boolean photoCapture = true;
    private boolean videoCapture = true;

    //10 拍照 11 视频(15秒) 12 视频(60秒)
    private int captureMode = 10;

    /**
     * Main-thread handler bound to this activity; onPictureBack sends message 201 to it after the
     * photo has been saved.
     */
    private static class MainHandler extends WeakHandler<ShortVideoRecordActivity> {

        MainHandler(Looper looper, ShortVideoRecordActivity host) {
            super(looper, host);
        }

        /**
         * Message 201 freezes the preview on the captured frame and swaps the capture button for
         * the retake and confirm controls; other message codes are ignored.
         */
        @Override
        protected void handleMessage(ShortVideoRecordActivity host, Message msg) {
            switch (msg.what) {
                case 201:
                    host.recorder.stopPreview();
                    host.captureButton.setVisibility(View.GONE);
                    host.retakeLayout.setVisibility(View.VISIBLE);
                    host.confirmButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Closes the filter or beauty panel when a touch goes down outside both panels and outside the
     * exit, beauty and filter buttons; the touch is still passed on through super, so the tapped
     * view also receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((filterView.getVisibility() == View.VISIBLE || beautyView.getVisibility() == View.VISIBLE) && ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击滤镜或beautyView以外区域 隐藏滤镜或beautyView
            Rect exitRect = new Rect();
            // Screen-space rectangles are compared with getRawX and getRawY, which are also screen
            // coordinates, so the test works regardless of how the views are nested.
            exitButton.getGlobalVisibleRect(exitRect);

            Rect beautyRect = new Rect();
            beautyButton.getGlobalVisibleRect(beautyRect);

            Rect filterRect = new Rect();
            filterButton.getGlobalVisibleRect(filterRect);

            Rect beautyViewRect = new Rect();
            beautyView.getGlobalVisibleRect(beautyViewRect);

            Rect filterViewRect = new Rect();
            filterView.getGlobalVisibleRect(filterViewRect);

            if (!exitRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !beautyRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !filterRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !beautyViewRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !filterViewRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {

                hide(filterView);
                filterView.setVisible(View.GONE);

                hide(beautyView);

                // The cancel event is handled by onFilterAndBeautyViewDismiss, which brings back
                // the capture controls that showFilter or showBeauty hid.
                EventBus.getDefault().post(new EventOnShortVideoDialogCancel());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A result with request code 3 is forwarded unchanged as this activity's own RESULT_OK result
     * and the screen closes; a null intent leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3) {
            if (data == null) {
                return;
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * The setup order matters: onPrepare reads the capture flags before onPrepareLayout uses them,
     * the orientation helper exists before the recorder can ask for a rotation, text config needs
     * the views, and initRecorder needs surfaceView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        setContentView(LayoutIds.activity_short_video_record);
        activity = ShortVideoRecordActivity.this;
        context = ShortVideoRecordActivity.this;

        frontCameraText = getString(StringRes2.front_camera);
        backCameraText = getString(StringRes2.back_camera);
        this.cameraPermissionText = getString(StringRes2.camera_permission_never_ask);
        this.cameraAudioPermissionText = getString(StringRes2.camera_audio_permission_never_ask);


        // Created before initRecorder so the picture callback always has a handler to post to
        // while the activity lives.
        mainHandler = new MainHandler(getMainLooper(), this);

        uploader = new UploadManager(context);

        // Reads capture flags and page type from the intent; must run before onPrepareLayout,
        // which chooses captureMode from them.
        onPrepare();

        initOrientation();

        // During this call clipManager is still null, so the max-duration branch only updates the
        // timeline; initRecorder later copies maxDuration into the clip manager.
        onPrepareLayout();
        loadTextConfig();

        // Creates the recorder, starts the asset extraction for filters and connects the media
        // scanner.
        initRecorder();
        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels an active recording before teardown, then detaches the rotation listener so no
     * further setRotation calls reach the recorder that is destroyed below.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Nulling the static handler stops onPictureBack from sending message 201 to a destroyed
        // activity.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (recording) {
            //录制中 停止
            recorder.cancelRecording();
            recording = false;
        }
        surfaceView.setVisibility(View.INVISIBLE);

        if (orientationListener != null) {
            orientationListener.setOnRotateListener(null);
            orientationListener.disable();
        }

        // The clip cleanup below runs before the recorder is destroyed.
        mediaScanner.disconnect();

        if (recorder != null) {
            //录制实例不为空
            recorder.getClipManager().deleteAllPart();
            recorder.stopRecording();
            recorder.stopPreview();
            recorder.destroy();
        }

        if (!TextUtils.isEmpty(photoPath)) {
            photoPath = null;
        }
    }

    /**
     * Undoes the hiding done by showFilter and showBeauty. In video modes the album button comes
     * back only when the timeline is full, while delete and finish come back only when it is not
     * full.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterAndBeautyViewDismiss(EventOnShortVideoDialogCancel event) {
        //已录制过或 处于暂停状态 显示图标
        switch (captureMode) {
            case 10:
                captureButton.setVisibility(View.VISIBLE);
                albumButton.setVisibility(View.VISIBLE);
                bottomCaptureView.setVisibility(View.VISIBLE);
                break;
            case 11:
            case 12:
                captureButton.setVisibility(View.VISIBLE);
                albumButton.setVisibility(timelineView.isFull() ? View.VISIBLE : View.GONE);
                bottomCaptureView.setVisibility(View.VISIBLE);

                rateView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(timelineView.isFull() ? View.GONE : View.VISIBLE);
                finishButton.setVisibility(timelineView.isFull() ? View.GONE : View.VISIBLE);
                break;
        }

        // With no recorded parts there is nothing to delete or finish, so this check overrides the
        // visibility set in the switch above.
        if (recorder.getClipManager().getPartCount() <= 0) {
            finishButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the grant result to the PermissionsDispatcher helper, which then calls the
        // matching @NeedsPermission, @OnPermissionDenied or @OnNeverAskAgain method below.
        ShortVideoRecordActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a photo is taken the preview stays stopped so the frozen frame remains on screen
        // with the retake and confirm controls; otherwise the preview restarts when the activity
        // returns.
        if (pictureTaken) {
            recorder.stopPreview();
        } else {
            recorder.startPreview();
        }

        if (orientationListener != null) {
            // The listener is only enabled on devices that report they can detect orientation, so
            // computeRotation may see a default angle elsewhere.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
    }

    /**
     * A level of 0 turns beauty off entirely; any other level only changes the level, since
     * showBeauty already switched beauty on through applyBeauty(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBeauty(EventOnSelectBeauty event) {
        beautyLevel = event.getBeauty();
        if (beautyLevel == 0) {
            applyBeauty(false);
        } else {
            setBeautyLevel(beautyLevel);
        }
    }

    /**
     * A non-empty alias loads the filter from the filter folder under videoDir, for example
     * videoDir plus "filter/" plus the alias. An empty or null alias clears the filter and stores
     * "" so showFilter can hand a non-null name back to the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFilter(EventOnSelectFilter event) {
        filterName = event.getFilterAlias();
        if (!TextUtils.isEmpty(filterName) && !filterName.equals("")) {
            // videoDir is only set after the asset extraction in loadVideoDir succeeds.
            EffectFilter effectFilter = new EffectFilter(videoDir + "filter/" + filterName);
            recorder.applyFilter(effectFilter);
        } else {
            recorder.applyFilter(new EffectFilter(null));
            filterName = "";
        }
    }

    /**
     * Stops both recording and preview whenever the screen is no longer visible; onResume decides
     * whether to restart the preview.
     */
    @Override
    public void onStop() {
        super.onStop();
        recorder.stopRecording();
        recorder.stopPreview();

        if (orientationListener != null) {
            orientationListener.disable();
        }

        // idle is false only while a part is being recorded, so this hides delete and finish for a
        // recording interrupted by leaving the screen.
        if (!pictureTaken && !idle) {
            //未拍照 录制中
            finishButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * A missing intent turns both capture modes off and falls back to page type 2; an intent
     * without the extras enables both modes.
     */
    @Override
    protected void onPrepare() {
        Intent intent = getIntent();
        photoCapture = intent != null && intent.getBooleanExtra("ShortVideoRecordActivity.isPhotoCapture", true);
        videoCapture = intent != null && intent.getBooleanExtra("ShortVideoRecordActivity.isVideoCapture", true);
        pageType = intent != null ? intent.getIntExtra("ShortVideoRecordActivity.pageType", 2) : 2;
    }

    /**
     * Binds the views, wires each click handler, and picks the starting capture mode from
     * photoCapture and videoCapture.
     */
    @Override
    protected void onPrepareLayout() {
        // Both hint views are created here and attached or hidden later by the permission
        // callbacks.
        this.cameraPermissionView = PermissionHintHelper.showHint(this, getString(StringRes2.camera_permission_hint_title), getString(StringRes2.camera_permission_hint_content));
        this.cameraAudioPermissionView = PermissionHintHelper.showHint(this, getString(StringRes2.camera_audio_permission_hint_title), getString(StringRes2.camera_audio_permission_hint_content));

        //退出
        exitButton = findViewTyped(ViewIds.iv_exit);
        exitButton.setOnClickListener(v -> ShortVideoRecordActivity.this.showExitDialog(v));

        //滤镜
        filterView = findViewTyped(ViewIds.filter_view);
        filterButton = findViewTyped(ViewIds.tv_filter);
        filterButton.setOnClickListener(v -> ShortVideoRecordActivity.this.showFilter(v));

        //美颜
        beautyView = findViewTyped(ViewIds.beauty_view);
        beautyButton = findViewTyped(ViewIds.tv_beauty);
        beautyButton.setOnClickListener(v -> ShortVideoRecordActivity.this.showBeauty(v));

        //闪光灯
        flashButton = findViewTyped(ViewIds.ctv_flash);
        // The flash starts disabled and invisible; switchCamera shows and enables it only after
        // switching to the back camera.
        flashButton.setEnabled(false);

        flashButton.setVisibility(View.INVISIBLE);
        flashButton.setOnClickListener(v -> ShortVideoRecordActivity.this.onFlashClick(v));

        //切换相机
        switchCameraButton = findViewTyped(ViewIds.tv_switch_camera);
        switchCameraButton.setOnClickListener(v -> ShortVideoRecordActivity.this.onSwitchCameraClick(v));

        //打开相册
        albumButton = findViewTyped(ViewIds.tv_album);
        albumButton.setOnClickListener(v -> openAlbum(v));

        //重拍
        retakeLayout = findViewTyped(ViewIds.ll_retake);
        retakeLayout.setOnClickListener(v -> retake(v));
        retryText = findViewTyped(ViewIds.tv_retry);

        //保存
        confirmButton = findViewTyped(ViewIds.tv_confirm);
        confirmButton.setOnClickListener(v -> confirmPhoto(v));

        //录制速率
        rateView = findViewTyped(ViewIds.rate_view);
        rateView.setOnSelectRateListener(rate -> ShortVideoRecordActivity.this.setRate(rate));

        //拍摄按钮
        captureButton = findViewTyped(ViewIds.btn_capture);
        captureButton.setOnClickListener(v -> ShortVideoRecordActivity.this.onCaptureClick(v));

        //删除
        deleteButton = findViewById(ViewIds.iv_delete);
        deleteButton.setOnClickListener(v -> ShortVideoRecordActivity.this.showDeleteDialog(v));

        //完成
        finishButton = findViewById(ViewIds.iv_finish);
        finishButton.setOnClickListener(v -> ShortVideoRecordActivity.this.confirmVideo(v));

        controlLayout = findViewById(ViewIds.rl_control);

        timelineView = findViewById(ViewIds.timeline_view);
        // The first timeline colour differs from the two that follow; divider, selection and
        // background colours are passed as resource ids.
        timelineView.setStyle(new int[]{
                DrawableUtils.getColor(activity, ColorRes2.timeline_color_first),
                DrawableUtils.getColor(activity, ColorRes2.timeline_color),
                DrawableUtils.getColor(activity, ColorRes2.timeline_color)
        }, ColorRes2.timeline_divider_color, ColorRes2.timeline_select_color, ColorRes2.timeline_background_color);

        // A minimum of 0 lets even a very short part count as recorded.
        timelineView.setMinDuration(0);

        surfaceView = findViewTyped(ViewIds.surface_view);

        durationText = findViewById(ViewIds.tv_duration);


        bottomCaptureView = findViewTyped(ViewIds.bottom_capture_view);
        // Mode table: photo allowed gives mode 10 whether or not video is allowed; video only
        // gives mode 11 with a 15000 ms limit; neither hides the capture button and leaves
        // captureMode at 10.
        bottomCaptureView.configureTabs(videoCapture, photoCapture);
        if (photoCapture && videoCapture) {
            //照片和视频都可以录制
            captureMode = 10;
            captureButton.setPhotoMode();
            rateView.setVisibility(View.GONE);
        } else if (photoCapture && !videoCapture) {
            //只能拍照
            captureMode = 10;
            captureButton.setPhotoMode();
            rateView.setVisibility(View.GONE);
        } else if (!photoCapture && videoCapture) {
            //只能录制视频
            captureMode = 11;
            captureButton.setVideoMode();
            rateView.setVisibility(View.VISIBLE);
            maxDuration = 15 * 1000;
            timelineView.setMaxDuration(maxDuration);
            // clipManager is always null at this point in onCreate, so the limit reaches the
            // recorder only later in initRecorder.
            if (clipManager != null) {
                clipManager.setMaxDuration(maxDuration);
            }
        } else {
            captureButton.setVisibility(View.GONE);
        }
        //录制类型切换
        bottomCaptureView.setOnCaptureTypeChangeListener((fromMode, toMode) -> onCaptureTypeChanged(fromMode, toMode));
    }

    /**
     * Switching from mode 11 to 12, for example, raises the limit from 15000 to 60000 ms on both
     * the timeline and the clip manager. A toMode other than 10, 11 or 12 only updates
     * captureMode.
     */
    private void onCaptureTypeChanged(int fromMode, int toMode) {
        captureMode = toMode;

        switch (toMode) {
            case 10:
                captureButton.setPhotoMode();

                rateView.setVisibility(View.GONE);
                break;

            case 11: {
                captureButton.setVideoMode();

                rateView.setVisibility(View.VISIBLE);
                maxDuration = 15 * 1000;
                timelineView.setMaxDuration(maxDuration);
                if (clipManager != null) {
                    clipManager.setMaxDuration(maxDuration);
                }
            }
            break;

            case 12: {
                captureButton.setVideoMode();

                rateView.setVisibility(View.VISIBLE);
                maxDuration = 60 * 1000;
                timelineView.setMaxDuration(maxDuration);
                if (clipManager != null) {
                    clipManager.setMaxDuration(maxDuration);
                }
            }
            break;

        }

    }

    //1 上传视频 2 发布页面 3 返回结果 994 以多选图片格式返回结果
    private int pageType = 2;

    /**
     * 压缩并上传视频
     */
    private void finishWithUpload(String token) {
        // An empty value from fetchUserId ends here without finishing the screen.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The compressed file's path is passed on to uploadAuthVideo by the compression callback.
        // finish() is called right after compressVideo returns, without waiting for that callback.
        CompressUtils.compressVideo(context, videoPath, compressVideoPath -> uploadAuthVideo(token, compressVideoPath));
        finishButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        finish();
    }

    /**
     * 上传视频到服务端
     *
     */
    private void uploadAuthVideo(String token, String filePath) {
        // The result of the upload is only logged; neither success nor failure changes the UI.
        uploader.uploadDatingAuthVideo(token, filePath, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp result) {
                //上传成功
                Logger.i(tag + " upload auth video success");
            }

            @Override
            public void onFail(ApiError e) {
                //上传失败
                Logger.i(tag + ", uploadAuthVideo failed, errCode:" + e.getErrCode() + "  errMsg:" + e.getErrMsg());
            }
        });
    }

    /**
     * 无录制分段时直接退出，否则弹出退出确认弹窗
     */
    private void showExitDialog(View view) {
        // With no recorded parts the screen closes at once; otherwise the user must choose between
        // discarding the parts and recording again, or leaving.
        if (recorder.getClipManager().getPartCount() < 1) {

            finish();
            return;
        }
        ExitVideoDialogFragment dialog = ExitVideoDialogFragment.newInstance();
        dialog.setListener(new ExitVideoDialogFragment.OnExitListener() {
            @Override
            public void onRetry() {
                // Retry returns the screen to its fresh video state: flags reset, recorder parts
                // dropped, duration label hidden, delete and finish hidden and disabled, all tabs
                // shown and the timeline cleared.
                dialog.dismissAllowingStateLoss();

                maxDurationReached = false;
                recording = false;

                idle = true;
                recorder.cancelRecording();
                recorder.getClipManager().deleteAllPart();

                updateDuration(true, 0);
                controlLayout.setVisibility(View.VISIBLE);
                rateView.setVisibility(View.VISIBLE);
                filterButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
                deleteButton.setEnabled(false);
                finishButton.setVisibility(View.INVISIBLE);
                finishButton.setEnabled(false);
                bottomCaptureView.setVisibility(View.VISIBLE);
                bottomCaptureView.showAllTabs();
                albumButton.setVisibility(View.VISIBLE);
                captureButton.stopBlink();
                timelineView.clear();
            }

            @Override
            public void onExit() {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "")
                .commitAllowingStateLoss();
    }

    /**
     * Opens the filter panel and hides the capture controls beneath it. In video modes delete and
     * finish stay visible only when the timeline is already full; the beauty panel is closed so at
     * most one panel shows.
     */
    private void showFilter(View v) {
        switch (captureMode) {
            case 10:
                captureButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                bottomCaptureView.setVisibility(View.GONE);
                break;
            case 11:
            case 12:
                captureButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                bottomCaptureView.setVisibility(View.GONE);

                rateView.setVisibility(View.GONE);
                if (!timelineView.isFull()) {
                    finishButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }

                break;
        }
        // The panel gets the current filter name so it can mark the active filter.
        filterView.setFilterName(filterName);
        show(filterView);
        filterView.setVisible(View.VISIBLE);

        if (beautyView.getVisibility() == View.VISIBLE) {
            hide(beautyView);
        }
    }

    /**
     * Opens the beauty panel the same way as showFilter, and switches beauty on with the stored
     * level so a previous non-zero choice takes effect at once.
     */
    private void showBeauty(View v) {
        switch (captureMode) {
            case 10:
                captureButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                bottomCaptureView.setVisibility(View.GONE);
                break;
            case 11:
            case 12:
                captureButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                bottomCaptureView.setVisibility(View.GONE);

                rateView.setVisibility(View.GONE);
                if (!timelineView.isFull()) {
                    finishButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }

                break;
        }
        applyBeauty(true);
        beautyView.setBeauty(beautyLevel);
        show(beautyView);

        if (filterView.getVisibility() == View.VISIBLE) {
            hide(filterView);
            filterView.setVisible(View.GONE);
        }
    }

    /**
     * Extracts bundled assets on the shared thread pool. Only on success is videoDir set to the
     * "HNVideo" folder under the cache directory; on failure it stays null.
     */
    private void loadVideoDir() {
        new AssetExtractTask(getApplicationContext(), new ResultCallback<Void, ApiError>() {
            @Override
            public void onSuccess(Void result) {
                videoDir = StorageUtils.getCacheDirectory(activity).getAbsolutePath()
                        + File.separator +
                        "HNVideo" + File.separator;
            }

            @Override
            public void onFail(ApiError error) {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Finalises the recorded parts and hands the video on according to pageType. The recorder
     * parts are deleted right after finishRecording, so this screen cannot go on adding parts to
     * the same recording.
     */
    private void confirmVideo(View view) {
        recording = false;
        maxDurationReached = false;
        long recordedDuration = recorder.getClipManager().getDuration();
        recorder.finishRecording();
        recorder.getClipManager().deleteAllPart();

        // videoPath is set only by the recorder's onFinish callback; while it is empty a progress
        // hint dialog is shown and the screen closes.
        if (TextUtils.isEmpty(videoPath)) {
            getSupportFragmentManager().beginTransaction().add(ProgressHintDialogFragment.newInstance(1), "")
                    .commitAllowingStateLoss();
            finishButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            finish();
        } else {
            Album album = new Album();
            album.setPath(videoPath);
            album.setType(1);
            // Uses the total duration in ms of the recorded parts, read before they were finalized.
            album.setVideoDuration(recordedDuration);
            List<PublishAlbum> publishList = new ArrayList<>();
            PublishAlbum publishAlbum = new PublishAlbum(PublishAlbum.PUBLISH_VIDEO, album);
            publishList.add(publishAlbum);
            // Page type 1 uploads, 2 opens the publish page, 3 returns the path list, and 994
            // returns both a file Uri list and a path list; any other value leaves the screen
            // open.
            switch (pageType) {
                case 1:
                    // The user id from the session manager is passed to finishWithUpload, which
                    // needs it to be non-empty.
                    UserSessionManager.getInstance().fetchUserId(userId -> ShortVideoRecordActivity.this.finishWithUpload(userId));

                    break;
                case 2:
                    //返回动态发布页面
                    PublishAlbumActivity.startWithVideos(this, publishList);
                    finishButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    finish();
                    break;
                case 3:
                    Intent intent = new Intent();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(videoPath);
                    intent.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", list);
                    intent.putExtra("ShortVideoRecordActivity.circleIsVideo", true);
                    // The duration goes back in seconds: a 15000 ms recording is reported as 15.
                    intent.putExtra("ShortVideoRecordActivity.circleVideoDuration", album.getVideoDuration() / 1000);
                    setResult(Activity.RESULT_OK, intent);
                    Logger.i(tag + ", 上传视频 data=not null");
                    finish();
                    break;
                case 994:
                    ArrayList<Uri> uriList = new ArrayList<>();
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(videoPath);
                    // The Uri is built straight from the file path, so callers receive a
                    // file-scheme Uri.
                    Uri uri = Uri.fromFile(new File(videoPath));
                    uriList.add(uri);
                    Intent resultIntent = new Intent();
                    resultIntent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uriList);
                    resultIntent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathList);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 刷新录制时间
     *
     */
    private void updateDuration(boolean reset, long time) {
        // A reset hides the label. Otherwise time is milliseconds shown as seconds, for example
        // 7350 becomes 7.35 formatted through the record_duration string.
        if (reset) {
            durationText.setVisibility(View.GONE);
            return;
        }
        durationText.setVisibility(View.VISIBLE);
        durationText.setText(DrawableUtils.getStringWithArgs(activity, StringRes2.record_duration, time / 1000f));
    }

    /**
     * 初始化录制sdk
     *
     */
    private void initRecorder() {

        // Builds and configures the single recorder instance used by this screen. The display view
        // must be set before the preview starts in onResume.
        recorder = AliyunRecorderCreator.getRecorderInstance(activity);
        recorder.setDisplayView(surfaceView);
        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
            }

            @Override
            public void openFailed() {
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSize) {
                return null;
            }
        });
        // Starts the asset extraction that sets videoDir for filters.
        prepareVideoDir();
        clipManager = recorder.getClipManager();
        clipManager.setMinDuration(0);
        clipManager.setMaxDuration(maxDuration);

        MediaInfo mediaInfo = new MediaInfo();
        // Output frames are 720 wide by 1280 high, a portrait 9:16 size.
        mediaInfo.setVideoWidth(720);
        mediaInfo.setVideoHeight(1280);
        recorder.setMediaInfo(mediaInfo);
        int cameraCount = recorder.getCameraCount();
        // With a single camera the back camera is forced; otherwise the camera last chosen in
        // switchCamera is reused.
        if (cameraCount == 1) {
            cameraType = CameraType.BACK;
        } else {
            cameraType = AppInfoUtils.getRecordCameraType(context);
        }
        recorder.setCamera(cameraType);
        recorder.setLight(flashType);

        recorder.setGop(5);
        recorder.setVideoBitrate(0);
        recorder.setVideoQuality(videoQuality);
        recorder.setFocusMode(0);
        recorder.needFaceTrackInternal(true);

        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onComplete(final boolean validClip, final long clipDuration) {

                ThreadUtils.post(() -> {
                    if (validClip) {
                        timelineView.setDuration((int) clipDuration);
                        timelineView.refresh();
                    } else {
                        timelineView.setDuration(0);
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
            }

            // Runs without posting to the main thread, so it only stores the path, asks the media
            // scanner to index the file as video/mp4 and drops the parts.
            @Override
            public void onFinish(final String outputPath) {

                Logger.i(tag + ",  record onFinish");

                videoPath = outputPath;
                mediaScanner.scanFile(outputPath, "video/mp4");

                clipManager.deleteAllPart();

            }

            @Override
            public void onInitReady() {
            }

            // The flags change at once so any onProgress still queued sees idle and ignores
            // itself. The posted block then restores the same controls as a manual stop, with
            // delete and finish enabled.
            @Override
            public void onMaxDuration() {

                maxDurationReached = true;
                idle = true;
                ThreadUtils.post(() -> {
                    stopRecording();

                    updateDuration(true, 0);

                    controlLayout.setVisibility(View.VISIBLE);
                    rateView.setVisibility(View.VISIBLE);

                    filterButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setEnabled(true);
                    finishButton.setVisibility(View.VISIBLE);
                    finishButton.setEnabled(true);
                    bottomCaptureView.setVisibility(View.VISIBLE);
                    bottomCaptureView.refreshTabVisibility();

                    captureButton.stopBlink();
                });
            }

            // Saves the frame to cache and marks a picture as taken before message 201 stops the
            // preview, so an onResume after this point keeps the preview stopped.
            @Override
            public void onPictureBack(final Bitmap bitmap) {

                ThreadUtils.post(() -> {
                    photoPath = MediaSaver.saveBitmapToCache(activity, bitmap);
                    pictureTaken = true;
                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessage(201);
                    }
                });
            }

            @Override
            public void onPictureDataBack(byte[] data) {
            }

            // idle is checked before posting and again inside the posted block, because a stop can
            // happen between the two. The label shows finished parts plus the current one, for
            // example 4000 + 2500 = 6500 ms shown as 6.5.
            @Override
            public void onProgress(final long duration) {
                if (idle) {
                    return;
                }

                ThreadUtils.post(() -> {
                    timelineView.setDuration((int) duration);
                    if (idle) {
                        return;
                    }
                    long totalDuration = clipManager.getDuration() + duration;
                    updateDuration(false, totalDuration);
                });

            }

            @Override
            public void onDrawReady() {

            }
        });

        // Connected here with no client callback; onFinish relies on it being connected to scan
        // each output file.
        mediaScanner = new MediaScannerConnection(activity, null);
        mediaScanner.connect();

    }

    /**
     * 设置美颜级别
     *
     */
    private void setBeautyLevel(int level) {
        recorder.setBeautyLevel(level);
    }

    /**
     * Enabling restores the stored beautyLevel, which may be 0; disabling forces the recorder
     * level to 0 but keeps the stored level for the next time the panel opens.
     */
    private void applyBeauty(boolean enable) {
        if (enable) {
            recorder.setBeautyStatus(true);
            setBeautyLevel(beautyLevel);
            return;
        }
        recorder.setBeautyStatus(false);
        setBeautyLevel(0);
    }

    /**
     * 准备视频资源目录
     *
     */
    private void prepareVideoDir() {
        loadVideoDir();
    }

    /**
     * 重置录制方向
     *
     */
    private void updateRotation() {
        rotation = computeRotation();
        recorder.setRotation(rotation);
    }

    /**
     * Maps the device angle to the recorder rotation, defaulting to 90. For example 100 degrees
     * gives 180, 150 gives 270, 250 gives 0, and 10 or 330 keep 90.
     */
    private int computeRotation() {
        int rotation = 90;
        //设备方向
        int deviceOrientation = orientationListener.getCurrentAngle();
        if (deviceOrientation >= 45 && deviceOrientation < 135) {
            rotation = 180;
        }
        if (deviceOrientation >= 135 && deviceOrientation < 225) {
            rotation = 270;
        }
        if (deviceOrientation >= 225 && deviceOrientation < 315) {
            rotation = 0;
        }
        //前置摄像头重置
        if (cameraType != null && cameraType == CameraType.FRONT) {
            if (rotation != 0) {
                rotation = 360 - rotation;
            }
        }
        return rotation;
    }

    /**
     * 初始化各方向录制方向监听类
     *
     */
    private void initOrientation() {
        // Created in onCreate but only enabled in onResume and disabled in onStop and onDestroy.
        orientationListener = new DeviceRotationHelper(activity);
        orientationListener.setOnRotateListener(() -> updateRotation());
    }


    /**
     * Replaces the resource labels with text from the stored multi-language JSON. When no site
     * config is found every label, including the camera names used by switchCamera, keeps its
     * resource string.
     */
    private void loadTextConfig() {

        String multiLanguageJson = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        Gson gson = new Gson();
        MultiLanguageTextResp multiLanguageTextResp = gson.fromJson(multiLanguageJson, MultiLanguageTextResp.class);

        TextSiteConfigResp textConfig = multiLanguageTextResp == null ? null : multiLanguageTextResp.getSiteConfig();
        if (textConfig == null) {
            return;
        }
        filterButton.setText(textConfig.getTextFilter());
        rateView.setLabels(textConfig);
        backCameraText = textConfig.getTextBackCamera();
        frontCameraText = textConfig.getTextFrontCamera();
        beautyButton.setText(textConfig.getTextBeauty());
        flashButton.setText(textConfig.getTextFlashLight());
        retryText.setText(textConfig.getTextCaptureRetry());
    }

    private void setRate(float rate) {
        recorder.setRate(rate);
    }

    /**
     * Ignored for the front camera. OFF turns to ON and ON turns to OFF, with the checked state,
     * the stored type and the recorder light kept in step; any other flash type is left alone.
     */
    private void toggleFlash() {
        if (CameraType.FRONT == cameraType) {
            return;
        }
        if (FlashType.OFF == flashType) {
            flashButton.setChecked(true);
            flashType = FlashType.ON;
            recorder.setLight(flashType);
            recorder.switchLight();
            return;
        }
        if (FlashType.ON == flashType) {
            flashButton.setChecked(false);
            flashType = FlashType.OFF;
            recorder.setLight(flashType);
            recorder.switchLight();
            return;
        }
    }

    /**
     * Persists the new camera so the next launch starts with it, and shows the name of the camera
     * now in use. When leaving the back camera with the flash on, toggleFlash runs first, while
     * cameraType is still BACK, because it returns early once it is FRONT.
     */
    private void switchCamera() {
        if (CameraType.BACK == cameraType) {
            if (FlashType.ON == flashType) {
                toggleFlash();
            }
            //后置摄像头切换前置
            cameraType = CameraType.FRONT;
            AppInfoUtils.setRecordCameraType(context, cameraType);
            recorder.switchCamera();
            switchCameraButton.setText(frontCameraText);
            flashButton.setVisibility(View.INVISIBLE);
            flashButton.setEnabled(false);
            return;
        }
        if (CameraType.FRONT == cameraType) {
            //前置摄像头切换后置
            cameraType = CameraType.BACK;
            AppInfoUtils.setRecordCameraType(context, cameraType);
            recorder.switchCamera();
            switchCameraButton.setText(backCameraText);
            flashButton.setVisibility(View.VISIBLE);
            flashButton.setEnabled(true);
        }
    }

    private void onFlashClick(View v) {
        toggleFlash();
    }

    private void onSwitchCameraClick(View v) {
        switchCamera();
    }

    /**
     * Page type 3 opens the picker in its short-video form, every other page type the publish
     * form, both with the same numeric arguments.
     */
    private void openAlbum(View v) {
        if (pageType == 3) {
            AlbumSelectActivity.startForShortVideo(this, 1, 9);
        } else {
            AlbumSelectActivity.startForPublish(this, 1, 9);
        }

    }

    /**
     * Returns from the frozen photo to a live preview: controls are re-enabled, the saved photo
     * file is deleted and pictureTaken is cleared before the preview restarts.
     */
    private void retake(View v) {
        retakeLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        flashButton.setEnabled(true);
        switchCameraButton.setEnabled(true);
        beautyButton.setEnabled(true);
        filterButton.setEnabled(true);
        captureButton.setEnabled(true);
        captureButton.setVisibility(View.VISIBLE);

        albumButton.setVisibility(View.VISIBLE);
        albumButton.setEnabled(true);
        bottomCaptureView.setVisibility(View.VISIBLE);
        MediaSaver.deleteMediaFile(activity, photoPath);
        pictureTaken = false;
        recorder.startPreview();
    }

    /**
     * pictureTaken is cleared first so a later onResume restarts the preview. An empty photoPath
     * only shows a progress hint dialog and leaves the screen open; page type 1 and unknown types
     * do nothing.
     */
    private void confirmPhoto(View view) {
        pictureTaken = false;
        if (TextUtils.isEmpty(photoPath)) {
            getSupportFragmentManager().beginTransaction().add(ProgressHintDialogFragment.newInstance(1), "")
                    .commitAllowingStateLoss();
        } else {
            switch (pageType) {
                case 2:
                    getSupportFragmentManager().beginTransaction().add(ProgressHintDialogFragment.newInstance(1), "")
                            .commitAllowingStateLoss();
                    List<PublishAlbum> publishAlbums = new ArrayList<>();
                    Album photoAlbum = new Album();
                    photoAlbum.setPath(photoPath);
                    photoAlbum.setType(2);
                    PublishAlbum photoPublishAlbum = new PublishAlbum(PublishAlbum.PUBLISH_PHOTO, photoAlbum);
                    publishAlbums.add(photoPublishAlbum);
                    PublishAlbumActivity.startWithPhotos(this, publishAlbums);
                    activity.finish();
                    break;
                case 3:
                    Intent intent = new Intent();
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(photoPath);
                    intent.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", pathList);
                    intent.putExtra("ShortVideoRecordActivity.circleIsVideo", false);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case 994:
                    ArrayList<Uri> uriList = new ArrayList<>();
                    ArrayList<String> filePathArrayList = new ArrayList<>();
                    filePathArrayList.add(photoPath);
                    Uri uri = Uri.fromFile(new File(photoPath));
                    uriList.add(uri);
                    Intent resultIntent = new Intent();
                    resultIntent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uriList);
                    resultIntent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", filePathArrayList);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Photo mode asks for the camera permission only; both video modes also need the microphone.
     * In both branches the capture work itself happens in the callback's onCancel, while onConfirm
     * shows the hint and routes through the permission check.
     */
    private void onCaptureClick(View v) {

        if (10 == captureMode) {
            PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.CAMERA}, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PermissionHintHelper.attachHint(ShortVideoRecordActivity.this, cameraPermissionView);
                    ShortVideoRecordActivityPermissionsDispatcher.onCameraPermissionGrantedWithPermissionCheck(ShortVideoRecordActivity.this);
                }

                @Override
                public void onCancel() {
                    // Locks the controls while the shutter animation plays; the photo is taken
                    // only when the animation ends and comes back through onPictureBack.
                    flashButton.setEnabled(false);
                    switchCameraButton.setEnabled(false);
                    beautyButton.setEnabled(false);
                    filterButton.setEnabled(false);
                    captureButton.setEnabled(false);
                    albumButton.setVisibility(View.INVISIBLE);
                    albumButton.setEnabled(false);
                    bottomCaptureView.setVisibility(View.INVISIBLE);

                    captureButton.playAnimation(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            recorder.takePhoto(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            });
        } else {
            PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PermissionHintHelper.attachHint(ShortVideoRecordActivity.this, cameraAudioPermissionView);
                    ShortVideoRecordActivityPermissionsDispatcher.onCameraAudioPermissionGrantedWithPermissionCheck(ShortVideoRecordActivity.this);
                }

                @Override
                public void onCancel() {
                    // The capture button toggles: when idle it starts a new part, otherwise it
                    // stops the current one, and the stopped part is then added to the timeline by
                    // onComplete.
                    if (idle) {
                        // Once the limit has been reached no new part may start; the hint dialog
                        // is shown and the state stays unchanged.
                        if (maxDurationReached) {
                            getSupportFragmentManager().beginTransaction().add(ProgressHintDialogFragment.newInstance(2), "")
                                    .commitAllowingStateLoss();
                            return;
                        }
                        recording = true;
                        idle = false;

                        startRecording();

                        controlLayout.setVisibility(View.INVISIBLE);
                        rateView.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.INVISIBLE);
                        deleteButton.setEnabled(false);
                        finishButton.setVisibility(View.INVISIBLE);
                        finishButton.setEnabled(false);
                        albumButton.setVisibility(View.INVISIBLE);
                        albumButton.setEnabled(false);
                        bottomCaptureView.setVisibility(View.INVISIBLE);
                        captureButton.startBlink();
                    } else {
                        idle = true;

                        stopRecording();

                        updateDuration(true, 0);
                        controlLayout.setVisibility(View.VISIBLE);
                        rateView.setVisibility(View.VISIBLE);
                        filterButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setEnabled(true);
                        finishButton.setVisibility(View.VISIBLE);
                        finishButton.setEnabled(true);
                        albumButton.setVisibility(View.INVISIBLE);
                        albumButton.setEnabled(false);
                        bottomCaptureView.setVisibility(View.VISIBLE);
                        bottomCaptureView.refreshTabVisibility();
                        captureButton.stopBlink();
                    }
                }
            });
        }
    }


    /**
     * 弹出回删弹窗
     *
     */
    private void showDeleteDialog(View view) {

        // The album button stays hidden after the dialog; deleteLastPart shows it again only when
        // no parts remain.
        albumButton.setVisibility(View.INVISIBLE);
        albumButton.setEnabled(false);
        DeletePartVideoDialogFragment dialog = DeletePartVideoDialogFragment.newInstance();
        dialog.setListener(new DeletePartVideoDialogFragment.OnDeletePartListener() {
            @Override
            public void onConfirm() {
                dialog.dismissAllowingStateLoss();

                deleteLastPart();
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "")
                .commitAllowingStateLoss();
    }


    /**
     * Each part gets a fresh cache file named after the current time in milliseconds, under
     * circle/video, for example circle/video/<millis>.mp4. The rotation is recomputed at start so
     * the part matches the device's current orientation.
     */
    private void startRecording() {
        String savePath = getCacheDir() + File.separator + "circle" + File.separator + "video" + File.separator + System.currentTimeMillis() + ".mp4";
        recorder.setOutputPath(savePath);

        recorder.setRotation(computeRotation());
        recorder.startRecording();
    }

    /**
     * Reached through the PermissionsDispatcher helper once the camera permission is held; it only
     * hides the hint.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void onCameraPermissionGranted() {
        PermissionHintHelper.hideHint(cameraPermissionView);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraAudioPermissionGranted() {
        PermissionHintHelper.hideHint(cameraAudioPermissionView);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {

        PermissionHintHelper.hideHint(cameraPermissionView);
    }

    /**
     * When the user has blocked further prompts, the hint is shown again after a delay with the
     * never-ask text.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAsk() {
        PermissionHintHelper.showHintDelayed(this, cameraPermissionText, cameraPermissionView);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraAudioPermissionDenied() {

        PermissionHintHelper.hideHint(cameraAudioPermissionView);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraAudioPermissionNeverAsk() {
        PermissionHintHelper.showHintDelayed(this, cameraAudioPermissionText, cameraAudioPermissionView);
    }

    /**
     * Removes the last timeline segment and the last recorder part together so both stay in step.
     * Clearing maxDurationReached lets recording continue after a full timeline; when no parts
     * remain the screen goes back to its starting state with the album button and all tabs shown.
     */
    private void deleteLastPart() {
        Logger.i(tag + ", 回删");

        timelineView.removeLastSegment();
        recorder.getClipManager().deletePart();
        maxDurationReached = false;
        if (recorder.getClipManager().getPartCount() <= 0) {
            finishButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);

            albumButton.setVisibility(View.VISIBLE);
            bottomCaptureView.showAllTabs();

            recording = false;
        }
    }

    private void stopRecording() {
        recorder.stopRecording();
    }

    private void show(View v) {
        v.setVisibility(View.VISIBLE);
    }

    private void hide(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * 启动：短视频录制
     *
     * @param activity     activity
     * @param isVideo      是否展示视频录制
     * @param isPhoto      是否展示拍照
     * @param capture_type 页面类型，同时用作请求码
     */
    public static void launch(Activity activity, boolean isVideo, boolean isPhoto, int capture_type) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ShortVideoRecordActivity.class);
        intent.putExtra("ShortVideoRecordActivity.isPhotoCapture", isPhoto);
        intent.putExtra("ShortVideoRecordActivity.isVideoCapture", isVideo);
        intent.putExtra("ShortVideoRecordActivity.pageType", capture_type);
        // Reorders an existing instance to the front instead of stacking another copy of the
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, capture_type);
    }

    /**
     * 启动：录制视频后上传
     */
    public static void launchCapture(Activity activity) {
        launch(activity, true, false, 1);
    }

    /**
     * 从 Fragment 启动录制，结果返回给调用方
     *
     * @param fragment fragment
     * @param isVideo  是否展示视频录制
     * @param isPhoto  是否展示拍照
     */
    public static void launchFromFragment(Fragment fragment, boolean isVideo, boolean isPhoto) {
        if (fragment == null) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), ShortVideoRecordActivity.class);
        intent.putExtra("ShortVideoRecordActivity.isPhotoCapture", isPhoto);
        intent.putExtra("ShortVideoRecordActivity.isVideoCapture", isVideo);
        intent.putExtra("ShortVideoRecordActivity.pageType", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(intent, 3);
    }

    /**
     * 启动录制，结果返回给调用方
     *
     * @param fragment activity
     * @param isVideo  是否展示视频录制
     * @param isPhoto  是否展示拍照
     */
    public static void launchForResult(Activity fragment, boolean isVideo, boolean isPhoto) {
        launch(fragment, isVideo, isPhoto, 3);
    }

    /**
     * 启动录制，完成后进入发布页面
     *
     * @param activity activity
     * @param isVideo  是否展示视频录制
     * @param isPhoto  是否展示拍照
     */
    public static void launchFromActivity(Activity activity, boolean isVideo, boolean isPhoto) {
        launch(activity, isVideo, isPhoto, 2);
    }
}
