package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import app.util.DateFormatter;

/**
 * A paid order as the pay check answers it; date is in Unix seconds.
 */
public class CheckPayOrderInfoResp {

    private String amount;
    private String title;
    private String date;
    @SerializedName("ordernum")
    private String orderNum;

    public String getAmount() {
        return amount;
    }

    /**
     * Empty or non-digit dates give "".
     */
    public String getFormatDate(Context context) {
        if (TextUtils.isEmpty(date) || !TextUtils.isDigitsOnly(date)) {
            return "";
        }
        Date paidAt = new Date(Long.parseLong(date) * 1000);
        return DateFormatter.formatDate(context, paidAt, "yyyy-MM-dd HH:mm:ss");
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }
}
