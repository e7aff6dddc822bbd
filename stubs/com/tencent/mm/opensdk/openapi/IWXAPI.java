/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, served as wechat-sdk-android, but it
 * talks to the WeChat client, which cannot run here); sign-in and pay are not rebuilt. Written
 * from the app's calls: no WeChat client is installed, so no request is sent and nothing is
 * ever paid.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
