/*
 * Holds per-status order counts that the server sends as strings and hands them out as ints. Each
 * getter treats a missing or empty value as 0 and otherwise parses it with Integer.parseInt. A
 * non-numeric count therefore makes that getter throw NumberFormatException.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 我的订单数据类
 */
public class MyOrderInfoResp {
    /**
     * Kept as strings to match the JSON; they are converted only in the getters below.
     */
    @SerializedName("tuikuanshouhou") private String tuikuanshouhouCount;   //退款售后订单数量
    @SerializedName("daifukuan") private String daifukuanCount; //待付款订单数量
    @SerializedName("daifahuo") private String daifahuoCount;   //待发货订单数量
    @SerializedName("daishouhuo") private String daishouhuoCount;   //待收货订单数量
    @SerializedName("daipingjia") private String daipingjiaCount;   //待评价订单数量
    @SerializedName("daixiaofei") private String daixiaofeiCount;   //待消费订单数量
    @SerializedName("daifenxiang") private String daifenxiangCount; //待分享订单数量

    public int getDaifahuoCount() {
        // For example, "3" gives 3, and null or "" gives 0.
        return TextUtils.isEmpty(daifahuoCount) ? 0 : Integer.parseInt(daifahuoCount);
    }

    public int getDaifenxiangCount() {
        return TextUtils.isEmpty(daifenxiangCount) ? 0 : Integer.parseInt(daifenxiangCount);
    }

    public int getDaifukuanCount() {
        return TextUtils.isEmpty(daifukuanCount) ? 0 : Integer.parseInt(daifukuanCount);
    }

    public int getDaipingjiaCount() {
        return TextUtils.isEmpty(daipingjiaCount) ? 0 : Integer.parseInt(daipingjiaCount);
    }

    public int getDaishouhuoCount() {
        return TextUtils.isEmpty(daishouhuoCount) ? 0 : Integer.parseInt(daishouhuoCount);
    }

    public int getDaixiaofeiCount() {
        return TextUtils.isEmpty(daixiaofeiCount) ? 0 : Integer.parseInt(daixiaofeiCount);
    }

    public int getTuikuanshouhouCount() {
        return TextUtils.isEmpty(tuikuanshouhouCount) ? 0 : Integer.parseInt(tuikuanshouhouCount);
    }
}
