/*
 * Registers Weixin, QQ and Weibo credentials with the Umeng PlatformConfig from a secrets map,
 * then obtains the UMShareAPI instance. Each platform is registered only when both of its values
 * are non-empty. The share API is obtained only when AppInfoUtils.isPrivacyShown returns true.
 */
package app.bridge3;

import android.app.Activity;
import android.text.TextUtils;

import cn.calsaza.function.util.CommonUtil;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import app.base2.BridgeBase;
import app.util.AppInfoUtils;
import config.AppConfig;

/**
 * Third party share sdk (e.g., Weixin and Weibo) initializer.
 * 第三方分享sdk（如微信、微博）初始化助手。
 */
public class ShareSdkInitializer extends BridgeBase {
    public void initSdk(final Activity activity, Map<String, String> sdkSecrets) {
        if (activity == null) {
            return;
        }

        // A null map yields empty strings for every value, so each platform check below fails and
        // none is registered.
        String wxAppId = sdkSecrets == null ? "" : sdkSecrets.get("wxAppID");
        String wxAppSecret = sdkSecrets == null ? "" : sdkSecrets.get("wxAppSecret");

        String qqAppId = sdkSecrets == null ? "" : sdkSecrets.get("qqAppID");
        String qqAppKey = sdkSecrets == null ? "" : sdkSecrets.get("qqAppKey");

        String weiboAppId = sdkSecrets == null ? "" : sdkSecrets.get("weiboAppId");
        String weiboAppSecret = sdkSecrets == null ? "" : sdkSecrets.get("weiboAppSecret");
        String weiboRedirectUrl = TextUtils.isEmpty(AppConfig.getInstance().getBaseUrl()) ? "http://" : AppConfig.getInstance().getBaseUrl();

        if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(wxAppSecret)) {
            PlatformConfig.setWeixin(wxAppId == null ? "" : wxAppId, wxAppSecret == null ? "" : wxAppSecret);
            // Weixin and QQ file sharing both use the authority formed from the package name plus
            // ".fileprovider".
            PlatformConfig.setWXFileProvider(CommonUtil.getPackageName(activity) + ".fileprovider");
        }

        if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppKey)) {
            PlatformConfig.setQQZone(qqAppId == null ? "" : qqAppId, qqAppKey == null ? "" : qqAppKey);
            PlatformConfig.setQQFileProvider(CommonUtil.getPackageName(activity) + ".fileprovider");
        }

        if (!TextUtils.isEmpty(weiboAppId) && !TextUtils.isEmpty(weiboAppSecret)) {
            PlatformConfig.setSinaWeibo(weiboAppId, weiboAppSecret, weiboRedirectUrl);
        }

        if (AppInfoUtils.isPrivacyShown(activity)) {
            // The return value is unused; the call only obtains the share API for the application
            // context.
            UMShareAPI.get(activity.getApplicationContext());
        }
    }
}
