/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry here serves;
 * a push service is not rebuilt. Written from the app's calls: registering succeeds with a device
 * id made once per install and kept in the app's preferences, switches and account binding
 * succeed, and no message ever arrives. Callbacks come on the main thread.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

/** The vendor channel: no vendor push service runs here, so there is nothing to register with. */
public class HuaWeiRegister {
    public static boolean register(Application application) {
        return false;
    }
}
