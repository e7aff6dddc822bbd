/*
 * Holds one payment order that fastjson fills through the setters. orderInfo carries the Alipay
 * order text and the other fields carry WeChat's values. Each value stays a String, and any field
 * missing from the JSON stays null.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Pay order that a page hands to the app, read by fastjson: orderInfo for Alipay, the WeChat
 * fields under WeChat's own keys.
 */
public class PayInfoModel {

    private String orderInfo;
    /**
     * The JSONField names bind these fields to WeChat's lowercase keys (appid, partnerid,
     * prepayid, noncestr and timestamp), so renaming a Java field does not change which JSON key
     * fills it. orderInfo and sign have no annotation and match keys of their own names.
     */
    @JSONField(name = "appid")
    private String appId;
    @JSONField(name = "partnerid")
    private String partnerId;
    @JSONField(name = "prepayid")
    private String prepayId;
    @JSONField(name = "noncestr")
    private String nonceStr;
    @JSONField(name = "timestamp")
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
