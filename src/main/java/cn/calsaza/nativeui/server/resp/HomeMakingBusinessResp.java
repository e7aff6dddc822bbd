/*
 * Holds one home-making business entry that Gson fills through the serialized names, and turns raw
 * server strings into display values. It picks the last address-name element, splits the tag
 * string on the pipe character, and reads the recommend flag. Setters only store values, and no
 * getter caches its result.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class HomeMakingBusinessResp {
    private String address;
    private String title;
    @SerializedName("litpic")
    private String cover;
    private String distance;

    @SerializedName("addrname")
    private String[] addressName;

    /**
     * 0表示false
     */
    @SerializedName("rec")
    private String isRecommend;

    /**
     * 标签，以|分隔
     */
    @SerializedName("tag")
    private String tags;

    private String url;


    public String getAddress() {
        return address;
    }

    /**
     * Returns only the last element of the address-name array, so {"A","B","C"} gives "C". A null
     * or empty array gives an empty string, never null.
     */
    public String getAddressName() {
        if (addressName == null || addressName.length == 0) {
            return "";
        } else {
            return addressName[addressName.length - 1];
        }
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Gives null rather than an empty list when tags is null or empty. Otherwise it splits on a
     * literal pipe, escaped because split takes a regex, so "a|b" gives [a, b]; the list from
     * Arrays.asList is fixed-size.
     */
    public List<String> getTags() {
        if (TextUtils.isEmpty(tags)) {
            return null;
        } else {
            return Arrays.asList(tags.split("\\|"));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for the exact string "1"; any other value, such as "2" or "true", counts as not
     * recommended.
     */
    public boolean isRecommend() {
        return !TextUtils.isEmpty(isRecommend) && isRecommend.equals("1");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressName(String[] addressName) {
        this.addressName = addressName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
