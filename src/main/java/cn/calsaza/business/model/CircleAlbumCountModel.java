/*
 * Bundles a ResponseCallback with the maximum number of album items to pick and whether the pick
 * is for images, so the selection limits and the reply target travel together. All three are set
 * in the constructor and can be replaced through setters.
 */
package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.ResponseCallback;

public class CircleAlbumCountModel {
    private ResponseCallback function;
    private int albumMaxCount;
    /**
     * 是否为图片发布
     */
    private boolean isImage;

    public CircleAlbumCountModel(ResponseCallback function, int albumMaxCount, boolean isImage) {
        this.function = function;
        this.albumMaxCount = albumMaxCount;
        this.isImage = isImage;
    }

    public int getAlbumMaxCount() {
        return albumMaxCount;
    }

    public ResponseCallback getFunction() {
        return function;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setAlbumMaxCount(int albumMaxCount) {
        this.albumMaxCount = albumMaxCount;
    }

    public void setFunction(ResponseCallback function) {
        this.function = function;
    }

    public void setImage(boolean image) {
        isImage = image;
    }
}
