/*
 * Maps three counts from the business, info and tieba keys, and reports each one as a string that
 * is never null or empty.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HomeCInfoCountResp {

    @SerializedName("business")
    private String businessCount;

    @SerializedName("info")
    private String resoldInfoCount;

    @SerializedName("tieba")
    private String tiebaCount;

    /**
     * Falls back to "0" when the value is null or empty. Example: "" gives "0", and "12" stays
     * "12". The other two getters behave the same way.
     */
    public String getBusinessCount() {
        return businessCount != null && !TextUtils.isEmpty(businessCount) ? businessCount : "0";
    }

    public String getResoldInfoCount() {
        return resoldInfoCount != null && !TextUtils.isEmpty(resoldInfoCount) ? resoldInfoCount : "0";
    }

    public String getTiebaCount() {
        return tiebaCount != null && !TextUtils.isEmpty(tiebaCount) ? tiebaCount : "0";
    }

    public void setBusinessCount(String businessCount) {
        this.businessCount = businessCount;
    }

    public void setResoldInfoCount(String resoldInfoCount) {
        this.resoldInfoCount = resoldInfoCount;
    }

    public void setTiebaCount(String tiebaCount) {
        this.tiebaCount = tiebaCount;
    }
}
