/*
 * Gson model for one media account as the server sends it. Each @SerializedName maps a server key
 * onto a clearer field name, and the getters and setters pass values through with no checks or
 * conversion.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class NewsMediaResp {

    /**
     * Counts such as this one, total_fans and click arrive as strings and stay unparsed, so any
     * arithmetic needs a conversion by the caller.
     */
    @SerializedName("total_article")
    private String articleNum;

    @SerializedName("photo")
    private String avatar;

    @SerializedName("total_fans")
    private String fansNum;

    /**
     * This is the only int field, so Gson leaves it at 0 when "isfollow" is absent, and callers
     * cannot tell a missing key from a sent 0.
     */
    @SerializedName("isfollow")
    private int followType;
    private String id;
    private String name;
    private String profile;

    /**
     * Both typeid and id stay strings, so comparing them with other ids has to use equals rather
     * than ==.
     */
    @SerializedName("typeid")
    private String typeId;
    private String url;

    @SerializedName("click")
    private String viewNum;

    public String getArticleNum() {
        return articleNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFansNum() {
        return fansNum;
    }

    public int getFollowType() {
        return followType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setArticleNum(String articleNum) {
        this.articleNum = articleNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
