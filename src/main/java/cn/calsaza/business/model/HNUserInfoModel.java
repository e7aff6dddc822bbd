/*
 * Holds a signed-in user's profile and credentials parsed by fastjson, mapping server keys such as
 * passport, photo, cookiePre and access_token onto plainly named fields. Every member is a string
 * with a plain getter and setter. Nothing is validated or derived here, and a missing key leaves
 * its field null.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

public class HNUserInfoModel {

    /**
     * The JSON key passport fills userId, while encodeUserId comes separately from userid_encode.
     */
    @JSONField(name = "passport")
    private String userId;
    @JSONField(name = "photo")
    private String avatarUrl;
    /**
     * cookieKey is read from the key cookiePre, so code that needs that value calls getCookieKey.
     */
    @JSONField(name = "cookiePre")
    private String cookieKey;
    @JSONField(name = "nickname")
    private String nickName;
    @JSONField(name = "username")
    private String userName;
    @JSONField(name = "userid_encode")
    private String encodeUserId;
    @JSONField(name = "access_token")
    private String accessToken;
    @JSONField(name = "refresh_token")
    private String refreshToken;

    /**
     * datingUserId has its own key, dating_uid, and is filled independently of userId.
     */
    @JSONField(name="dating_uid")
    private String datingUserId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getDatingUserId() {
        return datingUserId;
    }

    public String getEncodeUserId() {
        return encodeUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setDatingUserId(String datingUserId) {
        this.datingUserId = datingUserId;
    }

    public void setEncodeUserId(String encodeUserId) {
        this.encodeUserId = encodeUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
