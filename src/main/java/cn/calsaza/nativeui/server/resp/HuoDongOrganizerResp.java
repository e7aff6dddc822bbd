/*
 * Holds an event organiser's profile as Gson reads it, with string flags exposed as booleans. The
 * follow flag round-trips through the text "1"/"0": setFollow writes it and isFollow reads it
 * back, so the state can be changed locally and read again.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HuoDongOrganizerResp {

    //组织者的id
    @SerializedName("uid")
    private String id;

    //组织者跳转到的链接
    private String url;

    /********************组织者的头像****************************************
     */

    @SerializedName("photo")
    private String avatar;

    /********************组织者的昵称****************************************
     */

    @SerializedName("nickname")
    private String name;

    //组织的活动数量
    @SerializedName("count")
    private String huodongCount;

    /********************是否关注****************************************
     */

    @SerializedName("isfollow")
    private String follow;

    /********************用户类型，2为商家****************************************
     */

    @SerializedName("usermtype")
    private String userType;

    public String getAvatar() {
        return avatar;
    }

    public String getHuodongCount() {
        return huodongCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isBusiness() {
        // Only the exact text "2" counts as a business; null, empty or any other value gives
        // false.
        return !TextUtils.isEmpty(userType) && "2".equals(userType);
    }

    public boolean isFollow() {
        // True only for "1"; a missing isfollow value reads as not followed.
        return !TextUtils.isEmpty(follow) && "1".equals(follow);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollow(boolean follow) {
        // Stores the same "1"/"0" text the server sends, so isFollow sees the change.
        this.follow = follow ? "1" : "0";
    }

    public void setHuodongCount(String huodongCount) {
        this.huodongCount = huodongCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
