/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry here serves. Written
 * from the app's calls (HNBaseActivity, LoadActivity): the layout wraps the activity's content;
 * a drag from the tracked edge slides the content and, past a threshold, finishes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {
    /** Lets the activity below show through while this one slides away. */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
