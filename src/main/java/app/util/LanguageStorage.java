/*
 * Keeps one JSON string of multi-language text in the default shared preferences and parses it
 * with Gson into a site configuration on each read. A null context gives "", null or no write.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

public class LanguageStorage {

    public static String getMultiLanguageJson(Context context) {
        if (context == null) {
            return "";
        }

        return getPrefs(context).getString("cn.calsaza.function.util.multi_language_json", "");
    }

    public static TextSiteConfigResp getSiteConfig(Context context) {
        if (context == null) {
            return null;
        }

        String json = getMultiLanguageJson(context);

        Gson gson = new Gson();
        // Until something is saved, the stored value is "", which Gson parses to null, so null is
        // returned; malformed JSON throws from here.
        MultiLanguageTextResp resp = gson.fromJson(json, MultiLanguageTextResp.class);
        if (resp != null) {
            return resp.getSiteConfig();
        }

        return null;
    }

    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveMultiLanguageJson(Context context, String json) {
        if (context == null) {
            return;
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPrefs(context).edit()
                .putString("cn.calsaza.function.util.multi_language_json", json)
                .apply();
    }
}
