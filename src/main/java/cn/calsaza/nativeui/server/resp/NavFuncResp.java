package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A navigation entry of a module home. Entries the app adds itself carry a local icon
 * (iconDrawableId, 0 for none) instead of an icon address.
 */
public class NavFuncResp {

    private String id;
    private String name;
    private String title;
    @SerializedName("icon")
    private String iconUrl;
    private transient int iconDrawableId;
    @SerializedName("url")
    private String link;
    private String redirect;
    private String paotui;

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPaotui() {
        return paotui;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getTitle() {
        return title;
    }

    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
