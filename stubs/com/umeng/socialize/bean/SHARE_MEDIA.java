/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), which no registry here serves; a
 * sign-in or share service is not rebuilt. Written from the app's calls: no platform client is
 * reachable, so every sign-in and share answers cancel through the listener the caller gave
 * (on the main thread), and removing an authorization that was never made completes.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, FACEBOOK, MORE
}
