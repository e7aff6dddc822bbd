/*
 * Event holding a chosen video's file path and a Bitmap image for it; both final fields are set in
 * the constructor and read through getters.
 */
package cn.calsaza.nativeui.common.event;

import android.graphics.Bitmap;

public class EventOnChooseNativeVideoOK {

    private final Bitmap videoImage;

    public EventOnChooseNativeVideoOK(String videoPath, Bitmap videoImage) {
        this.videoPath = videoPath;
        this.videoImage = videoImage;
    }

    /**
     * Declared below the constructor, but as a final field it is still assigned there before any
     * getter can run.
     */
    private final String videoPath;

    public Bitmap getVideoImage() {
        return videoImage;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
