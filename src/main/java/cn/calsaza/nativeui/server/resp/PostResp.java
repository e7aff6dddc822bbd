/*
 * Models one circle post in a list as read by Gson, keeping counts and flags as the server's
 * strings with helpers that turn them into ints, booleans or display text. The typename array
 * feeds two renderers: getCustomHomeType prefixes each entry with "#", and getType joins entries
 * with "/". The up count is stored once in upCount and reached through two pairs of accessors,
 * getUpCount/setUpCount and getShare/setShare, so both names see the same value. Flags read true
 * only for the string "1".
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * 圈子帖子
 */
public class PostResp {

    private String id;
    private String title;
    private String content;
    @SerializedName("photo")
    private String avatarUrl;
    private String click;
    private String reply;
    @SerializedName("up")
    private String upCount;
    @SerializedName("pubdate")
    private String publishDate;
    @SerializedName("pubdate1")
    private String publishDate1;
    @SerializedName("url")
    private String link;
    private String username;
    @SerializedName("imgGroup")
    private String[] imgGroup;
    /**
     * Gson fills this String[] from a JSON array, so a single type still arrives as a one-element
     * array.
     */
    @SerializedName("typename")
    private String[] type;
    @SerializedName("isdz")
    private String isUp;//判断是否点赞
    private String top;
    @SerializedName("jinghua")
    private String essence;

    //是否为视频
    @SerializedName("isvideo")
    private String video;
    //视频下载地址
    @SerializedName("video")
    private String videoUrl;
    //IP地址
    @SerializedName("ipAddress")
    private String ipAddress;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getClick() {
        return click;
    }

    /**
     * Null or "" gives 0; any other value must parse as an int, or Integer.parseInt throws
     * NumberFormatException.
     */
    public int getClickCount() {
        return TextUtils.isEmpty(click) ? 0 : Integer.parseInt(click);
    }

    public String getContent() {
        return content;
    }

    /**
     * Each type gets a leading "#" with no separator, e.g. ["news","life"] gives "#news#life" and
     * ["news"] gives "#news"; null or empty gives "".
     */
    public String getCustomHomeType() {
        StringBuilder sb = new StringBuilder();
        if (type == null || type.length == 0) return sb.toString();
        else if (type.length == 1)
        {
            sb.append("#").append(type[0]);
        }
        else {
            for (int i = 0; i < type.length; i++) {
                sb.append("#").append(type[i]);
            }
        }
        return sb.toString();
    }

    public String getId() {
        return id;
    }

    /**
     * Both null and an empty array give null, so callers cannot tell the two apart. Otherwise the
     * list is a fixed-size view over imgGroup: add or remove throws, and element writes go through
     * to the array.
     */
    public List<String> getImageList() {
        if (imgGroup == null || imgGroup.length == 0) {
            return null;
        }
        return Arrays.asList(imgGroup);
    }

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

    public String getReplyCount() {
        return reply;
    }

    public int getReplyCountValue() {
        return TextUtils.isEmpty(reply) ? 0 : Integer.parseInt(reply);
    }

    /**
     * Returns the same upCount field as getUpCount; there is no separate share value.
     */
    public String getShare() {
        return upCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Joins types with "/" between them, e.g. ["a","b","c"] gives "a/b/c". A single type is
     * returned as is, and null or empty gives "".
     */
    public String getType() {
        StringBuilder sb = new StringBuilder();
        if (type == null || type.length == 0) return sb.toString();
        else if (type.length == 1) return type[0];
        else {
            for (int i = 0; i < type.length; i++) {
                sb.append(type[i]);
                if (i < type.length - 1) {
                    sb.append("/");
                }
            }
            return sb.toString();
        }
    }

    public String getUpCount() {
        return upCount;
    }

    public int getUpCountValue() {
        return TextUtils.isEmpty(getUpCount()) ? 0 : Integer.parseInt(getUpCount());
    }

    public String getUsername() {
        return username;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isEssence() {
        return !TextUtils.isEmpty(essence) && essence.equals("1");
    }

    public boolean isTop() {
        return !TextUtils.isEmpty(top) && "1".equals(top);
    }

    public boolean isUp() {
        return !TextUtils.isEmpty(isUp) && "1".equals(isUp);
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(video) && "1".equals(video);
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

    public void setId(String id) {
        this.id = id;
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

    /**
     * Overwrites upCount, so it also changes what getUpCount, getUpCountValue and getShare return.
     */
    public void setShare(String share) {
        this.upCount = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public void setUp(boolean up) {
        isUp = up ? "1" : "0";
    }

    /**
     * Clamps negatives to 0 before storing, e.g. -2 is stored as "0".
     */
    public void setUpCount(int upCount) {
        upCount = upCount < 0 ? 0 : upCount;
        this.upCount = String.valueOf(upCount);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
