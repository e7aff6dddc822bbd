/*
 * Stores whether the app is in the foreground as a boolean in the default shared preferences of
 * the application context; a null context turns the write into a silent no-op.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppForegroundPrefs {
    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void setAppForeground(Context context, boolean appForeground) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        if (sharedPreferences != null) {
            // apply() updates the in-memory value at once but writes to disk asynchronously.
            sharedPreferences.edit().putBoolean("AppInfoUtils.isAppForeground", appForeground).apply();
        }
    }
}
