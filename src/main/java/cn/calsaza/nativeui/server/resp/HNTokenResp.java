/*
 * Maps a token response whose JSON keys differ from the field names: AccessKeyID, photo, isfriend
 * and uid feed accessKeyId, avatar, friend and userId. The keys name, server and token match their
 * fields directly.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class HNTokenResp {

    @SerializedName("AccessKeyID")
    private String accessKeyId;

    @SerializedName("photo")
    private String  avatar;

    /**
     * Kept as an integer; isFriend is true only for 1, so a missing key or any other number reads
     * as not a friend.
     */
    @SerializedName("isfriend")
    private int friend;

    private String name;

    private String server;

    private String token;

    @SerializedName("uid")
    private String userId;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getServer() {
        return server;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFriend() {
        return friend == 1;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
