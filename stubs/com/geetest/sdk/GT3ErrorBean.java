/*
 * Stand-in for the geetest captcha SDK (com.geetest.sdk, served as sensebot, but it needs its
 * vendor's servers); a verification service is not rebuilt. Written from the app's calls: the
 * captcha cannot be shown here, so starting it answers onFailed through the configured listener.
 */
package com.geetest.sdk;

public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode=" + errorCode + ", errorDesc=" + errorDesc + "}";
    }
}
