/*
 * Stand-in for the Aliyun short-video recorder (com.aliyun.svideosdk and its com.aliyun.common
 * helpers), which no registry here serves and which drives the camera through native code. A
 * device stand-in written from ShortVideoRecordActivity's calls: it records nothing, but keeps
 * the clip parts with their real durations and reports progress, clip completion, the maximum
 * duration and the finish through the callbacks as the recorder would, on the main thread.
 */
package com.aliyun.svideosdk.recorder.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;
import com.aliyun.svideosdk.recorder.RecordCallback;

import java.util.ArrayList;
import java.util.List;

public class AliyunRecorderCreator {
    private static DeviceRecorder instance;

    public static synchronized AliyunIRecorder getRecorderInstance(Context context) {
        if (instance == null) {
            instance = new DeviceRecorder();
        }
        return instance;
    }

    private static class Clips implements AliyunIClipManager {
        final List<Long> parts = new ArrayList<>();
        int maxDuration = Integer.MAX_VALUE;

        @Override
        public void setMinDuration(int minDuration) {
        }

        @Override
        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        @Override
        public int getMaxDuration() {
            return maxDuration;
        }

        @Override
        public int getDuration() {
            long total = 0;
            for (long part : parts) {
                total += part;
            }
            return (int) total;
        }

        @Override
        public int getPartCount() {
            return parts.size();
        }

        @Override
        public void deletePart() {
            if (!parts.isEmpty()) {
                parts.remove(parts.size() - 1);
            }
        }

        @Override
        public void deleteAllPart() {
            parts.clear();
        }
    }

    /** Keeps time instead of frames: a part lasts from startRecording to stopRecording. */
    private static class DeviceRecorder implements AliyunIRecorder {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Clips clips = new Clips();
        private RecordCallback callback;
        private MediaInfo mediaInfo = new MediaInfo();
        private CameraType camera = CameraType.BACK;
        private FlashType light = FlashType.OFF;
        private String outputPath;
        private long startedAt = -1;
        private final Runnable maxReached = () -> {
            if (startedAt >= 0) {
                stopRecording();
                if (callback != null) {
                    callback.onMaxDuration();
                }
            }
        };

        @Override
        public void setDisplayView(SurfaceView view) {
        }

        @Override
        public void setOnFrameCallback(OnFrameCallBack callback) {
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public AliyunIClipManager getClipManager() {
            return clips;
        }

        @Override
        public void setMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }

        @Override
        public int getCameraCount() {
            return Camera.getNumberOfCameras();
        }

        @Override
        public void setCamera(CameraType type) {
            camera = type;
        }

        @Override
        public int switchCamera() {
            camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
            return camera.ordinal();
        }

        @Override
        public void setLight(FlashType type) {
            light = type;
        }

        @Override
        public FlashType switchLight() {
            return light;
        }

        @Override
        public void setGop(int gop) {
        }

        @Override
        public void setVideoBitrate(int bitrate) {
        }

        @Override
        public void setVideoQuality(VideoQuality quality) {
        }

        @Override
        public void setFocusMode(int mode) {
        }

        @Override
        public void needFaceTrackInternal(boolean need) {
        }

        @Override
        public void setBeautyLevel(int level) {
        }

        @Override
        public void setBeautyStatus(boolean on) {
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public void setRate(float rate) {
        }

        @Override
        public void applyFilter(EffectFilter filter) {
        }

        @Override
        public void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public void startPreview() {
            handler.post(() -> {
                if (callback != null) {
                    callback.onInitReady();
                    callback.onDrawReady();
                }
            });
        }

        @Override
        public void stopPreview() {
        }

        @Override
        public int startRecording() {
            if (startedAt >= 0) {
                return -1;
            }
            startedAt = SystemClock.uptimeMillis();
            long left = (long) clips.maxDuration - clips.getDuration();
            if (left > 0 && left < Integer.MAX_VALUE) {
                handler.postDelayed(maxReached, left);
            }
            return 0;
        }

        @Override
        public void stopRecording() {
            if (startedAt < 0) {
                return;
            }
            long duration = SystemClock.uptimeMillis() - startedAt;
            startedAt = -1;
            handler.removeCallbacks(maxReached);
            boolean valid = duration > 0;
            if (valid) {
                clips.parts.add(duration);
            }
            if (callback != null) {
                callback.onProgress(duration);
                callback.onComplete(valid, duration);
            }
        }

        @Override
        public void cancelRecording() {
            startedAt = -1;
            handler.removeCallbacks(maxReached);
        }

        @Override
        public int finishRecording() {
            stopRecording();
            // as the SDK's finishRecording does, the output is final and onFinish has run when it returns
            if (callback != null) {
                callback.onFinish(outputPath);
            }
            return 0;
        }

        /** No camera frame here: the picture is a blank frame of the media size. */
        @Override
        public void takePhoto(boolean needBitmap) {
            int width = Math.max(1, mediaInfo.getVideoWidth());
            int height = Math.max(1, mediaInfo.getVideoHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            handler.post(() -> {
                if (callback != null) {
                    callback.onPictureBack(bitmap);
                }
            });
        }

        @Override
        public void destroy() {
            cancelRecording();
            callback = null;
            clips.deleteAllPart();
        }
    }
}
