/*
 * Gson model of a selected hotel on the travel home: the cover image from litpic, plus title,
 * type, price, address, video and url, all strings as sent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A selected hotel of the travel home; typeid "2" shows its type name as a tag.
 */
public class TravelSelectionHotelResp {

    @SerializedName("litpic")
    private String cover;
    private String title;
    /**
     * Kept as a String, so a check on the type compares text such as "2", not a number.
     */
    private String typeid;
    private String typename;
    /**
     * The price is returned raw, without the number formatting that the custom home product models
     * apply.
     */
    private String price;
    private String address;
    private String video;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }
}
