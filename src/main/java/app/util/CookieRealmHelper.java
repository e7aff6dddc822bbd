/*
 * Builds one cookie-style string of "name=value; " pairs and stores it in the default
 * SharedPreferences under a single key, as Gson JSON of a ValueHolder. The pairs are an expiry one
 * year ahead, the city JSON and language (each kept under its own preference key), pairs parsed
 * from an incoming cookie, and an optional login or verify pair. The city and language are read
 * back from preferences each time a string is built, so setCityJson and setLanguage must run
 * before a save for new values to appear in it. Each save replaces the whole stored cookie, and
 * getStoredCookie reverses the Gson step.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.user.session.ValueHolder;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Map;

public class CookieRealmHelper {
    /*
        保存默认的cookie
      */
    public static void saveDefaultCookie(Context context) {
        // 一年時間（毫秒）
        long ctm = 1000L * 60 * 60 * 24 * 365;
        Date date = new Date();
        // The expiry is written as Date.toString() output, not as a formatted cookie date.
        date.setTime(System.currentTimeMillis() + ctm);
        ValueHolder value = new ValueHolder();
        // The language here comes from AppInfoUtils.getLanguage, not from the language stored by
        // setLanguage, which the other save methods use.
        value.setValue("expires" + "=" + date + "; " + "HN_siteCityInfo" + "=" + getCityJson(context) + "; " + "HN_lang" + "=" + AppInfoUtils.getLanguage(context));
        String cv = new Gson().toJson(value);
        SharedPreferences prefs = getPreferences(context);
        // A null context gives null preferences, and then nothing is saved.
        if(prefs!=null) {
            prefs.edit().putString("CookieRealmHelper_cookie", cv).apply();
        }
    }

    public static String getCityJson(Context context) {
        // Returns "" if no city was ever set. The context must be non-null: unlike the save
        // methods, there is no null check before getString.
        return getPreferences(context).getString("CookieRealmHelper_cityJson", "");
    }

    public static String getLanguage(Context context) {
        // Defaults to "zh-CN" when no language was stored.
        return getPreferences(context).getString("CookieRealmHelper_language", "zh-CN");
    }

    /*
    获取储存的Cookie,此Cookie包含用户登录信息与语言,城市信息
     */
    public static ValueHolder getStoredCookie(Context context) {
        SharedPreferences prefs = getPreferences(context);
        if(prefs!=null) {
            // Returns null both when the key is absent and when it holds an empty string.
            // Otherwise the JSON written by the save methods is parsed back into a ValueHolder.
            String cookie = prefs.getString("CookieRealmHelper_cookie", null);
            if (!TextUtils.isEmpty(cookie)) {
                return new Gson().fromJson(cookie, ValueHolder.class);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the application context, so the preferences are not tied to the caller's activity. A
     * null context yields null, which callers that chain edit() or getString() do not handle.
     */
    private static SharedPreferences getPreferences(Context context) {
        if(context==null){
            return null;
        } else {
            return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
    }

    public static void setCityJson(Context context, String json) {
        // Same non-null context requirement as getCityJson.
        getPreferences(context).edit().putString("CookieRealmHelper_cityJson", json).apply();
    }

    public static void setLanguage(Context context, String language) {
        getPreferences(context).edit().putString("CookieRealmHelper_language", language).apply();
    }

    /**
     * Merges an incoming cookie header with the stored city and language, then appends the user's
     * login pair.
     */
    public static void saveLoginCookie(Context mContext, String cookie, LoginUserInfoResp userInfo) {
        long ctm = 1000L * 60 * 60 * 24 * 365;
        Date date = new Date();
        date.setTime(System.currentTimeMillis() +ctm);
        String cityJson = CookieRealmHelper.getCityJson(mContext);
        StringBuilder builder = new StringBuilder();
        // With no incoming cookie, only the expiry and city pairs start the string.
        if (TextUtils.isEmpty(cookie)) {
            builder.append("expires").append("=").append(date).append("; ");
            builder.append("HN_siteCityInfo").append("=").append(cityJson).append("; ");
        } else {
            // parseCookies trims keys. A header made only of separators, such as ";", splits to no
            // elements and so gives an empty map, which takes the same path as an empty cookie.
            Map<String, String> maps = WebCookieManager.parseCookies(cookie.trim().split(";"));
            if (maps.isEmpty()) {
                builder.append("expires").append("=").append(date).append("; ");
                builder.append("HN_siteCityInfo").append("=").append(cityJson).append("; ");
            } else {
                // put replaces any incoming expires and HN_siteCityInfo values with the fresh
                // expiry and stored city. HashMap iteration order is unspecified, so the pairs may
                // come out in a different order than they were received.
                maps.put("expires", String.valueOf(date));
                maps.put("HN_siteCityInfo", String.valueOf(cityJson));
                for (Map.Entry<String, String> entry : maps.entrySet()) {
                    builder.append(entry.getKey()).append("=").append(entry.getValue()).append("; ");
                }
            }
        }
        //用戶登錄信息
        if (userInfo != null) {
            // Appended after the map pairs, using the response's cookie-name prefix as the key and
            // its encoded user id as the value.
            builder.append(userInfo.getCookiePre()).append("=").append(userInfo.getUseridEncode()).append("; ");
        }

        // HN_lang is always the last pair, so the stored string ends with "; ".
        builder.append("HN_lang").append("=").append(CookieRealmHelper.getLanguage(mContext)).append("; ");
        ValueHolder value = new ValueHolder();
        String content = builder.toString();
        value.setValue(content);
        String cv = new Gson().toJson(value);
        SharedPreferences prefs = getPreferences(mContext);
        if(prefs!=null) {
            prefs.edit().putString("CookieRealmHelper_cookie", cv).apply();
        }
    }

    /*
     * 说明：用户绑定信息 且用户信息不为空的情况下拼接绑定信息
     */
    public static void saveVerifyCookie(Context mContext, String cookie, VerifyResultResp verifyRtx) {
        // Built the same way as saveLoginCookie, differing only in where the extra user pair comes
        // from.
        long ctm = 1000L * 60 * 60 * 24 * 365;
        Date date = new Date();
        date.setTime(System.currentTimeMillis() +ctm);
        String cityJson = CookieRealmHelper.getCityJson(mContext);
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(cookie)) {
            builder.append("expires").append("=").append(date).append("; ");
            builder.append("HN_siteCityInfo").append("=").append(cityJson).append("; ");
        } else {
            Map<String, String> maps = WebCookieManager.parseCookies(cookie.trim().split(";"));
            if (maps.isEmpty()) {
                builder.append("expires").append("=").append(date).append("; ");
                builder.append("HN_siteCityInfo").append("=").append(cityJson).append("; ");
            } else {
                maps.put("expires", String.valueOf(date));
                maps.put("HN_siteCityInfo", String.valueOf(cityJson));
                for (Map.Entry<String, String> entry : maps.entrySet()) {
                    builder.append(entry.getKey()).append("=").append(entry.getValue()).append("; ");
                }
            }
        }
        // The pair comes from the verify response. It is skipped when verifyRtx is null, leaving
        // just the merged cookie and language.
        if (verifyRtx != null) {
            builder.append(verifyRtx.getCookiePre()).append("=").append(verifyRtx.getUseridEncode()).append("; ");
        }
        builder.append("HN_lang").append("=").append(CookieRealmHelper.getLanguage(mContext)).append("; ");
        ValueHolder value = new ValueHolder();
        String content = builder.toString();
        value.setValue(content);
        String cv = new Gson().toJson(value);
        SharedPreferences prefs = getPreferences(mContext);
        if(prefs!=null) {
            prefs.edit().putString("CookieRealmHelper_cookie", cv).apply();
        }
    }

    public static void saveCookieWithCity(Context mContext, String cookie, String cityJson) {
        // Same one-year expiry as the other save methods. No user pair is appended here.
        long ctm = 1000L * 60 * 60 * 24 * 365;
        Date date = new Date();
        date.setTime(System.currentTimeMillis() + ctm);
        // An empty argument falls back to the stored city. A non-empty one is used only in this
        // string and is not written to the city preference key, so later saves still read the old
        // value.
        if (TextUtils.isEmpty(cityJson)) {
            cityJson = CookieRealmHelper.getCityJson(mContext);
        }
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(cookie)) {
            builder.append("expires").append("=").append(date).append("; ");
            builder.append("HN_siteCityInfo").append("=").append(cityJson).append("; ");
        } else {
            Map<String, String> maps = WebCookieManager.parseCookies(cookie.trim().split(";"));
            if (maps.isEmpty()) {
                builder.append("expires").append("=").append(date).append("; ");
                builder.append("HN_siteCityInfo").append("=").append(cityJson).append("; ");
            } else {
                maps.put("expires", String.valueOf(date));
                maps.put("HN_siteCityInfo", String.valueOf(cityJson));
                for (Map.Entry<String, String> entry : maps.entrySet()) {
                    builder.append(entry.getKey()).append("=").append(entry.getValue()).append("; ");
                }
            }
        }
        builder.append("HN_lang").append("=").append(CookieRealmHelper.getLanguage(mContext)).append("; ");
        ValueHolder value = new ValueHolder();
        String content = builder.toString();
        value.setValue(content);
        String cv = new Gson().toJson(value);

        SharedPreferences prefs = getPreferences(mContext);
        if(prefs!=null) {
            prefs.edit().putString("CookieRealmHelper_cookie", cv).apply();
        }
    }
}
