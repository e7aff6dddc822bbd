/*
 * Requests QQ platform info through UMShareAPI, delivering results to the given listener. It
 * returns without a request when the activity is null or AppInfoUtils.isPrivacyShown returns
 * false.
 */
package app.bridge3;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base2.BridgeBase;
import app.util.AppInfoUtils;

/**
 * QQ authorization helper.
 */
public class QqAuth extends BridgeBase {
    /**
     * Trigger QQ authorization.
     */
    public void authorize(final Activity activity, UMAuthListener listener) {
        if (activity == null) {
            return;
        }

        if (AppInfoUtils.isPrivacyShown(activity)) {
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, listener);
        }
    }
}
