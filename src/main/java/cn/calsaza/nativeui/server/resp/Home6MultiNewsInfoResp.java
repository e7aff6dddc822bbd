/*
 * Represents one item in a mixed feed, with fields for article, circle, tieba and adv content.
 * Scalar fields map straight from JSON keys, while image groups stay as raw JsonElement and are
 * parsed into lists only when a getter asks. The get...News methods parse a JsonElement passed in
 * as an argument into a fresh instance and ignore the receiver's own fields. List getters return
 * null when their source is missing or not an array, and an empty list for an empty array.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Home6MultiNewsInfoResp {

    private String id;

    /**
     * 专文中图片组
     */
    @SerializedName("group_img")
    private JsonElement articleImageListJson;

    /**
     * 专文中视频地址
     */
    @SerializedName("videourl")
    private String articleVideoUrl;

    /**
     * 圈子文字内容
     */
    @SerializedName("content")
    private String circleTitle;

    /**
     * 圈子视频地址
     */
    @SerializedName("videoadr")
    private String circleVideo;

    /**
     * 圈子视频封面图
     */
    @SerializedName("thumbnail")
    private String circleVideoCover;

    /**
     * 圈子浏览量
     */
    @SerializedName("browse")
    private String circleViewCount;

    /**
     * 新闻标题
     */
    @SerializedName("title")
    private String title;

    /**
     * 新闻标题：广告
     */
    @SerializedName("advTitle")
    private String advTitle;

    /**
     * 新闻缩略图
     */
    @SerializedName("litpic")
    private String image;

    /**
     * 贴吧视频地址
     */
    @SerializedName("video")
    private String tiebaVideo;

    /**
     * 作者
     */
    @SerializedName("writer")
    private String uploader;

    /**
     * 链接
     */
    private String url;

    /**
     * 发布者
     */
    @SerializedName("username")
    private String username;

    /**
     * 视频时长
     */
    @SerializedName("videotime_")
    private String videoDuration;

    /**
     * 浏览次数
     */
    @SerializedName("click")
    private String viewCount;

    /**
     * 图片组样式：1是大图，其他都是小图
     */
    private int typeset;

    /**
     * 多张图片
     */
    @SerializedName("imgGroup")
    private JsonElement imageListJson;


    /**
     * 广告图片列表
     */
    @SerializedName("list")
    private JsonElement advImageListJson;

    /**
     * Each object element is parsed by its own Gson call into an ImageAdResp, and non-object or
     * null elements are skipped. Example: [{...},null,5] gives a one-item list.
     */
    public List<ImageAdResp> getAdvImageList() {
        if (advImageListJson != null && !advImageListJson.isJsonNull() && advImageListJson.isJsonArray()) {
            List<ImageAdResp> advImageList = new ArrayList<>();
            for (JsonElement jsonElement : advImageListJson.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    advImageList.add(new Gson().fromJson(jsonElement, ImageAdResp.class));
                }
            }
            return advImageList;
        }
        return null;
    }

    public JsonElement getAdvImageListJson() {
        return advImageListJson;
    }

    /**
     * Parses the argument, not this instance, and returns null unless it is a JSON object.
     * getArticleNews, getCircleNews and getTiebaNews do the same work, so the caller decides which
     * kind the data holds.
     */
    public Home6MultiNewsInfoResp getAdvNews(JsonElement jsonElement) {
        if (jsonElement != null && !jsonElement.isJsonNull()&& jsonElement.isJsonObject()) {
            return new Gson().fromJson(jsonElement, Home6MultiNewsInfoResp.class);
        }
        return null;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    /**
     * Reads the path string from each object element and keeps only the non-empty ones. Example:
     * [{"path":"a.jpg"},{"path":""},"b"] gives ["a.jpg"].
     */
    public List<String> getArticleImageList() {
        if (articleImageListJson != null && !articleImageListJson.isJsonNull() && articleImageListJson.isJsonArray()) {
            List<String> articleImageList = new ArrayList<>();
            for (JsonElement jsonElement : articleImageListJson.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    String path = jsonElement.getAsJsonObject().get("path").getAsString();
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    articleImageList.add(path);
                }
            }
            return articleImageList;
        }
        return null;
    }

    public Home6MultiNewsInfoResp getArticleNews(JsonElement jsonElement) {
        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
            return new Gson().fromJson(jsonElement, Home6MultiNewsInfoResp.class);
        }
        return null;
    }

    public String getArticleVideoUrl() {
        return articleVideoUrl;
    }

    public Home6MultiNewsInfoResp getCircleNews(JsonElement jsonElement) {
        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
            return new Gson().fromJson(jsonElement, Home6MultiNewsInfoResp.class);
        }
        return null;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public String getCircleVideo() {
        return circleVideo;
    }

    public String getCircleVideoCover() {
        return circleVideoCover;
    }

    public String getCircleViewCount() {
        return circleViewCount;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Unlike the article list, these elements are read directly as strings, so the array holds
     * plain values rather than objects. Null elements are skipped. Example: ["a.jpg","b.jpg"]
     * gives both entries.
     */
    public List<String> getImageList() {
        if (imageListJson != null && !imageListJson.isJsonNull() && imageListJson.isJsonArray()) {
            List<String> imgList = new ArrayList<>();
            for (JsonElement jsonElement : imageListJson.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    imgList.add(jsonElement.getAsString());
                }
            }
            return imgList;
        }
        return null;
    }

    public Home6MultiNewsInfoResp getTiebaNews(JsonElement jsonElement) {
        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
            return new Gson().fromJson(jsonElement, Home6MultiNewsInfoResp.class);
        }
        return null;
    }

    public String getTiebaVideo() {
        return tiebaVideo;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeset() {
        return typeset;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * True only when typeset is 1. A missing typeset key leaves 0, which selects the small-image
     * style.
     */
    public boolean isShowLargeImage() {
        return typeset == 1;
    }

    /**
     * Replaces the raw JSON. getAdvImageList re-parses it on its next call, so there is no cached
     * list to clear.
     */
    public void setAdvImageListJson(JsonElement advImageListJson) {
        this.advImageListJson = advImageListJson;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    /**
     * getArticleImageList reads this raw value on every call, so the change shows up at once.
     */
    public void setArticleImageListJson(JsonElement articleImageListJson) {
        this.articleImageListJson = articleImageListJson;
    }

    public void setArticleVideoUrl(String articleVideoUrl) {
        this.articleVideoUrl = articleVideoUrl;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    public void setCircleVideo(String circleVideo) {
        this.circleVideo = circleVideo;
    }

    public void setCircleVideoCover(String circleVideoCover) {
        this.circleVideoCover = circleVideoCover;
    }

    public void setCircleViewCount(String circleViewCount) {
        this.circleViewCount = circleViewCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * getImageList re-parses this value on each call, so the new JSON takes effect right away.
     */
    public void setImageListJson(JsonElement imageListJson) {
        this.imageListJson = imageListJson;
    }

    public void setTiebaVideo(String tiebaVideo) {
        this.tiebaVideo = tiebaVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeset(int typeset) {
        this.typeset = typeset;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
