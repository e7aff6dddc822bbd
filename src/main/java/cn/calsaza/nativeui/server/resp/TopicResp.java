/*
 * Holds a topic entry mapped by Gson, where rec and topic arrive as strings and are exposed as a
 * boolean and an int.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TopicResp {
    private String title;
    @SerializedName(value = "rec")
    private String isRec;
    @SerializedName(value = "topic")
    private String topicCount;
    private String url;

    public String getTitle() {
        return title;
    }

    /**
     * An empty or missing topic gives 0. Other values go through Integer.parseInt and throw on
     * non-digit text.
     */
    public int getTopicCount() {
        return TextUtils.isEmpty(topicCount) ? 0 : Integer.parseInt(topicCount);
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for the exact string "1"; setIsRec writes "1" or "0" back.
     */
    public boolean isRec() {
        return isRec != null && !TextUtils.isEmpty(isRec) && "1".equals(isRec);
    }

    public void setIsRec(boolean rec) {
        isRec = rec ? "1" : "0";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = String.valueOf(topicCount);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
