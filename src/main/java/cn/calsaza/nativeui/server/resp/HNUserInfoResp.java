/*
 * Holds user info as strings and derives the numeric level, the user type, the online flag and the
 * account-kind flags from them. Empty values fall back to defaults instead of being parsed.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

public class HNUserInfoResp {

    private String level;

    private String nickname;

    private String online;

    private String photo;

    private String userType;

    private String username;

    /**
     * Null or empty gives 0; anything else goes through Integer.parseInt, which throws
     * NumberFormatException on non-numeric text. isVipUser depends on this result.
     */
    public int getLevel() {
        return TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level);
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Defaults to 1 when empty, which matches isPersonalUser, since that method also treats an
     * empty type as personal.
     */
    public int getUserType() {
        return TextUtils.isEmpty(userType) ? 1 : Integer.parseInt(userType);
    }

    public String getUsername() {
        return username;
    }

    public boolean isEnterpriseUser() {
        return !TextUtils.isEmpty(userType) && "2".equals(userType);
    }

    /**
     * Parses the text and compares it with zero. Example: "2" gives true, while "0" or an empty
     * value gives false.
     */
    public boolean isOnline() {
        return (TextUtils.isEmpty(online) ? 0 : Integer.parseInt(online)) > 0;
    }

    public boolean isPersonalUser() {
        return TextUtils.isEmpty(userType) || "1".equals(userType);
    }

    public boolean isVipUser() {
        return getLevel() > 0;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
