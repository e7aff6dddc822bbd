/*
 * Stand-in for the Aliyun short-video recorder (com.aliyun.svideosdk and its com.aliyun.common
 * helpers), which no registry here serves and which drives the camera through native code. A
 * device stand-in written from ShortVideoRecordActivity's calls: it records no camera frames, but
 * keeps the clip parts with their real durations and reports progress (every 100 ms while
 * recording), clip completion, the maximum duration and the finish through the callbacks as the
 * recorder would, on the main thread. No encoder is served here, so the clip that
 * finishRecording writes at the output path is a placeholder: an MP4 (built with the project's
 * mp4parser) holding one timed-text track, a line "无摄像头画面" for each recorded part, as long
 * as the parts together.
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
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out one shared DeviceRecorder per process, whatever Context is passed. The recorder times
 * recording parts with a main-thread Handler and captures no frames. startRecording marks the
 * start, then schedules progress ticks and a maximum-duration stop based on the time left in
 * Clips. A stop, whether called or timed, adds the elapsed part to Clips. finishRecording stops,
 * writes the placeholder track, and then calls onFinish or onError.
 */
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
        /** As the SDK does while recording: the current part's elapsed time, every 100 ms. */
        private final Runnable progress = new Runnable() {
            @Override
            public void run() {
                if (startedAt >= 0 && callback != null) {
                    callback.onProgress(SystemClock.uptimeMillis() - startedAt);
                    handler.postDelayed(this, 100);
                }
            }
        };

        /**
         * The view is ignored, so nothing is drawn into it, whereas the SDK renders the camera
         * preview into this view.
         */
        @Override
        public void setDisplayView(SurfaceView view) {
        }

        /**
         * The frame callback is dropped and never called, whereas the SDK calls it with camera
         * frames.
         */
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

        /**
         * The GOP, bitrate, quality, focus, face-tracking, beauty, rotation, rate and filter
         * setters from here on accept their arguments and drop them, whereas the SDK applies them
         * to the encoder and effects.
         */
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
            handler.postDelayed(progress, 100);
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
            handler.removeCallbacks(progress);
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
            handler.removeCallbacks(progress);
        }

        @Override
        public int finishRecording() {
            stopRecording();
            // as the SDK's finishRecording does, the output is final and onFinish has run when it returns
            try {
                writeClip();
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError(-1);
                }
                return -1;
            }
            if (callback != null) {
                callback.onFinish(outputPath);
            }
            return 0;
        }

        /** The placeholder clip: one timed-text line a part, from its start to its end. */
        private void writeClip() throws IOException {
            if (outputPath == null || clips.parts.isEmpty()) {
                return;
            }
            TextTrackImpl track = new TextTrackImpl();
            long from = 0;
            for (long part : clips.parts) {
                track.getSubs().add(new TextTrackImpl.Line(from, from + part, "无摄像头画面"));
                from += part;
            }
            Movie movie = new Movie();
            movie.addTrack(track);
            File file = new File(outputPath);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            }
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
