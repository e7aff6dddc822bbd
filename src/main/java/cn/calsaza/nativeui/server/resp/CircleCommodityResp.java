/*
 * Gson model of a commodity linked to a circle dynamic; the image arrives under "litpic" and is
 * exposed as the cover, next to title and url.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A commodity linked to a circle dynamic.
 */
public class CircleCommodityResp {

    @SerializedName("litpic")
    private String cover;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
