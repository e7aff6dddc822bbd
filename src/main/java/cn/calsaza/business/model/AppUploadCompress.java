/*
 * Holds upload compression settings read from JSON: a free video compression size in megabytes and
 * two 0/1 state flags for image and video. The getters expose the flags as booleans and the
 * setters write them back as 1 or 0.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AppUploadCompress {

    /**
     * 视频免费压缩大小，单位M
     */
    @JSONField(name = "video_limit")
    private float freeCompressVideoSize;

    /**
     * 图片是否压缩
     */
    @JSONField(name = "image_state")
    private int isCompressImage;

    /**
     * 视频是否压缩
     */
    @JSONField(name = "video_state")
    private int isCompressVideo;

    public float getFreeCompressVideoSize() {
        return freeCompressVideoSize;
    }

    /**
     * Converts megabytes to bytes with float math and then truncates, so 1.5 gives 1.5 * 1048576 =
     * 1572864, and any fractional byte is dropped by the cast.
     */
    public long getFreeCompressVideoSizeByte() {
        return (long)(freeCompressVideoSize * 1024f * 1024f);
    }

    /**
     * Only exactly 1 counts as true, so 0, 2 or a missing key all read as no compression.
     */
    public boolean isCompressImage() {
        return isCompressImage == 1;
    }

    public boolean isCompressVideo() {
        return isCompressVideo == 1;
    }

    public void setFreeCompressVideoSize(float freeCompressVideoSize) {
        this.freeCompressVideoSize = freeCompressVideoSize;
    }

    public void setIsCompressImage(boolean isCompressImage) {
        this.isCompressImage = isCompressImage ? 1 : 0;
    }

    public void setIsCompressVideo(boolean isCompressVideo) {
        this.isCompressVideo = isCompressVideo ? 1 : 0;
    }
}
