/*
 * Copies a user's identity fields out of an Account into plain strings.
 */
package app.user.session;

import app.realm.Account;

public class UserInfo {

    private String userId = "";
    private String nickName = "";
    private String userName = "";
    private String encodeUserId = "";


    private String avatarUrl;

    private String cookieKey;
    private String chatToken;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Leaves avatarUrl, cookieKey and chatToken null, while the other four fields start as empty
     * strings.
     */
    public UserInfo() {

    }


    /**
     * A null account yields empty strings in all seven fields; otherwise each field takes the
     * account's matching getter result as is.
     */
    public UserInfo(Account account) {
        userId = account == null ? "" : account.getUserId();
        userName = account == null ? "" : account.getUserName();
        nickName = account == null ? "" : account.getNickName();

        avatarUrl = account == null ? "" : account.getAvatarUrl();
        encodeUserId = account == null ? "" : account.getEncodeUserId();
        cookieKey = account == null ? "" : account.getCookieKey();
        chatToken = account == null ? "" : account.getChatToken();
    }
}
