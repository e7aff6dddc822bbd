/*
 * Models one post's detail as read by Gson, with the image group and uploader kept as raw
 * JsonElement so their shape is checked only when read. Images and the uploader are decoded on
 * demand by the getters. Each uploader getter goes through getUploader, which builds a new
 * Uploader from the stored JSON on every call. Flags are stored as strings: the is getters report
 * true only for "1", and the setters write "1" or "0" back so the object can reflect local
 * toggles. Count strings parse to int, with 0 for null or empty.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.DateFormatter;

public class PostDetailInfoResp {

    private String id;
    private String title;
    private String content;
    @SerializedName("imgGroup")
    private JsonElement imagesJE;
    @SerializedName("typename")
    private String typename;
    @SerializedName("pubdate")
    private String publishDate;
    @SerializedName("click")
    private String browseCount;
    @SerializedName("reply")
    private String commentCount;
    @SerializedName("isreply")
    private String isComment;
    @SerializedName("zan")
    private String isUp;
    @SerializedName("zannum")
    private String upCount;
    @SerializedName("collect")
    private String isCollect;
    @SerializedName("isfollow")
    private String isFollow;
    @SerializedName("louzu")
    private JsonElement uploaderJE;
    @SerializedName("top")
    private String isTop;
    @SerializedName("ipAddress")
    private String ipAddress;
    @SerializedName("iphome")
    private String ipCity;
    @SerializedName("jinghua")
    private String isJingHua;
    @SerializedName("rewardcount")
    private String rewardCount;
    @SerializedName("video")
    private String videoUrl;
    @SerializedName("uid")
    private String userId;

    public String getBrowseCount() {
        return browseCount;
    }

    public int getBrowseCountValue() {
        if (browseCount != null && !TextUtils.isEmpty(browseCount)) {
            return Integer.parseInt(browseCount);
        }
        return 0;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public int getCommentCountValue() {
        if (commentCount != null && !TextUtils.isEmpty(commentCount)) {
            return Integer.parseInt(commentCount);
        }
        return 0;
    }

    public String getContent() {
        return content;
    }

    /**
     * Has three outcomes: null when imgGroup is missing, JSON null or not an array; "" for an
     * empty array; otherwise the first element as a string, e.g. ["a.jpg","b.jpg"] gives "a.jpg".
     */
    public String getFirstImage() {
        if (imagesJE != null && !imagesJE.isJsonNull() && imagesJE.isJsonArray()) {
            JsonArray array = imagesJE.getAsJsonArray();
            if (array != null && !array.isEmpty()) {
                return array.get(0).getAsString();
            }

            return "";
        }

        return null;
    }

    public String getFormatBrowseCount() {
        if (getBrowseCountValue() >= 10000) {
            return String.format("%.1f", (getBrowseCountValue() / 10000.0f)) + "w";
        }
        return browseCount;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        // Returns null under the same conditions as getFirstImage, but an empty array gives an
        // empty list. JSON null entries are skipped, so ["a.jpg", null] yields a one-element list.
        if (imagesJE != null && !imagesJE.isJsonNull() && imagesJE.isJsonArray()) {
            JsonArray array = imagesJE.getAsJsonArray();

            List<String> images = new ArrayList<>();
            for (JsonElement o : array) {
                if (o == null || o.isJsonNull()) {
                    continue;
                }
                images.add(o.getAsString());
            }

            return images;
        }

        return null;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpCity() {
        return ipCity;
    }

    /**
     * Passes the raw pubdate string to DateFormatter with the pattern "yyyy.MM.dd HH:mm"; how that
     * string is read is left to DateFormatter.
     */
    public String getPublishTime(Context context) {
        return DateFormatter.formatTimestamp(context, publishDate, "yyyy.MM.dd HH:mm");
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public int getRewardCountValue() {
        if (rewardCount != null && !TextUtils.isEmpty(rewardCount)) {
            return Integer.parseInt(rewardCount);
        }
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public String getUpCount() {
        return upCount;
    }

    public int getUpCountValue() {
        if (upCount != null && !TextUtils.isEmpty(upCount)) {
            return Integer.parseInt(upCount);
        }
        return 0;
    }

    /**
     * Decodes the stored louzu object into a fresh Uploader on each call, so edits to a returned
     * instance are not kept. Returns null when the element is absent, JSON null or not an object.
     */
    public Uploader getUploader() {
        if (uploaderJE != null && !uploaderJE.isJsonNull() && uploaderJE.isJsonObject()) {
            return new Gson().fromJson(uploaderJE, Uploader.class);
        }

        return null;
    }

    /**
     * Falls back to "" only when there is no uploader object; an uploader present without a photo
     * still yields null.
     */
    public String getUploaderAvatar() {
        final Uploader uploader = getUploader();
        return uploader == null ? "" : uploader.getAvatar();
    }

    public String getUploaderUserId() {
        final Uploader uploader = getUploader();
        return uploader == null ? "" : uploader.getUserId();
    }

    public String getUploaderUsername() {
        final Uploader uploader = getUploader();
        return uploader == null ? "" : uploader.getUsername();
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Any value other than "1", including null, "0" or "true", reads as false.
     */
    public boolean isCollect() {
        return !TextUtils.isEmpty(isCollect) && "1".equals(isCollect);
    }

    public boolean isComment() {
        return !TextUtils.isEmpty(isComment) && "1".equals(isComment);
    }

    public boolean isFollow() {
        return !TextUtils.isEmpty(isFollow) && "1".equals(isFollow);
    }

    public boolean isJingHua() {
        return !TextUtils.isEmpty(isJingHua) && "1".equals(isJingHua);
    }

    public boolean isTop() {
        return !TextUtils.isEmpty(isTop) && "1".equals(isTop);
    }

    public boolean isUp() {
        return !TextUtils.isEmpty(isUp) && "1".equals(isUp);
    }

    /**
     * Writes "1" or "0" so that isCollect reads the same value back; setFollow and setUp follow
     * the same pattern for their flags.
     */
    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect ? "1" : "0";
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow ? "1" : "0";
    }

    public void setUp(boolean isUp) {
        this.isUp = isUp ? "1" : "0";
    }

    /**
     * Clamps negative input to 0, e.g. setUpCount(-1) stores "0", so a decrement below zero never
     * produces a negative count string.
     */
    public void setUpCount(int upCount) {
        final int count = Math.max(0, upCount);
        this.upCount = String.valueOf(count);
    }

    /**
     * Inner class holding the uploader's id, avatar and nickname. It is filled only through
     * getUploader's Gson call and has no setters.
     */
    public class Uploader {
        @SerializedName("uid")
        private String userId;
        @SerializedName("photo")
        private String avatar;
        @SerializedName("nickname")
        private String username;

        Uploader() {}

        public String getAvatar() {
            return avatar;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }
    }
}
