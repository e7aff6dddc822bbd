/*
 * Describes one community video post (author, text, cover, video address, topic, like and comment
 * counts, follow state and attached goods) and implements Android's Parcelable so it can be
 * written to a Parcel. Gson fills the fields from the server keys named in @SerializedName. The
 * goods list is kept as a raw JsonElement and decoded into DataGoodsResp items only when
 * getCommodity is called. Parcelling copies fifteen string fields in a fixed order through
 * writeToParcel and the Parcel constructor, and the two must stay in step.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CommunityVideoInfoResp implements Parcelable {

    /**
     * Constant strings in the same form as the raw "isfollow" text, which getFollowType returns
     * without parsing.
     */
    public static final String TYPE_FOLLOWED = "1";
    public static final String TYPE_UNFOLLOW = "0";
    public static final String TYPE_OWN = "2";

    private String id;
    @SerializedName("userid")
    private String userId;
    private String username;
    @SerializedName("photo")
    private String avatar;
    private String content;
    @SerializedName("thumbnail")
    private String cover;
    @SerializedName("videoadr")
    private String videoUrl;
    @SerializedName("topicid")
    private String topicId;
    @SerializedName("topictitle")
    private String topicTitle;
    @SerializedName("topicurl")
    private String topicUrl;
    @SerializedName("zan")
    private String upCount;
    @SerializedName("reply")
    private String commentCount;
    private String url;
    @SerializedName("isdz")
    private String isUp;
    @SerializedName("isfollow")
    private String followType;
    /**
     * Held as a raw tree so that an object, array or null under "commodity" all decode without
     * error; getCommodity decides which shape produces goods.
     */
    @SerializedName("commodity")
    private JsonElement commodity;

    /**
     * Parcelable factory that Android requires. createFromParcel delegates to the protected Parcel
     * constructor, which defines the reading order.
     */
    public static final Creator<CommunityVideoInfoResp> CREATOR = new Creator<CommunityVideoInfoResp>() {
        @Override
        public CommunityVideoInfoResp createFromParcel(Parcel in) {
            return new CommunityVideoInfoResp(in);
        }

        @Override
        public CommunityVideoInfoResp[] newArray(int size) {
            return new CommunityVideoInfoResp[size];
        }
    };

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public CommunityVideoInfoResp() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * A missing "commodity" gives null. Both an object and
     * JsonNull give null; only an array yields goods, with one entry per element.
     */
    public List<DataGoodsResp> getCommodity() {
        if (commodity == null || commodity.isJsonNull() || commodity.isJsonObject())
            return null;
        // Past the first check, this catches JSON primitives such as a string or number, which
        // also give null.
        if (!commodity.isJsonArray())
            return null;
        List<DataGoodsResp> goodsRespList = new ArrayList<>();
        for (JsonElement goodJE : commodity.getAsJsonArray()) {
            // Each element is decoded separately with a new Gson instance, and the list keeps the
            // array's order and length.
            goodsRespList.add(new Gson().fromJson(goodJE, DataGoodsResp.class));
        }
        return goodsRespList;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getFollowType() {
        return followType;
    }

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getUpCount() {
        return upCount;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isUp() {
        // True only when "isdz" is exactly "1"; "0", empty or null give false.
        return !TextUtils.isEmpty(isUp) && "1".equals(isUp);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommodity(List<DataGoodsResp> commodity) {
        // Null and empty lists are stored as JsonNull, so getCommodity afterwards returns null,
        // not an empty list.
        if (commodity == null || commodity.isEmpty()) {
            this.commodity = JsonNull.INSTANCE;
            return;
        }
        JsonArray array = new JsonArray();
        for (DataGoodsResp g : commodity) {
            // Each item is serialised to its own tree in list order, which getCommodity later
            // reads back element by element.
            array.add(new Gson().toJsonTree(g));
        }
        this.commodity = array;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public void setUp(boolean up) {
        isUp = up ? "1" : "0";
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field;
     * commodity is left out, so it is null after unparcelling and getCommodity then returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.cover);
        dest.writeString(this.videoUrl);
        dest.writeString(this.topicId);
        dest.writeString(this.topicTitle);
        dest.writeString(this.topicUrl);
        dest.writeString(this.upCount);
        dest.writeString(this.commentCount);
        dest.writeString(this.url);
        dest.writeString(this.isUp);
        dest.writeString(this.followType);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Swapping two lines in
     * either method would silently move values into the wrong fields.
     */
    protected CommunityVideoInfoResp(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.cover = in.readString();
        this.videoUrl = in.readString();
        this.topicId = in.readString();
        this.topicTitle = in.readString();
        this.topicUrl = in.readString();
        this.upCount = in.readString();
        this.commentCount = in.readString();
        this.url = in.readString();
        this.isUp = in.readString();
        this.followType = in.readString();
    }


    /**
     * Source-retention annotation limited to the library group. It has no members and lists no
     * allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface FollowType {
    }
}
