/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), which no registry here serves; a
 * sign-in or share service is not rebuilt. Written from the app's calls: no platform client is
 * reachable, so every sign-in and share answers cancel through the listener the caller gave
 * (on the main thread), and removing an authorization that was never made completes.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** Keeps the app ids and keys that the app configures for each platform. */
public class PlatformConfig {
    public static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, String> fileProviders = new EnumMap<>(SHARE_MEDIA.class);

    public static class Platform {
        private final String appid;
        private final String appSecret;

        Platform(String appid, String appSecret) {
            this.appid = appid;
            this.appSecret = appSecret;
        }

        public String getAppid() {
            return appid;
        }

        public String getAppSecret() {
            return appSecret;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put(SHARE_MEDIA.WEIXIN, new Platform(appId, appSecret));
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, new Platform(appId, appSecret));
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put(SHARE_MEDIA.QQ, new Platform(appId, appKey));
        configs.put(SHARE_MEDIA.QZONE, new Platform(appId, appKey));
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new Platform(appKey, appSecret));
    }

    public static void setWXFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.WEIXIN, authority);
    }

    public static void setQQFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.QQ, authority);
    }

    public static void setSinaFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.SINA, authority);
    }
}
