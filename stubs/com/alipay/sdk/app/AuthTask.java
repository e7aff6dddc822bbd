/*
 * Stand-in for the Alipay SDK (com.alipay.sdk, served as alipaysdk-android, but it needs the
 * Alipay client or its servers); pay and sign-in are not rebuilt. Each task answers that the user
 * left without paying or signing in (result status 6001). Only a test's own call to
 * setResultStatus may make it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.result(PayTask.CANCELLED);
    }
}
