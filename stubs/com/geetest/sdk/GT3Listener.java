/*
 * Stand-in for the geetest captcha SDK (com.geetest.sdk, served as sensebot, but it needs its
 * vendor's servers); a verification service is not rebuilt. Written from the app's calls: the
 * captcha cannot be shown here, so starting it answers onFailed through the configured listener.
 */
package com.geetest.sdk;

public abstract class GT3Listener {
    public void onButtonClick() {
    }

    public void onDialogReady(String duration) {
    }

    public void onReceiveCaptchaCode(int code) {
    }

    public void onStatistics(String result) {
    }

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public void onDialogResult(String result) {
    }
}
