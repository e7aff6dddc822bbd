/*
 * Turns a server news response into a view model for a news feed and derives which list layout
 * each item needs. The constructor copies the response fields through the setters. getNewsType
 * then picks a layout constant from the ad flag, the video URL, the large-image flag and the group
 * images. Other getters convert the stored text: counts become ints, the publish timestamp becomes
 * a short date string or an empty one after 240 days, and the type array becomes its last entry.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import cn.calsaza.nativeui.server.resp.LifeNewsGroupImgResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

public class NewsInfo {

    /**
     * These are the layout codes returned by getNewsType: 10 and 11 for ads, and 22 to 25 for
     * regular content.
     */
    public static final int TYPE_AD_SINGLE = 10;
    public static final int TYPE_AD_MULTI = 11;
    public static final int TYPE_NORMAL_PIC = 22;
    public static final int TYPE_MULTI_PIC = 23;
    public static final int TYPE_LARGE_PIC = 24;
    public static final int TYPE_VIDEO = 25;

    private String id;
    private String title;
    private String color;
    private String description;
    private String source;
    private String commentNum;
    private String viewNum;
    /**
     * Holds the publish time as seconds since the epoch in text form, which is how getPublishDate
     * reads it.
     */
    private String publishDate;
    private String imageUrl;
    private boolean isLargeImage;
    private int newsType; // 资讯类型
    // 广告
    private boolean isAd;
    // 详情页面
    private String url;
    // 视频
    private String videoDuration;
    private String videoUrl;
    private int videoType; // 视频类型
    // 视频上传者
    private int uploaderType;
    private String uploader;
    private int upNum;
    private int imageNum;
    /**
     * Holds the type entries in order, and getType reports only the last one.
     */
    private String type[];
    private String flag;
    private boolean isUp;
    private boolean isTop;

    private String uploaderAvatar;

    private LifeNewsGroupImgResp[] groupImages;

    /**
     * Copies each response field through its setter. isAd, uploaderAvatar and newsType are left at
     * their defaults and must be set afterwards through setters if needed. The response's isZan
     * value becomes the up flag, and its single image URL becomes imageUrl.
     */
    public NewsInfo(NewsInfoResp resp) {
        setId(resp.getId());
        setTitle(resp.getTitle());
        setColor(resp.getColor());
        setDescription(resp.getDescription());
        setSource(resp.getSource());
        setCommentNum(resp.getCommentNum());
        setPublishDate(resp.getPublishDate());
        setImageUrl(resp.getSingleImageUrl());
        setGroupImages(resp.getGroupImgUrls());
        setViewNum(resp.getViewNum());
        setLargeImage(resp.isShowLargeImage());
        setUrl(resp.getUrl());
        setVideoDuration(resp.getVideoDuration());
        setVideoUrl(resp.getVideoUrl());
        setUploader(resp.getUploader());
        setUpNum(resp.getUpNum());
        setImageNum(resp.getImageNum());
        setUp(resp.isZan());
        setType(resp.getType());
        setFlag(resp.getFlag());
        setVideoType(resp.getVideoType());
        setUploaderType(resp.getUploaderType());
        setTop(resp.isTop());
    }

    public String getColor() {
        return color;
    }

    public String getCommentNum() {
        return commentNum;
    }

    /**
     * Returns 0 when the count is null or empty. Any other non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getCommentNumValue() {
        return TextUtils.isEmpty(commentNum) ? 0 : Integer.parseInt(commentNum);
    }

    public String getDescription() {
        return description;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Wraps the stored array in a fixed-size list backed by it, so set calls write through to the
     * array while add or remove throw. groupImages must be non-null here.
     */
    public List<LifeNewsGroupImgResp> getGroupImgList() {
        return Arrays.asList(groupImages);
    }

    public String getId() {
        return id;
    }

    public int getImageNum() {
        return imageNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Chooses a layout in priority order: ad, then video, then large picture, then normal or multi
     * picture. For example, a non-ad item with an empty video URL, isLargeImage false and three
     * group images returns TYPE_MULTI_PIC, which is 23.
     */
    public int getNewsType() {
        if (isAd) {
            // No group images gives TYPE_AD_SINGLE and any images give TYPE_AD_MULTI.
            boolean noGroupImages = groupImages == null || groupImages.length == 0;
            return noGroupImages ? TYPE_AD_SINGLE : TYPE_AD_MULTI;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            return TYPE_VIDEO;
        }
        if (isLargeImage) {
            return TYPE_LARGE_PIC;
        }
        boolean noGroupImages = groupImages == null || groupImages.length == 0;
        return noGroupImages ? TYPE_NORMAL_PIC : TYPE_MULTI_PIC;
    }

    public String getPublishDate(String timezone) {
        // Empty text counts as 0, the epoch, which is always older than the cutoff and so yields
        // an empty string.
        long dateSec = TextUtils.isEmpty(publishDate) ? 0 : Long.parseLong(publishDate);
        long current = System.currentTimeMillis();
        long dateMills = dateSec * 1000;
        // 20736000000 ms is 240 days times 86400000 ms per day, so items that old or older show no
        // date. A publish time in the future gives a negative difference and is still formatted.
        if (current - dateMills >= 20736000000L) { // 超过240天
            return "";
        } else {
            // Formats only the month and day, as two digits each joined by a dash, in the caller's
            // time zone.
            return DateFormatter.formatDateWithZone(new Date(dateMills), "MM-dd", timezone);
        }
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        // Returns the last entry, so {"a", "b"} gives "b". A null or empty array gives "".
        return type == null || type.length == 0 ? "" : type[type.length - 1];
    }

    public int getUpNum() {
        return upNum;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaderAvatar() {
        return uploaderAvatar;
    }

    public int getUploaderType() {
        return uploaderType;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getViewNum() {
        return viewNum;
    }

    /**
     * Uses the same conversion as getCommentNumValue: empty text becomes 0 and non-numeric text
     * throws NumberFormatException.
     */
    public int getViewNumValue() {
        return TextUtils.isEmpty(viewNum) ? 0 : Integer.parseInt(viewNum);
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isLargeImage() {
        return isLargeImage;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGroupImages(LifeNewsGroupImgResp[] groupImages) {
        this.groupImages = groupImages;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLargeImage(boolean largeImage) {
        isLargeImage = largeImage;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public void setUploaderAvatar(String uploaderAvatar) {
        this.uploaderAvatar = uploaderAvatar;
    }

    public void setUploaderType(int uploaderType) {
        this.uploaderType = uploaderType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
