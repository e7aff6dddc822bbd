/*
 * Records short videos with a hold-to-record button, or lets the user pick one from the album
 * instead. onCreate builds the recorder and a main-looper handler and checks camera and audio
 * permission. onPrepareLayout then wires the buttons and, if permission is held, attaches a
 * preview and an output file in the cache. While recording, a 10 ms ticker adds to a static
 * duration and posts messages that update the timeline, or stop recording past 30 s. Confirming
 * posts EventOnFinishVideo, and an album pick returning with code 109 posts
 * EventOnChooseNativeVideoOK; both then close the screen.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.callback.ConfirmCallback;
import app.camera.VideoRecorder;
import app.common.PermissionHintHelper;
import resource.ColorRes;
import resource.DrawableRes;
import res.LayoutRes;
import res.StringRes;
import app.res2.ViewIds;

import handler.WeakHandler;

import cn.calsaza.nativeui.common.event.EventOnChooseNativeVideoOK;
import cn.calsaza.nativeui.common.event.EventOnFinishVideo;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.widget.RecordTimelineView;

import java.io.File;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import executor.TaskExecutor;

@RuntimePermissions
public class VideoActivity extends BaseActivity {

    private final String TAG = VideoActivity.class.getSimpleName();

    /**
     * Set in onCreate before onPrepareLayout, which reads it to decide whether the preview can be
     * built right away; startRecording sets it to true after a grant.
     */
    private boolean hasPermissions;

    private boolean flashOn = false;
    /**
     * While true, toggleFlash returns without touching the torch.
     */
    private boolean frontCameraOn = false;
    /**
     * Set by a long press on the record button; if it is still set on release or at the 30 s
     * limit, the current segment is finished.
     */
    private boolean pauseRequested = false;
    private String permissionSettingsText;

    private ImageView switchCameraButton, flashButton, recordButton, confirmButton, albumButton;

    private ViewGroup previewContainer;
    private RecordTimelineView timelineView;
    private PermissionRequestHintView permissionHintView;

    private VideoRecorder recorder;

    /**
     * Static, so every instance shares it: it counts milliseconds from progressTicker and is reset
     * to 0 at the limit and in onDestroy.
     */
    private static int recordedDuration;
    /**
     * Static so the static ticker can reach it; each onCreate replaces it with a handler bound to
     * the newest activity on the main looper.
     */
    private static RecordProgressHandler handler;

    /**
     * Scheduled every 10 ms, it posts to the handler rather than touching views: message 101
     * refreshes the timeline and 100 ends recording. For example, the 3001st tick gives 30010, the
     * first value above 30000, and sends 100.
     */
    private static final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            recordedDuration += 10;
            if (recordedDuration > 30000) {
                //超过30s
                handler.sendEmptyMessage(100);
            } else {
                handler.sendEmptyMessage(101);
            }
        }
    };
    private ScheduledFuture<?> progressTask;

    /**
     * Returns false, so the event is not consumed and the button's long-click listener can still
     * fire.
     */
    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, dispatchPermissionResult picks one of two paths. onConfirm shows the
                // hint and runs the camera permission check. onCancel marks the button active and
                // starts the ticker at once with a 10 ms period.
                PermissionHintHelper.dispatchPermissionResult(this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                }, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        PermissionHintHelper.attachHint(VideoActivity.this, permissionHintView);
                        //开始录制
                        VideoPermissionHelper.withCameraPermissionCheck(VideoActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        // Cleared here so that only a long press within this gesture makes the
                        // release finish a segment.
                        pauseRequested = false;
                        updateRecordButton(true);
                        progressTask = TaskExecutor.getInstance().scheduleAtFixedRate(progressTicker, 0, 10, TimeUnit.MILLISECONDS);
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                // On release the ticker stops and the button resets, but recordedDuration is kept,
                // so the next press continues the timeline from that value.
                TaskExecutor.getInstance().cancel(progressTask);
                updateRecordButton(false);
                if (pauseRequested) {
                    //结束录制
                    stopRecording();
                }
                break;
        }
        return false;
    }

    /**
     * A long press toggles the recorder, shows the confirm button in place of the album button,
     * and marks the coming release to finish the segment.
     */
    private boolean onRecordLongClick(View v) {
        pauseRecording();
        pauseRequested = true;
        return false;
    }

    private static class RecordProgressHandler extends WeakHandler<VideoActivity> {

        RecordProgressHandler(Looper looper, VideoActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(VideoActivity activity, Message msg) {
            switch (msg.what) {
                case 100://录制超过30s
                    // At the limit the ticker stops and the button goes idle. The segment is
                    // finished only if a long press set pauseRequested, and the counter then
                    // restarts from 0.
                    TaskExecutor.getInstance().cancel(activity.progressTask);
                    activity.updateRecordButton(false);
                    if (activity.pauseRequested) {
                        activity.stopRecording();
                        activity.pauseRequested = false;
                    }
                    recordedDuration = 0;
                    break;
                case 101:
                    activity.timelineView.setDuration(recordedDuration);
                    break;
            }
        }
    }

    private void onAlbumClick(View v) {
        SelectVideoActivity.open(this);
    }

    private void onConfirmClick(View v) {
        finishRecording();
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, VideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityVideo);
        permissionSettingsText = getString(StringRes.cameraPermissionSettings);
        recorder = new VideoRecorder();
        handler = new RecordProgressHandler(Looper.getMainLooper(), this);

        // Must come before onPrepareLayout, which relies on hasPermissions to decide whether to
        // build the preview.
        hasPermissions = PermissionUtils.hasSelfPermissions(
                this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        onPrepareLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder, drops any queued ticker messages, stops the ticker and zeroes the
        // static counter, so the next instance starts from 0.
        recorder.releaseAll();
        handler.removeCallbacksAndMessages(null);
        TaskExecutor.getInstance().cancel(progressTask);
        recordedDuration = 0;
    }

    /**
     * Ignored on the front camera; otherwise flashOn, the torch and the icon flip together so they
     * stay in step.
     */
    private void toggleFlash() {
        if (frontCameraOn) {
            return;
        }
        if (!flashOn) {
            flashOn = true;
            recorder.setTorch(true);
            flashButton.setImageResource(DrawableRes.flashOn);
        } else {
            flashOn = false;
            recorder.setTorch(false);
            flashButton.setImageResource(DrawableRes.flashOff);
        }
    }

    private void stopRecording() {
        recorder.finishSegment();
    }

    private void updateRecordingControls(boolean recording) {
        if (!recording) {
            confirmButton.setVisibility(View.VISIBLE);
            albumButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.GONE);
            albumButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateRecordButton(boolean recording) {
        if (recording) {
            recordButton.setImageResource(DrawableRes.recordActive);
        } else {
            recordButton.setImageResource(DrawableRes.recordIdle);
        }
    }

    private void pauseRecording() {
        recorder.toggleRecording();
        updateRecordingControls(false);
    }

    /**
     * Switching to the front camera resets the flash icon and flashOn to off.
     */
    private void toggleFrontCamera() {
        if (!frontCameraOn) {
            frontCameraOn = true;
            flashOn = false;
            recorder.switchCamera(true);
            flashButton.setImageResource(DrawableRes.flashOff);
        } else {
            frontCameraOn = false;
            recorder.switchCamera(false);
        }
    }

    private void onBackClick(View v) {
        setResult(996);
        finish();
    }

    private void onFrontCameraClick(View v) {
        toggleFrontCamera();
    }

    private void onFlashClick(View v) {
        toggleFlash();
    }

    /**
     * Runs after camera and audio are granted and is reached through VideoPermissionHelper. It
     * repeats the preview and output setup from onPrepareLayout for the case where permission was
     * missing at creation.
     */
    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    void startRecording() {
        PermissionHintHelper.hideHint(permissionHintView);
        hasPermissions = true;

        //显示相机预览
        TextureView preview = new TextureView(this);
        preview.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Index 0 puts the preview first in the container, so it is drawn beneath any other
        // children.
        previewContainer.addView(preview, 0);

        //创建视频录制路径
        File dir = new File(getCacheDir().getPath() + File.separator + "post" + File.separator + "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recorder.setOutputDir(dir);
        recorder.setOutputName("HN_" + System.currentTimeMillis() + ".mp4");

        recorder.setPreviewView(preview);
    }

    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    void onCameraPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    void onCameraPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, permissionSettingsText, permissionHintView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are routed by request code, and VideoPermissionHelper handles only code 5.
        VideoPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Shows the album button again, saves, and reads the output file and thumbnail before
     * finish(); the event is posted after finish(), which only schedules the close.
     */
    private void finishRecording() {
        updateRecordingControls(true);
        recorder.saveVideo();

        File output = recorder.getOutputFile();
        Bitmap thumb = recorder.getThumbnail();

        finish();
        EventBus.getDefault().post(new EventOnFinishVideo(output.getPath(), thumb));
    }

    private void sendChosenVideo(Intent data) {
        // When the extras or the Album are missing, the method returns without posting anything;
        // onActivityResult still finishes the screen.
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        Album album = bundle.getParcelable("SelectVideoActivity.selectVideo");
        if (album == null) {
            return;
        }
        // The thumbnail is built at full-screen size from the album's thumbnail path and sent with
        // the video path.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(album.getVideoThumbnailPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

        EventBus.getDefault().post(new EventOnChooseNativeVideoOK(album.getPath(), bitmap));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; code 109 carries the chosen video, after which this
        // screen closes too.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 109:
                sendChosenVideo(data);
                finish();
                break;
        }
    }

    @Override
    protected void onPrepareLayout() {
        // The hint view is created first, so the permission callbacks and startRecording have it
        // to show or hide.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringRes.cameraPermissionHintTitle), getString(StringRes.cameraPermissionHintContent));
        //返回
        findViewById(ViewIds.backButton).setOnClickListener(this::onBackClick);
        //翻转摄像头
        switchCameraButton = findViewById(ViewIds.switchCameraButton);
        showFrontCameraIfAvailable();
        switchCameraButton.setOnClickListener(this::onFrontCameraClick);
        //闪光灯
        flashButton = findViewById(ViewIds.flashButton);
        showFlashIfAvailable();
        flashButton.setOnClickListener(this::onFlashClick);
        //录制进度条
        timelineView = findViewById(ViewIds.recordTimeline);
        timelineView.setColors(ColorRes.recordTimelineColor, ColorRes.recordTimelineColor,
                ColorRes.recordTimelineColor, ColorRes.recordTimelineBackground);
        timelineView.setMaxDuration(30000);
        timelineView.setMinDuration(0);
        //录制按钮
        recordButton = findViewById(ViewIds.recordButton);
        // The touch listener handles press and release, and the long click marks a pause that the
        // release then finishes.
        recordButton.setOnLongClickListener(this::onRecordLongClick);
        recordButton.setOnTouchListener(this::onRecordTouch);
        //相册按钮
        albumButton = findViewById(ViewIds.albumButton);
        albumButton.setOnClickListener(this::onAlbumClick);
        //录制完成按钮
        confirmButton = findViewById(ViewIds.confirmButton);
        confirmButton.setOnClickListener(this::onConfirmClick);

        //预览界面
        previewContainer = findViewById(ViewIds.previewContainer);
        // If permission was already held at creation, the preview and output are set up now;
        // otherwise startRecording does this after the grant.
        if (hasPermissions) {
            //显示相机预览
            TextureView preview = new TextureView(this);
            preview.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            previewContainer.addView(preview, 0);

            //创建视频录制路径
            File dir = new File(getCacheDir().getPath() + File.separator + "post" + File.separator + "video");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            recorder.setOutputDir(dir);
            recorder.setOutputName("HN_" + System.currentTimeMillis() + ".mp4");

            recorder.setPreviewView(preview);
        }
    }

    private void showFrontCameraIfAvailable() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            switchCameraButton.setVisibility(View.VISIBLE);
        } else {
            switchCameraButton.setVisibility(View.GONE);
        }
    }

    private void showFlashIfAvailable() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.GONE);
        }
    }
}
