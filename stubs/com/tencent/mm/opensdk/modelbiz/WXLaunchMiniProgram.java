/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, served as wechat-sdk-android, but it
 * talks to the WeChat client, which cannot run here); sign-in and pay are not rebuilt. Written
 * from the app's calls: no WeChat client is installed, so no request is sent and nothing is
 * ever paid.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
