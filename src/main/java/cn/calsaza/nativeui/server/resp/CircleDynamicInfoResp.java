/*
 * Holds one circle post as parsed from JSON: author details, content, media, topic links,
 * counters, the viewer's like and follow flags, and nested lists of recent replies, likers and
 * commodities. Counters, level, type and user type arrive as strings and are parsed to int on
 * read, with a default when empty, and the int setters store them back as strings. The like and
 * follow flags are "1"/"0" strings behind boolean accessors. The Parcelable form carries the
 * scalar strings and the image list but not the three nested lists, so those come back null after
 * unparceling.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleDynamicInfoResp implements Parcelable {
    /**
     * Creator Android uses to rebuild posts from a Parcel through the protected constructor.
     */
    public static final Creator<CircleDynamicInfoResp> CREATOR = new Creator<CircleDynamicInfoResp>() {
        @Override
        public CircleDynamicInfoResp createFromParcel(Parcel in) {
            return new CircleDynamicInfoResp(in);
        }

        @Override
        public CircleDynamicInfoResp[] newArray(int size) {
            return new CircleDynamicInfoResp[size];
        }
    };
    private String content;//信息内容
    /**
     * Mapped from the JSON key "media"; this is the only list field that is written to the Parcel.
     */
    @SerializedName("media")
    private List<String> images;//图片列表
    @SerializedName("videoadr")
    private String videoUrl;//视频文件地址
    @SerializedName("pubdate1")
    private String publishDate;//发表日期
    @SerializedName("topicid")
    private String topicId;//话题id
    @SerializedName("topictitle")
    private String topicTitle;//话题标题
    @SerializedName("topicurl")
    private String topicUrl;//话题链接
    /**
     * Kept as text from the JSON key "zan" and parsed to int by getUpCount.
     */
    @SerializedName("zan")
    private String upCount;//点赞数
    @SerializedName("reply")
    private String replyCount;//回复数量
    /**
     * Parsed by getViewCount, which throws if the text is not numeric.
     */
    @SerializedName("browse")
    private String viewCount;//浏览量
    @SerializedName("topicjoin")
    private String topicInvolvedCount;//话题参与人数
    @SerializedName("isdz")
    private String isUp;//当前用户是否已点赞，1：是，0：否
    @SerializedName("isfollow")
    private String isFollow;//当前用户是否已关注，1：是，0：否

    @SerializedName("photo")
    private String avatar;//头像
    private String id;//帖子ID
    @SerializedName("userid")
    private String userId;
    private String username;//用户名
    @SerializedName("usertype")
    private String userType;//用户类型
    private String level;//用户等级
    @SerializedName("levelname")
    private String levelName;//等级名称
    @SerializedName("levelicon")
    private String levelIcon;//等级图标
    private String type;//类型
    @SerializedName("thumbnail")
    private String videoCover;//视频封面图
    @SerializedName("addrname")
    private String location;//地理位置
    @SerializedName("juli")
    private String distance;//距离
    /**
     * Not written to the Parcel, and neither are the liker and commodity lists below, so all three
     * read as null after unparceling.
     */
    @SerializedName("lastReply")
    private List<CircleLastReplyResp> lastReplyList;//最近回复
    @SerializedName("dianres")
    private List<CircleUpperResp> upperInfoList;//点赞用户列表
    @SerializedName("commodity")
    private List<CircleCommodityResp> commodityList;//商品列表
    private String url;//详情链接

    /**
     * Reads fields in the same order writeToParcel writes them, and uses createStringArrayList for
     * images to pair with writeStringList; any change to one sequence must be mirrored in the
     * other, or every later field shifts.
     */
    protected CircleDynamicInfoResp(Parcel in) {
        id = in.readString();
        userId = in.readString();
        username = in.readString();
        userType = in.readString();
        level = in.readString();
        levelName = in.readString();
        levelIcon = in.readString();
        avatar = in.readString();
        content = in.readString();
        type = in.readString();
        images = in.createStringArrayList();
        videoCover = in.readString();
        videoUrl = in.readString();
        location = in.readString();
        publishDate = in.readString();
        topicId = in.readString();
        topicTitle = in.readString();
        topicUrl = in.readString();
        distance = in.readString();
        upCount = in.readString();
        replyCount = in.readString();
        viewCount = in.readString();
        topicInvolvedCount = in.readString();
        isUp = in.readString();
        isFollow = in.readString();
        url = in.readString();
    }

    public String getAvatar() {
        return avatar;
    }

    public List<CircleCommodityResp> getCommodityList() {
        return commodityList;
    }

    public String getContent() {
        return content;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public List<CircleLastReplyResp> getLastReplyList() {
        return lastReplyList;
    }

    /**
     * Null or empty level reads as 0; non-numeric text throws NumberFormatException.
     */
    public int getLevel() {
        return TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level);
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLocation() {
        return location;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Uses the same empty-to-zero parse as getLevel, e.g. "12" gives 12 and "" gives 0.
     */
    public int getReplyCount() {
        return TextUtils.isEmpty(replyCount) ? 0 : Integer.parseInt(replyCount);
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Follows the same counter rule, e.g. "37" gives 37 and null gives 0.
     */
    public int getTopicInvolvedCount() {
        return TextUtils.isEmpty(topicInvolvedCount) ? 0 : Integer.parseInt(topicInvolvedCount);
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public int getType() {
        // An empty type code maps to 0; any other value goes through Integer.parseInt.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public int getUpCount() {
        return TextUtils.isEmpty(upCount) ? 0 : Integer.parseInt(upCount);
    }

    public List<CircleUpperResp> getUpperInfoList() {
        return upperInfoList;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        // Unlike the other numeric getters, an empty user type defaults to 1 rather than 0.
        return TextUtils.isEmpty(userType) ? 1 : Integer.parseInt(userType);
    }

    public String getUsername() {
        return username;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewCount() {
        return TextUtils.isEmpty(viewCount) ? 0 : Integer.parseInt(viewCount);
    }

    public boolean isFollow() {
        // True only for the exact string "1"; null, empty or "0" read as false.
        return !TextUtils.isEmpty(isFollow) && isFollow.equals("1");
    }

    public boolean isUp() {
        // Reads the like flag the same way, so only "1" is true.
        return !TextUtils.isEmpty(isUp) && isUp.equals("1");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommodityList(List<CircleCommodityResp> commodityList) {
        this.commodityList = commodityList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Stores "1" or "0" so that isFollow reads the same value back.
     */
    public void setFollow(boolean follow) {
        this.isFollow = follow ? "1" : "0";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLastReplyList(List<CircleLastReplyResp> lastReplyList) {
        this.lastReplyList = lastReplyList;
    }

    /**
     * Stores the int as text with no range check, so a negative level comes back unchanged from
     * getLevel.
     */
    public void setLevel(int level) {
        this.level = String.valueOf(level);
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = String.valueOf(replyCount);
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicInvolvedCount(int topicInvolvedCount) {
        this.topicInvolvedCount = String.valueOf(topicInvolvedCount);
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    /**
     * Unlike the other numeric fields, this setter takes the raw string that getType later parses;
     * non-numeric text makes getType throw.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes "1" or "0" for isUp and leaves upCount untouched, so the count has to be updated
     * separately.
     */
    public void setUp(boolean up) {
        this.isUp = up ? "1" : "0";
    }

    /**
     * No clamping: -1 is stored as "-1", and getUpCount then returns -1.
     */
    public void setUpCount(int upCount) {
        this.upCount = String.valueOf(upCount);
    }

    public void setUpperInfoList(List<CircleUpperResp> upperInfoList) {
        this.upperInfoList = upperInfoList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores any int as text, and getUserType returns it unchanged; only an empty value falls back
     * to 1.
     */
    public void setUserType(int userType) {
        this.userType = String.valueOf(userType);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = String.valueOf(viewCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(userType);
        dest.writeString(level);
        dest.writeString(levelName);
        dest.writeString(levelIcon);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(type);
        // writeStringList accepts a null list, and the matching createStringArrayList then returns
        // null.
        dest.writeStringList(images);
        dest.writeString(videoCover);
        dest.writeString(videoUrl);
        dest.writeString(location);
        dest.writeString(publishDate);
        dest.writeString(topicId);
        dest.writeString(topicTitle);
        dest.writeString(topicUrl);
        dest.writeString(distance);
        dest.writeString(upCount);
        dest.writeString(replyCount);
        dest.writeString(viewCount);
        dest.writeString(topicInvolvedCount);
        dest.writeString(isUp);
        dest.writeString(isFollow);
        dest.writeString(url);
    }
}
