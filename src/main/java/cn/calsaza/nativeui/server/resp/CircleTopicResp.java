/*
 * Holds one circle topic as Gson decodes it, with JSON keys such as "topicnum", "litpic", "banner"
 * and "browse" mapped onto clearer field names through @SerializedName. Every value stays a string
 * except the browse count, which is parsed to an int on read and turned back into text on write.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CircleTopicResp {
    @SerializedName("topicnum")
    private String hotCount;
    @SerializedName("litpic")
    private String cover;
    @SerializedName("banner")
    private String largeCover;
    private String title;
    private String note;
    private String url;
    @SerializedName("browse")
    private String browseCount;

    /**
     * Null or empty text gives 0, so a topic without a "browse" key reads as zero views. Otherwise
     * the string is parsed: "120" returns 120, and non-numeric text throws NumberFormatException.
     */
    public int getBrowseCount() {
        return TextUtils.isEmpty(browseCount) ? 0 : Integer.parseInt(browseCount);
    }

    public String getCover() {
        return cover;
    }

    public String getHotCount() {
        return hotCount;
    }

    public String getLargeCover() {
        return largeCover;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stored as text so the field keeps the JSON string form; setBrowseCount(5) followed by
     * getBrowseCount() returns 5.
     */
    public void setBrowseCount(int browseCount) {
        this.browseCount = String.valueOf(browseCount);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }

    public void setLargeCover(String largeCover) {
        this.largeCover = largeCover;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
