/*
 * Stores the user's selected city in the default SharedPreferences in two forms: a whole
 * SiteCityResp saved as Gson JSON under one key, and separate domain, id and name strings under
 * keys of their own. The getters read the JSON record first and fall back to the separate strings
 * only when no record is saved. Once saveCurrentCity has run, the values from setDomain, setCityId
 * and setCityName are no longer returned. The class also keeps the time of the last city check,
 * and asks the app config whether it marks a single site city.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

import com.google.gson.Gson;

public class SiteCityUtils {

    public static String getDomain(Context context) {
        SiteCityResp siteCityResp = SiteCityUtils.getCurrentCity(context);
        String localDomain = SiteCityUtils.getPrefs(context).getString("app city domain", "");
        if (siteCityResp == null) {
            return localDomain;
        }
        // With a saved record, an empty or null domain gives "" rather than the separately stored
        // value; getCityId and getCityName follow the same rule, with "0" and "".
        return TextUtils.isEmpty(siteCityResp.getDomain()) ? "" : siteCityResp.getDomain();
    }

    public static String getCityId(Context context) {
        SiteCityResp siteCityResp = SiteCityUtils.getCurrentCity(context);
        String localCityId = SiteCityUtils.getPrefs(context).getString("app city id", "0");
        if (siteCityResp == null) {
            return localCityId;
        }
        return TextUtils.isEmpty(siteCityResp.getCityId()) ? "0" : siteCityResp.getCityId();
    }

    public static String getCityName(Context context) {
        SiteCityResp siteCityResp = SiteCityUtils.getCurrentCity(context);
        String localDomain = SiteCityUtils.getPrefs(context).getString("app city name", "");
        if (siteCityResp == null) {
            return localDomain;
        }
        return TextUtils.isEmpty(siteCityResp.getChineseName()) ? "" : siteCityResp.getChineseName();
    }

    public static void setDomain(Context context, String domain) {
        SiteCityUtils.getPrefs(context).edit().putString("app city domain", domain).apply();
    }

    public static void setCityId(Context context, String cityId) {
        SiteCityUtils.getPrefs(context).edit().putString("app city id", cityId).apply();
    }

    public static void setCityName(Context context, String cityName) {
        SiteCityUtils.getPrefs(context).edit().putString("app city name", cityName).apply();
    }

    private static final String KEY_CURRENT_CITY_JSON = "SiteCityUtils.currentCityJson";

    public static void saveCurrentCity(Context context, SiteCityResp siteCityResp) {
        if (context == null || siteCityResp == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        if (sharedPreferences == null) {
            return;
        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(siteCityResp);
        // Each save replaces the whole previous record; apply writes it to disk in the background.
        sharedPreferences.edit().putString(KEY_CURRENT_CITY_JSON, jsonString).apply();
    }

    public static SiteCityResp getCurrentCity(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        if (sharedPreferences == null) {
            return null;
        }
        // Returns null when nothing is saved; text that is not valid JSON makes Gson throw
        // JsonSyntaxException.
        String siteCityRespJson = sharedPreferences.getString(KEY_CURRENT_CITY_JSON, "");
        if (TextUtils.isEmpty(siteCityRespJson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(siteCityRespJson, SiteCityResp.class);
    }

    private static final String KEY_LAST_CITY_CHECK_TIME = "last check city timeMillis";
    public static void setLastCheckTime(Context context, long timeMillis){
        SiteCityUtils.getPrefs(context).edit().putLong(KEY_LAST_CITY_CHECK_TIME, timeMillis).apply();
    }

    public static long getLastCheckTime(Context context){
        // 0 means no check has been recorded yet.
        return SiteCityUtils.getPrefs(context).getLong(KEY_LAST_CITY_CHECK_TIME, 0L);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isSingleSiteCity(Context context) {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // A missing config counts as not single site.
        return appConfig != null && appConfig.isSingleSiteCity();
    }

}
