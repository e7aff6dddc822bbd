package util;

import android.content.Context;

/**
 * Remembers whether the user has confirmed the notice that explains a permission request, so the
 * notice is shown once before the first system prompt.
 */
public class PermissionNoticeStore {

    private static final String PREFS = "PermissionNoticeStore";
    private static final String KEY_CONFIRMED = "noticeConfirmed";

    public static boolean isNoticeConfirmed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CONFIRMED, false);
    }

    public static void setNoticeConfirmed(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_CONFIRMED, true).apply();
    }
}
