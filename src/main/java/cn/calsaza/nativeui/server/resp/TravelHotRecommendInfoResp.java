/*
 * Holds a recommended item mapped by Gson, with addrname, litpic and flagname renamed. getAddress
 * and getPrice reformat their raw values for display, and the other getters pass their fields
 * through.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TravelHotRecommendInfoResp {
    @SerializedName(value = "addrname")
    private String address[];
    @SerializedName(value = "litpic")
    private String cover;
    @SerializedName(value = "flagname")
    private String flagName;
    private String price;
    private String title;
    private String url;
    private String video;

    /**
     * A null array gives an empty string, and a single entry is returned as is. Two entries are
     * joined by one space, so ["A", "B"] gives "A B". An empty array gives an empty string.
     */
    public String getAddress() {
        if (this.address == null) return "";
        StringBuilder sb = new StringBuilder();
        int count = address.length;
        if (count == 1) return address[0];
        // at most the first two parts are joined
        for (int i = 0; i < 2 && i < count; i++) {
            sb.append(address[i]);
            if (i != count - 1) sb.append(" ");
        }
        return sb.toString();
    }

    public String getCover() {
        return cover;
    }

    public String getFlagName() {
        return flagName;
    }

    /**
     * Drops a zero fraction, so "300.0" gives "300" and "299.5" stays "299.5". Null or empty gives
     * an empty string, and non-numeric text throws NumberFormatException.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price)) return "";
        Float f = Float.valueOf(price);
        if (f.intValue() == f)
            return String.valueOf(f.intValue());
        else return String.valueOf(f);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
