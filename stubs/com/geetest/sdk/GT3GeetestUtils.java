/*
 * Stand-in for the geetest captcha SDK (com.geetest.sdk, served as sensebot, but it needs its
 * vendor's servers); a verification service is not rebuilt. Written from the app's calls: the
 * captcha cannot be shown here, so starting it answers onFailed through the configured listener.
 */
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GT3GeetestUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Starts the flow: the app's listener asks its server for the first-step settings. */
    public void startCustomFlow() {
        if (config != null && config.getListener() != null) {
            config.getListener().onButtonClick();
        }
    }

    /** Would show the captcha with the first-step settings; it cannot be shown here. */
    public void getGeetest() {
        if (config == null || config.getListener() == null) {
            return;
        }
        GT3Listener listener = config.getListener();
        handler.post(() -> listener.onFailed(new GT3ErrorBean("-1", "captcha not available")));
    }

    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }

    public void dismissGeetestDialog() {
    }

    public void changeDialogLayout() {
    }

    public void destory() {
    }
}
