/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry here serves;
 * a push service is not rebuilt. Written from the app's calls: registering succeeds with a device
 * id made once per install and kept in the app's preferences, switches and account binding
 * succeed, and no message ever arrives. Callbacks come on the main thread.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
