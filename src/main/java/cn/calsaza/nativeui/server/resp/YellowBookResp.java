package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A directory (黄页) entry of the home.
 */
public class YellowBookResp {

    private String title;
    @SerializedName("litpic")
    private String yellowBookShowUrl;
    @SerializedName("typename")
    private String[] type;
    private String address;
    @SerializedName("tel")
    private String phone;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String[] getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getYellowBookShowUrl() {
        return yellowBookShowUrl;
    }
}
