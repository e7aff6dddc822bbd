/*
 * Turns a server post response into a view model for a post list and classifies each post for
 * layout. The constructor copies the response through the setters, replacing a null response with
 * empty strings, a null image group and false flags. postType then picks one of four codes from
 * the video flag and the number of images.
 */
package cn.calsaza.uikit.model;

import androidx.annotation.IntDef;
import androidx.annotation.RestrictTo;

import cn.calsaza.nativeui.server.resp.PostResp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PostInfo {

    /**
     * These are the layout codes returned by postType: 10 for video, 21 and 22 for multiple or
     * single images, and 30 for text only.
     */
    public static final int POST_VIDEO = 10;
    public static final int POST_IMAGE_MULTIPLE = 21;
    public static final int POST_IMAGE_SINGLE = 22;
    public static final int POST_TEXT = 30;

    @IntDef({POST_VIDEO, POST_IMAGE_MULTIPLE, POST_IMAGE_SINGLE, POST_TEXT})
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface PostType {}

    private String avatarUrl;
    private String username;
    private String type;
    private String ipAddress;
    private String title;
    private String content;
    /**
     * Image references for the post; postType reads only how many there are.
     */
    private String imgGroup[];
    private String link;
    private String publishDate;
    private String publishDate1;
    private String click;
    private String reply;
    private String share;
    private boolean top;
    private boolean video;
    private String videoUrl;

    /**
     * Each field is guarded separately, so a null item yields a blank post that classifies as
     * POST_TEXT. The response's reply count fills the reply field.
     */
    public PostInfo(PostResp item) {
        setAvatarUrl(item == null ? "" : item.getAvatarUrl());
        setUsername(item == null ? "" : item.getUsername());
        setType(item == null ? "" : item.getType());
        setIpAddress(item == null ? "" : item.getIpAddress());
        setTitle(item == null ? "" : item.getTitle());
        setContent(item == null ? "" : item.getContent());
        setImgGroup(item == null ? null : item.getImgGroup());
        setPublishDate1(item == null ? "" : item.getPublishDate1());
        setPublishDate(item == null ? "" : item.getPublishDate());
        setClick(item == null ? "" : item.getClick());
        setReply(item == null ? "" : item.getReplyCount());
        setShare(item == null ? "" : item.getShare());
        setTop(item != null && item.isTop());
        setVideo(item != null && item.isVideo());
        setVideoUrl(item == null ? "" : item.getVideoUrl());
        setLink(item == null ? "" : item.getLink());
    }

    /**
     * Private, so callers learn about video only through postType.
     */
    private boolean isVideo() {
        return video;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getClick() {
        return click;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter what postType sees.
     */
    public String[] getImgGroup() {
        return imgGroup;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLink() {
        return link;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishDate1() {
        return publishDate1;
    }

    public String getReply() {
        return reply;
    }

    public String getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * @return {@link PostType}
     */
    public int postType() {
        // The video flag wins over images, so a video post with three images still returns
        // POST_VIDEO. Only the flag matters here, not whether videoUrl is empty.
        if (isVideo()) {
            return POST_VIDEO;
        } else {
            String[] imgGroup = this.imgGroup;
            // For a non-video post, null or no images give POST_TEXT (30), one image gives
            // POST_IMAGE_SINGLE (22), and two or more give POST_IMAGE_MULTIPLE (21).
            if (imgGroup == null || imgGroup.length == 0) {
                return POST_TEXT;
            } else {
                if (imgGroup.length > 1) {
                    return POST_IMAGE_MULTIPLE;
                } else {
                    return POST_IMAGE_SINGLE;
                }
            }
        }
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgGroup(String[] imgGroup) {
        this.imgGroup = imgGroup;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishDate1(String publishDate1) {
        this.publishDate1 = publishDate1;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
