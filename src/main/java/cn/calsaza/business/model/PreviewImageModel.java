/*
 * Holds a list of image URLs for preview and the URL currently shown. getCurrentPosition finds
 * that URL's index in the list when both are set, otherwise it uses the stored position, and it
 * clamps the result to 0.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import java.util.List;

public class PreviewImageModel {

    public String getCurrent() {
        return current;
    }

    /**
     * If current is not in the list, indexOf gives -1, which the clamp turns into 0. A negative
     * stored position also becomes 0. The result is written back into currentPosition.
     */
    public int getCurrentPosition() {
        if (!TextUtils.isEmpty(current) && urls != null && !urls.isEmpty()) {
            currentPosition = urls.indexOf(current);
        }
        currentPosition = Math.max(0, currentPosition);
        return currentPosition;
    }

    public List<String> getUrls() {
        return urls;
    }

    private String current;

    private int currentPosition;

    private List<String> urls;


    public void setCurrent(String current) {
        this.current = current;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
