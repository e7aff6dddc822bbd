/*
 * Holds a video message's local path, remote url, duration, caption text and whether this user
 * sent it, all fixed at construction. Thumbnail, progress and the downloaded flag are filled in
 * later through setters. The thumbnail stays null and progress stays zero until they are set. The
 * reported type is VIDEO.
 */
package cn.calsaza.uikit.ui.chat.model;

import android.graphics.Bitmap;

public class VideoContent implements ChatContent {
    private boolean selfSent;
    private String text;
    private String url;
    private String path;
    private int duration;
    private int progress;
    private Bitmap thumbnail;
    private boolean downloaded;

    /**
     * Arguments come in the order path, url, duration, text, selfSent, which is not the order the
     * fields are declared in.
     */
    public VideoContent(String path, String url, int duration, String text, boolean selfSent) {
        this.path = path;
        this.url = url;
        this.duration = duration;
        this.text = text;
        this.selfSent = selfSent;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getProgress() {
        return progress;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.VIDEO;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
