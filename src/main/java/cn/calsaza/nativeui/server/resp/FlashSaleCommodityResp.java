package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A flash sale commodity of the home's flash sale block.
 */
public class FlashSaleCommodityResp {

    @SerializedName("litpic")
    private String cover;
    private String price;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
