/*
 * Pairs an order number with a ResponseCallback. The model keeps a reference to the callback
 * object. It is not Parcelable, so it only moves between objects within one process.
 */
package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.ResponseCallback;

public class RewardAdModel {
    public ResponseCallback getCallBackFunction() {
        return callBackFunction;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setCallBackFunction(ResponseCallback callBackFunction) {
        this.callBackFunction = callBackFunction;
    }


    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    private ResponseCallback callBackFunction;

    private String orderNum;
}
