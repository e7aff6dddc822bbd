/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry here serves;
 * a push service is not rebuilt. Written from the app's calls: registering succeeds with a device
 * id made once per install and kept in the app's preferences, switches and account binding
 * succeed, and no message ever arrives. Callbacks come on the main thread.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
