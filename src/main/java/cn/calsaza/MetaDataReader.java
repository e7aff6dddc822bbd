/*
 * Reads string values from the application's manifest meta-data. Each accessor passes one fixed
 * key to readMetaData, which also strips the marker "HN_" from the value. Every accessor returns
 * "" when the context is null or lookup fails, and null when the key is absent or not a string.
 * Callers test results with TextUtils.isEmpty, which treats both cases as missing.
 */
package cn.calsaza;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class MetaDataReader {

    static String getAccessKeyId(Context context) {
        return readMetaData(context, "accesskey_id");
    }

    static String getAccessKeySecret(Context context) {
        return readMetaData(context, "accesskey_secret");
    }

    static String getBuglyId(Context context) {
        return readMetaData(context, "bugly_id");
    }

    static String getCustomerId(Context context) {
        return readMetaData(context, "customerid");
    }

    static String getDomain(Context context) {
        return readMetaData(context, "domain");
    }

    static String getGoogleApiKey(Context context) {
        return readMetaData(context, "google_apikey");
    }

    static String getMeizuAppId(Context context) {
        return readMetaData(context, "meizu_appid");
    }

    static String getMeizuAppKey(Context context) {
        return readMetaData(context, "meizu_appkey");
    }

    static String getOppoAppKey(Context context) {
        return readMetaData(context, "oppo_appkey");
    }

    static String getOppoAppSecret(Context context) {
        return readMetaData(context, "oppo_appsecret");
    }

    static String getQqAppId(Context context) {
        return readMetaData(context, "qqappid");
    }

    static String getQqAppKey(Context context) {
        return readMetaData(context, "qq_appKey");
    }

    static String getTencentGdtAppId(Context context) {
        return readMetaData(context, "tencent_gdt_appid");
    }

    static String getUmengAppKey(Context context) {
        return readMetaData(context, "umeng_appkey");
    }

    static String getUmVerifyId(Context context) {
        return readMetaData(context, "um_verify_id");
    }

    /**
     * Fetches the meta-data bundle on each call, with no caching; a missing bundle throws inside
     * the try and yields "".
     */
    private static String readMetaData(Context context, String name) {
        if (context == null) {
            return "";
        } else {
            String value = "";
            //读取meta值
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.getString returns null for an absent key or for a value Android stored as
                // a number, so null can come back even though value starts as "".
                value = info.metaData.getString(name);
                // replace removes every occurrence, not just a leading one: "HN_12345" becomes
                // "12345", and "aHN_b" becomes "ab".
                if (!TextUtils.isEmpty(value) && value.contains("HN_")) {
                    value = value.replace("HN_", "");
                }
            } catch (Exception e) {
                //not to do
            }
            return value;
        }
    }

    static String getWeiboAppId(Context context) {
        return readMetaData(context, "weibo_appid");
    }

    static String getWeiboAppKey(Context context) {
        return readMetaData(context, "weibo_appKey");
    }

    static String getWeiboDirectUrl(Context context) {
        return readMetaData(context, "weibo_direct_url");
    }

    /**
     * Public, unlike the other accessors, so code outside this package can read the WeChat id.
     */
    public static String getWxAppId(Context context) {
        return readMetaData(context, "wx_appid");
    }

    static String getWxAppSecret(Context context) {
        return readMetaData(context, "wx_appSecret");
    }

    static String getXiaomiAppId(Context context) {
        return readMetaData(context, "xiaomi_appid");
    }

    static String getXiaomiAppKey(Context context) {
        return readMetaData(context, "xiaomi_appkey");
    }
}
