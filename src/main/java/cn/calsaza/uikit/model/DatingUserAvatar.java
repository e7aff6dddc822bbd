/*
 * Pairs a user avatar image URL with a link for one entry; both values are set through the
 * constructor and can be replaced through the setters.
 */
package cn.calsaza.uikit.model;

public class DatingUserAvatar {

    private String userAvatarUrl;
    private String link;

    public DatingUserAvatar(String userAvatarUrl, String link) {
        this.userAvatarUrl = userAvatarUrl;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }
}
