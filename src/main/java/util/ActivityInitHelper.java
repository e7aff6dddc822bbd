package util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Common set-up of a detail screen once its layout is set. Written from its one caller: the
 * keyboard stays hidden when the screen opens and the window pans to keep a focused field visible.
 */
public class ActivityInitHelper {

    public static void init(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
