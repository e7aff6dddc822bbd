/*
 * Gson-mapped holder for a store listing. The JSON keys "addrName", "logo" and "salenums" fill the
 * address, cover and sale-count fields, and besides plain accessors it derives a short address tag
 * from the address array.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class CarOfflineStoreResp {
    @SerializedName("addrName")
    private String[] address;
    @SerializedName("logo")
    private String cover;
    @SerializedName("salenums")
    private String saleCount;
    private String title;
    private String url;

    public String[] getAddress() {
        return address;
    }

    /**
     * Returns the second-to-last address element, or an empty string when the array is null or
     * holds fewer than two items; e.g. {"A","B","C"} gives "B", while {"A"} gives "".
     */
    public String getAddressTag() {
        if (address == null || address.length == 0) {
            return "";
        }
        if (address.length < 2) {
            return "";
        }
        return address[address.length - 2];
    }

    public String getCover() {
        return cover;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
