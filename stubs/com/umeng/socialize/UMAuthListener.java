/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), which no registry here serves; a
 * sign-in or share service is not rebuilt. Written from the app's calls: no platform client is
 * reachable, so every sign-in and share answers cancel through the listener the caller gave
 * (on the main thread), and removing an authorization that was never made completes.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    int ACTION_AUTHORIZE = 0;
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
