/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), which no registry here serves; a
 * sign-in or share service is not rebuilt. Written from the app's calls: no platform client is
 * reachable, so every sign-in and share answers cancel through the listener the caller gave
 * (on the main thread), and removing an authorization that was never made completes.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
