/*
 * Stand-in for the Aliyun short-video recorder (com.aliyun.svideosdk and its com.aliyun.common
 * helpers), which no registry here serves and which drives the camera through native code. A
 * device stand-in written from ShortVideoRecordActivity's calls: it records nothing, but keeps
 * the clip parts with their real durations and reports progress, clip completion, the maximum
 * duration and the finish through the callbacks as the recorder would, on the main thread.
 */
package com.aliyun.svideosdk.common.struct.recorder;

public enum CameraType {
    BACK, FRONT
}
