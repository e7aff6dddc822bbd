/*
 * Holds three counts as server text and formats each for display. Values of 10000 or more are
 * shown in units of ten thousand, with two decimals and a "w" suffix. Smaller values are returned
 * as sent, and empty or non-digit text shows as "0". The three getters repeat the same logic.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 二手相关统计
 */
public class ResoldStaticsResp {

    private String infoCount;//发布信息
    @SerializedName("histroyCount")
    private String historyCount;//成功案例
    private String storeCount;//入驻平台门店数

    public String getInfoCount() {
        // The digits-only check lets parseFloat run without failing. For example, "12345" becomes
        // 1.2345 and formats as "1.23w", while "9999" stays "9999".
        if (TextUtils.isEmpty(infoCount) || !TextUtils.isDigitsOnly(infoCount)) {
            return "0";
        }
        float value = Float.parseFloat(infoCount);
        NumberFormat numberFormat = new DecimalFormat(".00");
        if (value >= 10000) {
            value = value / 10000;
            return numberFormat.format(value) + "w";
        } else {
            return infoCount;
        }
    }

    public String getHistoryCount() {
        // Same formatting as getInfoCount; for example, "20000" gives "2.00w".
        if (TextUtils.isEmpty(historyCount) || !TextUtils.isDigitsOnly(historyCount)) {
            return "0";
        }
        float value = Float.parseFloat(historyCount);
        NumberFormat numberFormat = new DecimalFormat(".00");
        if (value >= 10000) {
            value = value / 10000;
            return numberFormat.format(value) + "w";
        } else {
            return historyCount;
        }
    }

    public String getStoreCount() {
        // Same formatting as getInfoCount; non-digit text such as "1,000" gives "0".
        if (TextUtils.isEmpty(storeCount) || !TextUtils.isDigitsOnly(storeCount)) {
            return "0";
        }
        float value = Float.parseFloat(storeCount);
        NumberFormat numberFormat = new DecimalFormat(".00");
        if (value >= 10000) {
            value = value / 10000;
            return numberFormat.format(value) + "w";
        } else {
            return storeCount;
        }
    }

    public void setHistoryCount(String historyCount) {
        this.historyCount = historyCount;
    }

    public void setInfoCount(String infoCount) {
        this.infoCount = infoCount;
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }
}
