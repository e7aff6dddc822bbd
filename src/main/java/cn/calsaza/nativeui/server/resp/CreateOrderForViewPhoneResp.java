/*
 * Holds the order the server creates when a user pays to view a phone number: service, order
 * number, amount, title, payment URL, a timeout in epoch seconds and the phone itself. Gson fills
 * the order number from either "order_sn" or "ordernum". The timeout is kept as text and converted
 * to milliseconds on request.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CreateOrderForViewPhoneResp {

    @SerializedName("service")
    private String module;
    /**
     * Gson accepts either key on read and writes "order_sn" when serialising.
     */
    @SerializedName(value = "order_sn", alternate = "ordernum")
    private String orderNum;
    @SerializedName("order_amount")
    private String orderAmount;
    @SerializedName("subject")
    private String orderTitle;
    @SerializedName("orderurl")
    private String orderUrl;
    @SerializedName("timeout")
    private String deadlineTimeStamp;
    /**
     * Public, unlike the other fields, so it can be set directly or through setPhone. Gson maps it
     * from the key "phone".
     */
    public String phone;
    /**
     * Decoded from the key "leftSecond" and returned as raw text with no parsing.
     */
    private String leftSecond;

    public String getDeadlineTimeStamp() {
        return deadlineTimeStamp;
    }

    /**
     * An empty timeout gives 0; "1000" becomes 1000000 ms. The multiplication is done on a long,
     * so large second counts stay in range, and non-numeric text throws NumberFormatException.
     */
    public long getExpireTimeMillis() {
        return TextUtils.isEmpty(deadlineTimeStamp) ? 0 : Long.parseLong(deadlineTimeStamp) * 1000;
    }

    public String getLeftSecond() {
        return leftSecond;
    }

    public String getModule() {
        return module;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setDeadlineTimeStamp(String deadlineTimeStamp) {
        this.deadlineTimeStamp = deadlineTimeStamp;
    }

    public void setLeftSecond(String leftSecond) {
        this.leftSecond = leftSecond;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
