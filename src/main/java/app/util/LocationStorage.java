/*
 * Keeps the last saved location as strings in the default shared preferences: saveLocation writes
 * all fields in one edit, and each getter reads one key back. With a null context the getters
 * return "" ("0" for the coordinates) and saving does nothing. Latitude and longitude are stored
 * as text and parsed on read.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 地址寄存器
 */
public class LocationStorage {


    public static String getCurrentAddress(Context context) {
        if (context != null) {
            return getPrefs(context).getString("current address", "");
        }

        return "";
    }

    public static String getCurrentCity(Context context) {
        if (context != null) {
            return getPrefs(context).getString("current city", "");
        }

        return "";
    }

    public static String getCurrentDistrict(Context context) {
        if (context != null) {
            return getPrefs(context).getString("current district", "");
        }

        return "";
    }

    public static String getLatitudeText(Context context) {
        if (context != null) {
            // Defaults to "0" rather than "" so that getLatitude parses an unsaved value to 0.0.
            return getPrefs(context).getString("current latitude", "0");
        }

        return "0";
    }

    /**
     * Empty text returns 0 without parsing; any other non-numeric text makes Double.parseDouble
     * throw NumberFormatException.
     */
    public static double getLatitude(Context context) {
        String text = getLatitudeText(context);
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        return Double.parseDouble(text);
    }

    public static String getCurrentName(Context context) {
        if (context != null) {
            return getPrefs(context).getString("current name", "");
        }

        return "";
    }

    public static String getLongitudeText(Context context) {
        if (context != null) {
            return getPrefs(context).getString("current longitude", "0");
        }

        return "0";
    }

    /**
     * Same parsing rules as getLatitude.
     */
    public static double getLongitude(Context context) {
        String text = getLongitudeText(context);
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        return Double.parseDouble(text);
    }

    public static String getCurrentProvince(Context context) {
        if (context != null) {
            return getPrefs(context).getString("current province", "");
        }

        return "";
    }

    /**
     * Every caller in this class checks the context first, so the null branch is not reached from
     * here.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        return null;
    }

    public static void saveLocation(Context context,
                                    String latitude,
                                    String longitude,
                                    String address,
                                    String name,
                                    String province,
                                    String city,
                                    String district,
                                    String town) {
        if (context == null) {
            return;
        }

        // All eight values go through one editor, and apply commits them together in memory. A
        // null value removes its key, so the matching getter falls back to its default. The town
        // value is written under "current town".
        getPrefs(context).edit()
                .putString("current latitude", latitude)
                .putString("current longitude", longitude)
                .putString("current address", address)
                .putString("current name", name)
                .putString("current province", province)
                .putString("current city", city)
                .putString("current district", district)
                .putString("current town", town)
                .apply();

    }

}
