/*
 * Gson model of a goods item linked to a short video; the image comes from "litpic", and price is
 * kept as the raw string the server sends, with no formatting.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A goods item linked to a short video.
 */
public class DataGoodsResp {

    @SerializedName("litpic")
    private String image;
    private String title;
    private String price;
    private String url;

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
