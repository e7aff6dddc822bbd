/*
 * Reads and writes a skin tag string in the app's default SharedPreferences under one fixed key.
 * It returns an empty string when nothing is stored or no preferences are available.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class AppRouteHelper {
    /**
     * Make a pref instance
     */
    private static SharedPreferences getPreferences(Context context) {
        // A null context yields null, which both callers treat as no preferences.
        return context == null
            ? null
            : PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return Tag of skins.
     */
    public static String getSkin(@NonNull Context context) {
        final SharedPreferences pref = getPreferences(context);
        return pref != null
            ? pref.getString("cn.calsaza.uikit.common.helper.SkinHelper.sp_skin", "")
            : "";
    }

    /**
     * Set the skin to the tag
     */
    public static void setSkin(@NonNull Context context, String tag) {
        final SharedPreferences pref = getPreferences(context);
        if (pref != null) {
            // Null or empty tags are stored as an empty string, so getSkin reads them back the
            // same as unset; apply writes asynchronously.
            pref.edit()
                .putString("cn.calsaza.uikit.common.helper.SkinHelper.sp_skin", TextUtils.isEmpty(tag) ? "" : tag)
                .apply();
        }
    }
}
