/*
 * Event holding a video's file path and a Bitmap image; both final fields are fixed at
 * construction and read through getters.
 */
package cn.calsaza.nativeui.common.event;

import android.graphics.Bitmap;

public class EventOnFinishVideo {

    private final Bitmap videoImage;

    public EventOnFinishVideo(String videoPath, Bitmap videoImage) {
        this.videoPath = videoPath;
        this.videoImage = videoImage;
    }

    /**
     * Declared after the constructor, but this final field is still assigned there.
     */
    private final String videoPath;

    public Bitmap getVideoImage() {
        return videoImage;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
