/*
 * Keeps app-wide settings and session values in the application's default SharedPreferences, with
 * a static getter and setter for each key. Flags, numbers and plain strings are stored directly.
 * Structured values (app config, app version, currency, home popup response and tokens) are turned
 * into JSON with Gson and parsed again on every read. Tokens are wrapped in TimedValue together
 * with the time they were saved, so expiry checks can compare their age against fixed spans. Every
 * write goes through apply(), and most readers return a default (false, 0, "" or "zh-CN") when the
 * context is null or the key is absent.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.realm.CurrencyInfo;
import app.user.session.TimedValue;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppCurrency;
import cn.calsaza.business.model.AppVersion;
import cn.calsaza.nativeui.server.resp.CustomHomePopupWindowResp;

import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.google.gson.Gson;

public class AppInfoUtils {

    /**
     * All of these keys share one default preferences file, so each string must differ from every
     * other key written there. Most carry the AppInfoUtils. prefix, but KEY_LANGUAGE and
     * KEY_CURRENCY do not.
     */
    private static final String KEY_PRIVACY_POLICY = "AppInfoUtils.spIsShowPrivacy";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LOCATION_NOTICE = "AppInfoUtils.locationNoticeConfirmed";
    /**
     * The language, city, user and base URL that the shared HTTP client was last built for.
     */
    private static final String KEY_LAST_LANGUAGE = "AppInfoUtils.lastLanguage";
    private static final String KEY_LAST_CITY = "AppInfoUtils.lastCity";
    private static final String KEY_LAST_USER_ID = "AppInfoUtils.lastUserId";
    private static final String KEY_LAST_BASE_URL = "AppInfoUtils.lastBaseUrl";
    private static final String KEY_H5_LANGUAGE = "AppInfoUtils.h5language";
    private static final String KEY_DEVICE_UNIQUE_VALUE = "AppInfoUtils.spDeviceUniqueValue";
    private static final String KEY_VERSION_NAME = "AppInfoUtils.spVersionName";
    private static final String KEY_APP_CONFIG_JSON = "AppInfoUtils.appConfigJson";
    /**
     * The three DIY preview-mode keys share one prefix and differ only in their last segment, so
     * each page keeps its own flag.
     */
    private static final String KEY_DiyHomePreviewMode = "AppInfoUtils.isDiyHomePreviewMode.diyHome";

    private static final String KEY_DiyMinePreviewMode = "AppInfoUtils.isDiyHomePreviewMode.diyMine";

    private static final String KEY_DiyBusinessMinePreviewMode = "AppInfoUtils.isDiyHomePreviewMode.diyBusinessMine";
    private static final String KEY_RECORD_CAMERA_TYPE = "AppInfoUtils.recordCameraType";
    /**
     * The request-side keys are kept apart from the KEY_LAST_* group above; the two groups use
     * different methods, and nothing in this class copies values from one group to the other.
     */
    private static final String KEY_REQUEST_ACCESS_TOKEN = "AppInfoUtils.requestAccessToken";
    private static final String KEY_REQUEST_REFRESH_TOKEN = "AppInfoUtils.requestRefreshToken";
    private static final String KEY_REQUEST_HOST = "AppInfoUtils.requestLastBaseUrl";
    private static final String KEY_REQUEST_USER = "AppInfoUtils.requestLastUser";
    private static final String KEY_REQUEST_CITY = "AppInfoUtils.requestLastCity";
    private static final String KEY_REQUEST_LANGUAGE = "AppInfoUtils.requestLastLanguage";
    private static final String KEY_SCREEN_WIDTH = "AppInfoUtils.screenWidth";
    private static final String KEY_LAST_CLOSE_NOTIFICATION_TIMESTAMP = "AppInfoUtils.lastCloseNotificationTimestamp";
    private static final String KEY_LAST_SEE_SYS_ANNOUNCE_TIME_MILLIS = "AppInfoUtils.lastSeeSysAnnounceTimeMillis";
    private static final String KEY_KEY_CUSTOM_HOME_POPUP_WINDOW_RESP = "AppInfoUtils.CustomHomePopupWindowResp";
    private static final String KEY_RESOLD_ASSIGN_STYLE_STAGGERED_GRID = "AppInfoUtils.resoldAssignStyleStaggeredGrid";
    private static final String KEY_MALL_REDIRECT_TO_PAGE_TYPE = "AppInfoUtils.mallRedirectToPageType";
    private static final String KEY_PROMPT_DELIVERY_DEFAULT_RESUME = "AppInfoUtils.promptDeliveryDefaultResume";
    private static final String KEY_CURRENCY = "currency config";

    /**
     * Returns false both for a null context and when the flag was never saved, so a fresh install
     * reads as not yet shown.
     */
    public static boolean isPrivacyShown(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean(KEY_PRIVACY_POLICY, false);
    }

    public static String getLastLanguage(Context context) {
        return getString(context, KEY_LAST_LANGUAGE);
    }

    public static void saveLastLanguage(Context context, String language) {
        putString(context, KEY_LAST_LANGUAGE, language);
    }

    public static String getLastCity(Context context) {
        return getString(context, KEY_LAST_CITY);
    }

    public static void saveLastCity(Context context, String city) {
        putString(context, KEY_LAST_CITY, city);
    }

    public static String getLastUserId(Context context) {
        return getString(context, KEY_LAST_USER_ID);
    }

    public static void saveLastUserId(Context context, String userId) {
        putString(context, KEY_LAST_USER_ID, userId);
    }

    public static String getLastBaseUrl(Context context) {
        return getString(context, KEY_LAST_BASE_URL);
    }

    public static void saveLastBaseUrl(Context context, String baseUrl) {
        putString(context, KEY_LAST_BASE_URL, baseUrl);
    }

    /**
     * Shared reader for the KEY_LAST_* strings. A null context and an absent key both give "", so
     * callers cannot tell an unset value from a saved empty string.
     */
    private static String getString(Context context, String key) {
        SharedPreferences sp = context == null ? null : getPreferences(context);
        return sp == null ? "" : sp.getString(key, "");
    }

    /**
     * Shared writer; a null context drops the write silently. Passing a null value to
     * SharedPreferences.Editor.putString removes the key, after which getString reads "" again.
     */
    private static void putString(Context context, String key, String value) {
        SharedPreferences sp = context == null ? null : getPreferences(context);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * Reads false until setConfirmedLocationNotice(true) has been applied, and also for a null
     * context.
     */
    public static boolean hasConfirmedLocationNotice(Context context) {
        SharedPreferences sp = context == null ? null : getPreferences(context);
        return sp != null && sp.getBoolean(KEY_LOCATION_NOTICE, false);
    }

    public static void setConfirmedLocationNotice(Context context, boolean confirmed) {
        SharedPreferences sp = context == null ? null : getPreferences(context);
        if (sp != null) {
            sp.edit().putBoolean(KEY_LOCATION_NOTICE, confirmed).apply();
        }
    }

    /**
     * Falls back to "zh-CN" for a null context and when setLanguage was never called, so the
     * result is "zh-CN" until a language is saved.
     */
    public static String getLanguage(Context context) {
        if (context == null) {
            return "zh-CN";
        }
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "zh-CN" : sp.getString(KEY_LANGUAGE, "zh-CN");
    }

    /**
     * Stored under its own key, separate from getLanguage, and defaults to "" rather than a
     * language tag, so an unset web-page language can be told apart from the app language.
     */
    public static String getH5Language(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "" : sp.getString(KEY_H5_LANGUAGE, "");
    }

    /**
     * Returns "" until setDeviceUniqueValue stores a value; this class only stores and returns the
     * value and does not create it.
     */
    public static String getDeviceUniqueValue(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "" : sp.getString(KEY_DEVICE_UNIQUE_VALUE, "");
    }


    /**
     * Reads the home-page DIY preview flag, which stays false until setDiyHomePreviewMode stores
     * true.
     */
    public static boolean isDiyHomePreviewMode(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getBoolean(KEY_DiyHomePreviewMode, false);
    }

    /**
     * Serialises the whole config with Gson and replaces any earlier JSON. A null config returns
     * early and leaves the previous one in place, so this method cannot clear the stored config.
     */
    public static void saveAppConfig(Context context, AppConfigModel appConfig) {
        if (context == null || appConfig == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(appConfig);
        sp.edit().putString(KEY_APP_CONFIG_JSON, json).apply();
    }

    /**
     * Parses the stored JSON on every call, so each caller gets its own object and changes to it
     * are not kept until saveAppConfig is called. The two fallbacks differ: unavailable
     * preferences give a default AppConfigModel, while a config that was never saved gives null,
     * which isModuleNative and getShopPageType read as false and 0.
     */
    public static AppConfigModel getAppConfig(@NonNull Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return new AppConfigModel();
        }
        String json = sp.getString(KEY_APP_CONFIG_JSON, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, AppConfigModel.class);
    }

    /**
     * Deserialises the stored config on each call. To check several modules, load the config once
     * and use isModuleNativeInConfig, which skips the repeated parsing. When no config is saved
     * the result is false.
     */
    public static boolean isModuleNative(Context context, String moduleName) {
        if (context == null) {
            return false;
        }
        AppConfigModel appConfig = getAppConfig(context);
        return appConfig != null && appConfig.isModuleNative(moduleName);
    }
    /**
     * Uses the config passed in instead of the stored one; the context is only checked for null
     * and is not otherwise used.
     */
    public static boolean isModuleNativeInConfig(Context context, String moduleName,AppConfigModel appConfig) {
        if (context == null) {
            return false;
        }
        return appConfig != null && appConfig.isModuleNative(moduleName);
    }


    /**
     * Compares only the day-count flags of two popup responses. A null response counts as false,
     * so two nulls, or a null and a response with the flag off, count as the same.
     */
    public static boolean isSameShowWithDayCount(CustomHomePopupWindowResp v1, CustomHomePopupWindowResp v2) {
        Boolean s1 = v1 == null ? false : v1.isShowWithDayCount();
        Boolean s2 = v2 == null ? false : v2.isShowWithDayCount();
        return s1 == s2;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "" : sp.getString(KEY_VERSION_NAME, "");
    }

    /**
     * Returns 0 when no config has been saved; otherwise returns the value from the stored config.
     */
    public static int getShopPageType(Context context) {
        AppConfigModel appConfig = getAppConfig(context);
        return appConfig == null ? 0 : appConfig.getShopPageType();
    }

    /**
     * Like the other setters here, a null context returns without writing. apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public static void setPrivacyShown(Context context, boolean isPrivacyShown) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putBoolean(KEY_PRIVACY_POLICY, isPrivacyShown).apply();
    }

    /**
     * Only stores the tag. It does not check it and does not touch the request-language or
     * last-language keys.
     */
    public static void setLanguage(Context context, String language) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static void setH5Language(Context context, String language) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putString(KEY_H5_LANGUAGE, language).apply();
    }

    public static void setDeviceUniqueValue(Context context, String deviceUniqueValue) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putString(KEY_DEVICE_UNIQUE_VALUE, deviceUniqueValue).apply();
    }

    /**
     * Writes the flag that isDiyHomePreviewMode reads; the mine and business-mine setters below
     * write their own keys.
     */
    public static void setDiyHomePreviewMode(Context context, boolean isPreviewMode) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putBoolean(KEY_DiyHomePreviewMode, isPreviewMode).apply();
    }

    // 商家定制我的页面是否是预览模式
    public static void setDiyBusinessMinePreviewMode(Context context, boolean isPreviewMode) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putBoolean(KEY_DiyBusinessMinePreviewMode, isPreviewMode).apply();
    }

    // APP 我的页面是否是预览模式
    public static void setDiyMinePreviewMode(Context context, boolean isPreviewMode) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putBoolean(KEY_DiyMinePreviewMode, isPreviewMode).apply();
    }


    /**
     * Reads false until setPromptDeliveryDefaultResume stores true.
     */
    public static boolean isPromptDeliveryDefaultResume(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getBoolean(KEY_PROMPT_DELIVERY_DEFAULT_RESUME, false);
    }

    public static void setPromptDeliveryDefaultResume(Context context, boolean isDefault) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putBoolean(KEY_PROMPT_DELIVERY_DEFAULT_RESUME, isDefault).apply();
    }

    /**
     * Uses the literal key "AppUtils.appVersion" instead of a constant with this class's prefix,
     * and getAppVersion must read the same literal. Gson writes a null version as the text null,
     * which getAppVersion parses back to null.
     */
    public static void saveAppVersion(Context context, AppVersion version) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(version);
        sp.edit().putString("AppUtils.appVersion", json).apply();
    }

    public static void setVersionName(Context context, String versionName) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putString(KEY_VERSION_NAME, versionName).apply();
    }

    /**
     * Returns the last value stored by setAppOnForeground under the literal key
     * "AppUtils.isOnForeground"; it does not check the live process state.
     */
    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = getPreferences(context);
        return sp != null && sp.getBoolean("AppUtils.isOnForeground", false);
    }

    /**
     * Gson returns null for a null JSON string, so a version that was never saved, or unavailable
     * preferences, both give null rather than an exception.
     */
    public static AppVersion getAppVersion(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = getPreferences(context);
        String json = sp == null ? null : sp.getString("AppUtils.appVersion", null);
        Gson gson = new Gson();
        return gson.fromJson(json, AppVersion.class);
    }

    public static void setAppOnForeground(Context context, boolean isOnForeground) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putBoolean("AppUtils.isOnForeground", isOnForeground).apply();
    }

    /**
     * Every accessor goes through this lookup. Because it resolves the application context's
     * default preferences, the same file is used whichever component passes the context. A null
     * context gives null, which most callers map to their default.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }


    /**
     * Stores the enum ordinal, so reordering the CameraType constants would change what saved
     * values mean.
     */
    public static void setRecordCameraType(Context context, CameraType cameraType) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putInt(KEY_RECORD_CAMERA_TYPE, cameraType.ordinal()).apply();
    }

    /**
     * 录制时前后摄像头类型
     */
    public static CameraType getRecordCameraType(Context context) {
        SharedPreferences sp = getPreferences(context);
        // Only FRONT's ordinal maps to FRONT. Any other stored number maps to BACK, and so does
        // the BACK default used when nothing is saved.
        int ordinal = sp.getInt(KEY_RECORD_CAMERA_TYPE, CameraType.BACK.ordinal());
        return ordinal == CameraType.FRONT.ordinal() ? CameraType.FRONT : CameraType.BACK;
    }

    /**
     * 保存Token，附带保存时间
     */
    public static void saveAccessToken(Context context, String accessToken) {
        // Wraps the value with the current wall-clock time and stores it as JSON under a fixed
        // key, so each save overwrites the previous token and restarts its age.
        TimedValue timedValue = new TimedValue(accessToken, System.currentTimeMillis());
        String value = new Gson().toJson(timedValue);
        getPreferences(context).edit().putString(KEY_REQUEST_ACCESS_TOKEN, value).apply();
    }

    /**
     * Returns "" when no token JSON is stored; otherwise returns the wrapped value as saved.
     */
    public static String getAccessTokenString(Context context) {
        TimedValue timedValue = getAccessToken(context);
        return timedValue == null ? "" : timedValue.getValue();
    }

    // 保存超过约114分钟视为过期
    public static boolean isAccessTokenExpired(Context context) {
        TimedValue timedValue = getAccessToken(context);
        // Passes 6,840,000 ms (114 × 60 × 1000) to TimedValue.isExpired. A missing token returns
        // false here, so an absent token is reported as not expired.
        return timedValue != null && timedValue.isExpired(6840000L);
    }

    /**
     * 保存Refresh Token，附带保存时间
     */
    public static void saveRefreshToken(Context context, String refreshToken) {
        // Uses the same scheme as saveAccessToken, under its own key.
        TimedValue timedValue = new TimedValue(refreshToken, System.currentTimeMillis());
        String value = new Gson().toJson(timedValue);
        getPreferences(context).edit().putString(KEY_REQUEST_REFRESH_TOKEN, value).apply();
    }

    public static String getRefreshTokenString(Context context) {
        TimedValue timedValue = getRefreshToken(context);
        return timedValue == null ? "" : timedValue.getValue();
    }

    // 保存超过30天视为过期
    public static boolean isRefreshTokenExpired(Context context) {
        TimedValue timedValue = getRefreshToken(context);
        // 2,592,000,000 ms equals 30 × 24 × 3600 × 1000. As with the access token, an absent
        // refresh token reads as not expired.
        return timedValue != null && timedValue.isExpired(2592000000L);
    }

    /**
     * 同时清除Token和Refresh Token
     */
    public static void clearTokens(Context context) {
        // Clears by saving null values wrapped in new TimedValue objects rather than removing the
        // keys. The stored JSON therefore stays non-empty, getAccessToken and getRefreshToken
        // still return objects, and the string getters return what those objects hold.
        saveAccessToken(context, null);
        saveRefreshToken(context, null);
    }

    /**
     * Request-side counterpart of the KEY_LAST_* values. These getters and setters read
     * preferences directly and default to "", except the language, which defaults to "zh-CN".
     */
    public static void setRequestLastBaseUrl(Context context, String host) {
        getPreferences(context).edit().putString(KEY_REQUEST_HOST, host).apply();
    }

    public static String getRequestLastBaseUrl(Context context) {
        return getPreferences(context).getString(KEY_REQUEST_HOST, "");
    }

    /**
     * key 不变，返回一个带修改时间的对象.  方便判断是否过期
     */
    private static TimedValue getAccessToken(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return null;
        }
        // An empty string means nothing was saved and gives null. Any non-empty text, including
        // the JSON of a cleared token, is parsed into a TimedValue.
        String json = sp.getString(KEY_REQUEST_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, TimedValue.class);
    }

    /**
     * Works like getAccessToken, but for the refresh-token key.
     */
    private static TimedValue getRefreshToken(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return null;
        }
        String json = sp.getString(KEY_REQUEST_REFRESH_TOKEN, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, TimedValue.class);
    }

    public static void setRequestLastUser(Context context, String lastUser) {
        getPreferences(context).edit().putString(KEY_REQUEST_USER, lastUser).apply();
    }

    public static String getRequestLastUser(Context context) {
        return getPreferences(context).getString(KEY_REQUEST_USER, "");
    }

    public static void setRequestLastCity(Context context, String city) {
        getPreferences(context).edit().putString(KEY_REQUEST_CITY, city).apply();
    }

    public static String getRequestLastCity(Context context) {
        return getPreferences(context).getString(KEY_REQUEST_CITY, "");
    }

    public static void setRequestLastLanguage(Context context, String language) {
        getPreferences(context).edit().putString(KEY_REQUEST_LANGUAGE, language).apply();
    }

    public static String getRequestLastLanguage(Context context) {
        // Defaults to "zh-CN" to match getLanguage, while the other request-side getters default
        // to "".
        return getPreferences(context).getString(KEY_REQUEST_LANGUAGE, "zh-CN");
    }

    public static void setScreenWidth(Context context, int screenWidth) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        // Non-positive widths are ignored and the previous value is kept, so the stored width is
        // either positive or absent.
        if (screenWidth <= 0) {
            return;
        }
        sp.edit().putInt(KEY_SCREEN_WIDTH, screenWidth).apply();
    }

    public static int getScreenWidth(Context context) {
        // A result of 0 means no width has been saved yet.
        return getPreferences(context).getInt(KEY_SCREEN_WIDTH, 0);
    }

    public static void saveLastCloseNotificationTime(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        // Stores the wall-clock milliseconds at the time of the call. Until this runs,
        // getLastCloseNotificationTime returns 0, which is the epoch.
        sp.edit().putLong(KEY_LAST_CLOSE_NOTIFICATION_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    public static long getLastCloseNotificationTime(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = getPreferences(context);
        return sp == null ? 0 : sp.getLong(KEY_LAST_CLOSE_NOTIFICATION_TIMESTAMP, 0);
    }

    /**
     * Returns 0 until saveLastSeeSysAnnounceTime has stored the current time.
     */
    public static long getLastSeeSysAnnounceTime(Context context) {
        return getPreferences(context).getLong(KEY_LAST_SEE_SYS_ANNOUNCE_TIME_MILLIS, 0);
    }

    public static void saveLastSeeSysAnnounceTime(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putLong(KEY_LAST_SEE_SYS_ANNOUNCE_TIME_MILLIS, System.currentTimeMillis()).apply();
    }

    /**
     * Copies the currency fields into a CurrencyInfo before storing, so the JSON has
     * CurrencyInfo's shape; the symbol comes from getSymbolName. A null currency leaves any
     * earlier saved one unchanged.
     */
    public static void saveCurrency(Context context, AppCurrency appCurrency) {
        if (appCurrency == null) {
            return;
        }

        CurrencyInfo currencyInfo = new CurrencyInfo();
        currencyInfo.setCode(appCurrency.getCode());
        currencyInfo.setName(appCurrency.getName());
        currencyInfo.setRate(appCurrency.getRate());
        currencyInfo.setShortName(appCurrency.getShortName());
        currencyInfo.setSymbol(appCurrency.getSymbolName());

        String json = new Gson().toJson(currencyInfo);

        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putString(KEY_CURRENCY, json).apply();

    }

    /**
     * Returns null when nothing is saved or preferences are unavailable; otherwise returns a new
     * CurrencyInfo parsed from the stored JSON on each call.
     */
    public static CurrencyInfo getCurrency(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return null;
        }
        String json = sp.getString(KEY_CURRENCY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, CurrencyInfo.class);
    }


    /**
     * A null response is stored as the JSON text null, which getCustomHomePopupWindowResp parses
     * back to null.
     */
    public static void saveCustomHomePopupWindowResp(Context context, CustomHomePopupWindowResp resp) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(resp);
        sp.edit().putString(KEY_KEY_CUSTOM_HOME_POPUP_WINDOW_RESP, json).apply();
    }

    /**
     * Parses the saved response on each call; an absent key gives null without calling Gson.
     */
    public static CustomHomePopupWindowResp getCustomHomePopupWindowResp(Context context) {
        SharedPreferences sp = getPreferences(context);
        String json = sp.getString(KEY_KEY_CUSTOM_HOME_POPUP_WINDOW_RESP, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, CustomHomePopupWindowResp.class);
    }

    /**
     * 二手发布，特定品类是否是瀑布流样式
     */
    public static boolean isResoldAssignStyleStaggeredGrid(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = getPreferences(context);
        return sp != null && sp.getBoolean(KEY_RESOLD_ASSIGN_STYLE_STAGGERED_GRID, false);
    }

    public static void setResoldAssignStyleStaggeredGrid(Context context, boolean is) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putBoolean(KEY_RESOLD_ASSIGN_STYLE_STAGGERED_GRID, is).apply();
    }

    /**
     * Returns 0 until setMallRedirectToPageType stores a type; this class does not interpret the
     * value.
     */
    public static int getMallRedirectToPageType(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getInt(KEY_MALL_REDIRECT_TO_PAGE_TYPE, 0);
    }

    public static void setMallRedirectToPageType(Context context, int type) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        sp.edit().putInt(KEY_MALL_REDIRECT_TO_PAGE_TYPE, type).apply();
    }

}
