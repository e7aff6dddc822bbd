/*
 * Pairs payment parameters with a ResponseCallback, so one object carries both the request data
 * and its reply target. Either constructor can be used; the no-argument one leaves both fields
 * null until the setters run.
 */
package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.ResponseCallback;

public class PayCallbackModel {
    private ResponseCallback callBackFunction;
    private PayParams payParams;

    public PayCallbackModel() {
    }

    public ResponseCallback getCallBackFunction() {
        return callBackFunction;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void setCallBackFunction(ResponseCallback callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public PayCallbackModel(ResponseCallback callBackFunction, PayParams payParams) {
        this.callBackFunction = callBackFunction;
        this.payParams = payParams;
    }
}
