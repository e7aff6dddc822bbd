/*
 * Holds the result of setting up a call through a privacy number: the caller and callee numbers,
 * an expiry time in epoch seconds, the seconds left and a type flag. The string values are parsed
 * to numbers when read.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CreatePrivacyPhoneCallResp {

    @SerializedName("from")
    private String fromPhone;
    @SerializedName("number")
    private String toPhone;
    @SerializedName("expire")
    private String expireTime;
    @SerializedName("expire_second")
    private String leftSecond;
    @SerializedName("type")
    private int isTruePhone;// 1是隐私号码 0是原始号码

    public String getExpireTime() {
        return expireTime;
    }

    /**
     * An empty expiry gives 0. Otherwise the seconds are multiplied by 1000 in long arithmetic, so
     * "60" gives 60000.
     */
    public long getExpireTimeMillis() {
        return TextUtils.isEmpty(expireTime) ? 0 : Long.parseLong(expireTime) * 1000;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public int getIsTruePhone() {
        return isTruePhone;
    }

    public int getLeftSecond() {
        // An empty "expire_second" reads as 0; "30" gives 30, and non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(leftSecond) ? 0 : Integer.parseInt(leftSecond);
    }

    public String getToPhone() {
        return toPhone;
    }

    public boolean isTruePhone() {
        // True when type is 0, which the field's note marks as the original number; a type of 1
        // gives false.
        return isTruePhone == 0;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public void setIsTruePhone(int isTruePhone) {
        this.isTruePhone = isTruePhone;
    }

    public void setLeftSecond(String leftSecond) {
        this.leftSecond = leftSecond;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }
}
