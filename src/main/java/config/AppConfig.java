package config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

/**
 * The app's settings from the manifest meta-data, copied in once at start by HnApplication
 * (MetaDataReader). Getters read the value that was set under the name the setting has there;
 * a setting that the manifest does not carry reads as null. The user's and the city's values are
 * read from where the app keeps them.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private Application application;
    private String customerId;
    private String domain;
    private String umVerifyId;
    private String umengAppKey;
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String meizuAppId;
    private String meizuAppKey;
    private String oppoAppKey;
    private String oppoAppSecret;
    private String accessKeyId;
    private String accessKeySecret;
    private String wxAppId;
    private String weiboDirectUrl;
    private String googleApiKey;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setContext(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /** The customer id, which names this app's configuration on the server. */
    public String getConfigName() {
        return customerId;
    }

    public String getAppId() {
        return customerId;
    }

    /** The platform the app download is asked for. */
    public String getChannel() {
        return "android";
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** The server address from the manifest's domain, without a trailing slash. */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(domain)) {
            return domain;
        }
        return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }

    public String getHost() {
        return getBaseUrl();
    }

    public String getApiHost() {
        return getBaseUrl();
    }

    public void setUmVerifyId(String umVerifyId) {
        this.umVerifyId = umVerifyId;
    }

    /** The key of the one-key sign-in SDK. */
    public String getAuthSdkInfo() {
        return umVerifyId;
    }

    public String getVerifySdkInfo() {
        return umVerifyId;
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public void setXiaomiAppId(String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
    }

    public String getMiPushAppId() {
        return xiaomiAppId;
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
        this.xiaomiAppKey = xiaomiAppKey;
    }

    public String getMiPushAppKey() {
        return xiaomiAppKey;
    }

    public void setMeizuAppId(String meizuAppId) {
        this.meizuAppId = meizuAppId;
    }

    public String getMeizuAppId() {
        return meizuAppId;
    }

    public void setMeizuAppKey(String meizuAppKey) {
        this.meizuAppKey = meizuAppKey;
    }

    public String getMeizuAppKey() {
        return meizuAppKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public void setOppoAppSecret(String oppoAppSecret) {
        this.oppoAppSecret = oppoAppSecret;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    /** The push service's access key id. */
    public String getAppKey() {
        return accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getAppSecret() {
        return accessKeySecret;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wxAppId = wechatAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWeiboDirectUrl(String weiboDirectUrl) {
        this.weiboDirectUrl = weiboDirectUrl;
    }

    public String getWeiboDirectUrl() {
        return weiboDirectUrl;
    }

    public void setGoogleApiKey(String googleApiKey) {
        this.googleApiKey = googleApiKey;
    }

    /** The Google key that the place searches send. */
    public String getMapKey() {
        return googleApiKey;
    }

    public String getMapSearchParam() {
        return googleApiKey;
    }

    public String getApiKey() {
        return accessKeyId;
    }

    /** The ad SDK's app id from the manifest meta-data. */
    public String getGdtAppId() {
        if (application == null) {
            return null;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("tencent_gdt_appid");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getUserId() {
        return application == null ? null : UserSessionManager.getCurrentUserId(application);
    }

    /** The signed-in user's access token. */
    public String getAccessToken() {
        return application == null ? null : AppInfoUtils.getAccessTokenString(application);
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getUserToken() {
        return getAccessToken();
    }

    public String getAuthToken() {
        return getAccessToken();
    }

    public String getCityId() {
        return application == null ? null : SiteCityUtils.getCityId(application);
    }

    /** The domain of the chosen city's site. */
    public String getSiteId() {
        return application == null ? null : SiteCityUtils.getDomain(application);
    }
}
