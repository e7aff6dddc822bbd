/*
 * Removes stored OAuth authorization for QQ, Weixin and Weibo through UMShareAPI. One deleteOauth
 * call is made per platform whose configured app id and secret are both non-empty, and the same
 * listener is handed to every call made, so it can receive the results of up to three deletions.
 */
package app.bridge3;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base2.BridgeBase;

/**
 * OAuth logout.
 * 第三方授权登出。
 */
public class OauthLogoutHelper extends BridgeBase {
    public void logout(final Activity activity, UMAuthListener listener) {
        if (activity == null) {
            return;
        }

        // QQ登出
        String qqAppId = PlatformConfig.configs.get(SHARE_MEDIA.QQ).getAppid();
        String qqAppSecret = PlatformConfig.configs.get(SHARE_MEDIA.QQ).getAppSecret();
        // A platform missing either value is skipped, so no deletion is attempted for it.
        if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppSecret)) {
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, listener);
        }

        // 微信登出
        String wxAppId = PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN).getAppid();
        String wxAppSecret = PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN).getAppSecret();
        if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(wxAppSecret)) {
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, listener);
        }

        // 微博登出
        String weiboAppId = PlatformConfig.configs.get(SHARE_MEDIA.SINA).getAppid();
        String weiboAppSecret = PlatformConfig.configs.get(SHARE_MEDIA.SINA).getAppSecret();
        // Weibo is keyed as SINA in SHARE_MEDIA, matching the key used when its credentials are
        // registered.
        if (!TextUtils.isEmpty(weiboAppId) && !TextUtils.isEmpty(weiboAppSecret)) {
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.SINA, listener);
        }
    }
}
