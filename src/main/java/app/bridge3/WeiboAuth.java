/*
 * Requests Weibo platform info through UMShareAPI under the SINA key, with the listener receiving
 * results. A null activity, or AppInfoUtils.isPrivacyShown returning false, makes it return
 * without a request.
 */
package app.bridge3;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base2.BridgeBase;
import app.util.AppInfoUtils;

/**
 * Weibo authorization helper.
 */
public class WeiboAuth extends BridgeBase {
    /**
     * Trigger Weibo authorization.
     */
    public void authorize(final Activity activity, UMAuthListener listener) {
        if (activity == null) {
            return;
        }

        if (AppInfoUtils.isPrivacyShown(activity)) {
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA, listener);
        }
    }
}
