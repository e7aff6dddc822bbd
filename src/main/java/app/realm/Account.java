/*
 * Holds the signed-in user as a Realm row, filled from either sign-in answer type. Both
 * constructors copy the same six fields, and the chat token is added later through its setter.
 */
package app.realm;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;

import io.realm.RealmObject;

/**
 * The signed-in user; one row only, written at sign-in and read back into UserInfo.
 */
public class Account extends RealmObject {

    private String userId;
    private String encodeUserId;
    private String cookieKey;
    private String nickName;
    private String userName;
    private String avatarUrl;
    /**
     * Both constructors leave this null; only setChatToken fills it.
     */
    private String chatToken;

    /**
     * Realm needs this public no-argument constructor to build the rows it reads back.
     */
    public Account() {
    }

    public Account(LoginUserInfoResp info) {
        this.userId = info.getUserId();
        this.encodeUserId = info.getUseridEncode();
        this.cookieKey = info.getCookiePre();
        this.nickName = info.getNickname();
        this.userName = info.getUsername();
        this.avatarUrl = info.getAvatar();
    }

    /**
     * Keeps the same field mapping as the constructor above, so rows saved after either answer
     * read alike.
     */
    public Account(VerifyResultResp info) {
        this.userId = info.getUserId();
        this.encodeUserId = info.getUseridEncode();
        this.cookieKey = info.getCookiePre();
        this.nickName = info.getNickname();
        this.userName = info.getUsername();
        this.avatarUrl = info.getAvatar();
    }

    public String getUserId() {
        return userId;
    }

    public String getEncodeUserId() {
        return encodeUserId;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getChatToken() {
        return chatToken;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }
}
