/*
 * Carries the profile and credentials returned by login, filled by Gson from JSON keys that often
 * differ from the field names, with plain getters and setters and no checks on any value.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class LoginUserInfoResp {
    /**
     * username and nickname have no SerializedName, so they map to JSON keys of the same name.
     */
    private String username;
    /**
     * The JSON key photo fills avatar.
     */
    @SerializedName("photo")
    private String avatar;
    private String nickname;
    @SerializedName("dating_uid")
    private String datingUid;
    /**
     * The access and refresh tokens arrive under snake_case keys; each field stays null when its
     * key is absent from the reply.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("userid_encode")
    private String useridEncode;
    /**
     * The key passport, not a key named userId, fills userId, so the server's name and the field
     * name differ here.
     */
    @SerializedName("passport")
    private String userId;
    /**
     * cookiePre has no SerializedName, so Gson reads it only from a key spelled exactly cookiePre.
     */
    private String cookiePre;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCookiePre() {
        return cookiePre;
    }

    public String getDatingUid() {
        return datingUid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUseridEncode() {
        return useridEncode;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCookiePre(String cookiePre) {
        this.cookiePre = cookiePre;
    }

    public void setDatingUid(String datingUid) {
        this.datingUid = datingUid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUseridEncode(String useridEncode) {
        this.useridEncode = useridEncode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
