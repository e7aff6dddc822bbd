/*
 * Wraps one PayInfoModel, which fastjson fills from the JSON key "orderInfo".
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信app模式支付
 */
public class WechatPayInfoModel {
    public PayInfoModel getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PayInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    @JSONField(name = "orderInfo")
    private PayInfoModel orderInfo;
}
