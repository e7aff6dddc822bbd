/*
 * Holds one entry in a community video list as Gson decodes it from keys such as "coverpic",
 * "plcount", "dzcount" and "videoherf". Counts stay strings exactly as received; only the like
 * flag is turned into a boolean.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CommunityVideoItemResp {
    @SerializedName("coverpic")
    private String cover;
    @SerializedName("videotitle")
    private String title;
    @SerializedName("plcount")
    private String commentNum;
    @SerializedName("dzcount")
    private String upNum;
    @SerializedName("forward")
    private String forwardNum;
    @SerializedName("isdianzan")
    private String isUpVideo;
    @SerializedName("videoherf")
    private String videoUrl;

    /**
     * Returned as received with no numeric parsing, so a missing count is null rather than 0.
     */
    public String getCommentNum() {
        return commentNum;
    }

    public String getCover() {
        return cover;
    }

    public String getForwardNum() {
        return forwardNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUpNum() {
        return upNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * True only when "isdianzan" is exactly "1"; null, empty or any other text gives false. The
     * setter takes the raw string, so setIsUpVideo("1") makes this true.
     */
    public boolean isUpVideo() {
        return !TextUtils.isEmpty(isUpVideo) && isUpVideo.equals("1");
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setForwardNum(String forwardNum) {
        this.forwardNum = forwardNum;
    }

    /**
     * Takes the raw flag text rather than a boolean, so any value other than "1" reads back as
     * false.
     */
    public void setIsUpVideo(String isUpVideo) {
        this.isUpVideo = isUpVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
