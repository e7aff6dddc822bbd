/*
 * Holds the result of creating a payment order, as Gson maps it from the keys "timeout" and
 * "ordernum".
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/*
支付订单信息返回 */
public class PayOrderInfoResp {

    /**
     * Kept as a String exactly as received; callers must parse it before doing any time
     * arithmetic.
     */
    @SerializedName("timeout")
    private String deadlineTimeStamp;//支付失效时间戳

    @SerializedName("ordernum")
    private String orderNum;//支付订单号

    public String getDeadlineTimeStamp() {
        return deadlineTimeStamp;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setDeadlineTimeStamp(String deadlineTimeStamp) {
        this.deadlineTimeStamp = deadlineTimeStamp;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
