/*
 * Stand-in for the Alipay SDK (com.alipay.sdk, served as alipaysdk-android, but it needs the
 * Alipay client or its servers); pay and sign-in are not rebuilt. Each task answers that the user
 * left without paying or signing in (result status 6001). Only a test's own call to
 * setResultStatus may make it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static final String CANCELLED = "6001";
    private static volatile String resultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests: the status that the next tasks answer with ("9000" is paid). */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? CANCELLED : status;
    }

    static Map<String, String> result(String status) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "cancelled" : "");
        return result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return result(resultStatus);
    }
}
