/*
 * Pairs a verification string with a ResponseCallback so both can be passed as one value; the
 * no-argument constructor leaves both null until the setters fill them, and the two-argument one
 * sets both at once.
 */
package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.ResponseCallback;

public class AliVerifyInfoModel {
    private String verifyInfo;
    private ResponseCallback callBackFunction;

    public AliVerifyInfoModel() {
    }

    public ResponseCallback getCallBackFunction() {
        return callBackFunction;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public void setCallBackFunction(ResponseCallback callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public AliVerifyInfoModel(String verifyInfo, ResponseCallback callBackFunction) {
        this.verifyInfo = verifyInfo;
        this.callBackFunction = callBackFunction;
    }
}
