/*
 * Stand-in for the Aliyun short-video recorder (com.aliyun.svideosdk and its com.aliyun.common
 * helpers), which no registry here serves and which drives the camera through native code. A
 * device stand-in written from ShortVideoRecordActivity's calls: it records nothing, but keeps
 * the clip parts with their real durations and reports progress, clip completion, the maximum
 * duration and the finish through the callbacks as the recorder would, on the main thread.
 */
package com.aliyun.svideosdk.recorder;

import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;

public interface AliyunIRecorder {
    void setDisplayView(SurfaceView view);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setRecordCallback(RecordCallback callback);

    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo mediaInfo);

    int getCameraCount();

    void setCamera(CameraType type);

    int switchCamera();

    void setLight(FlashType type);

    FlashType switchLight();

    void setGop(int gop);

    void setVideoBitrate(int bitrate);

    void setVideoQuality(VideoQuality quality);

    void setFocusMode(int mode);

    void needFaceTrackInternal(boolean need);

    void setBeautyLevel(int level);

    void setBeautyStatus(boolean on);

    void setRotation(int rotation);

    void setRate(float rate);

    void applyFilter(EffectFilter filter);

    void setOutputPath(String path);

    void startPreview();

    void stopPreview();

    int startRecording();

    void stopRecording();

    void cancelRecording();

    int finishRecording();

    void takePhoto(boolean needBitmap);

    void destroy();
}
