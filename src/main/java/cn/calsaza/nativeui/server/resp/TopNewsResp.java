/*
 * Holds one headline item mapped by Gson, with litpic feeding topShowUrl and typeName feeding the
 * type array. Every accessor passes its field through unchanged.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class TopNewsResp {

    private String id;
    private String title;
    @SerializedName(value = "litpic")
    private String topShowUrl;
    @SerializedName("typeName")
    private String[] type;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopShowUrl() {
        return topShowUrl;
    }

    /**
     * Returns the stored array itself, so changes a caller makes show up in this object. It is
     * null when typeName is absent.
     */
    public String[] getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopShowUrl(String topShowUrl) {
        this.topShowUrl = topShowUrl;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
