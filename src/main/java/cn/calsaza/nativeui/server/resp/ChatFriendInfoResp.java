/*
 * Gson model of a chat friend, filled from the keys userid, nickname and photo; it also has
 * setters, so the app can build or edit a friend entry without a server answer.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A chat friend or contact; the "userinfo" object of the friend list.
 */
public class ChatFriendInfoResp {

    @SerializedName("userid")
    private String userId;
    @SerializedName("nickname")
    private String name;
    /**
     * The "photo" key holds the avatar address.
     */
    @SerializedName("photo")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
