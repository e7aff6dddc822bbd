/*
 * Mutable holder for the attachment data of a chat message: URLs for the file, audio and poster,
 * file metadata strings, an audio duration and an in-memory video cover Bitmap. Each value has a
 * getter and a setter. Three convenience constructors fill only the url, the audio pair, or the
 * audio pair plus poster. Any field a constructor leaves out stays null, or 0 for audioTime.
 */
package cn.calsaza.nativeui.common.kumanIM;

import android.graphics.Bitmap;

public class FileContent {

    /**
     * The only non-string field apart from audioTime; it holds a decoded Bitmap in memory rather
     * than a reference such as a URL.
     */
    private Bitmap videoCoverBitmap;
    /**
     * Stays 0 unless it is set by a constructor or setAudioTime.
     */
    private int audioTime;


    private String url;
    private String audioUrl;
    private String poster;
    private String name;
    private String fileType;
    private String fileSize;
    private String type;

    public String getTurl() {
        return turl;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * These three fields are declared below the getters and setters that use them; they still
     * start as null like the others.
     */
    private String original;
    private String state;
    private String turl;


    /**
     * Leaves every field at its default (null, or 0 for audioTime), so callers fill it through the
     * setters.
     */
    public FileContent() {
    }

    public Bitmap getVideoCoverBitmap() {
        return videoCoverBitmap;
    }

    public void setVideoCoverBitmap(Bitmap videoCoverBitmap) {
        this.videoCoverBitmap = videoCoverBitmap;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Sets only url; audioUrl, poster and the rest stay null.
     */
    public FileContent(String url) {
        this.url = url;
    }

    /**
     * Fills only the audio pair; url stays null.
     */
    public FileContent(int audioTime, String audioUrl) {
        this.audioTime = audioTime;
        this.audioUrl = audioUrl;
    }

    /**
     * Same as the two-argument audio constructor, plus a poster value.
     */
    public FileContent(int audioTime, String audioUrl, String poster) {
        this.audioTime = audioTime;
        this.audioUrl = audioUrl;
        this.poster = poster;
    }
}
