/*
 * Makes the status bar transparent with content drawn behind it, and from API 23 chooses between
 * dark and light status bar icons.
 */
package app.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * @description: 页面样式工具
 */
public class WindowUtil {
    public static void setActivityStatusBarMode(Activity activity, boolean isDarkMode) {
        if (activity != null) {
            // A null or destroyed activity is skipped without touching its window.
            if (!activity.isDestroyed()) {
                Window window = activity.getWindow();
                setStatusBarMode(window, isDarkMode);
            }
        }
    }

    public static void setStatusBarTransparent(Window window) {
        // Always asks for dark mode, so on API 23 and up the icons are dark.
        setStatusBarMode(window, true);
    }

    public static void setStatusBarMode(Window window, boolean isDarkMode) {
        if (window == null) {
            return;
        }

        int sysVer = Build.VERSION.SDK_INT;

        // The translucent flag is added here and cleared again below; the fullscreen layout flags
        // let content extend under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window
            .getDecorView()
            .setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // setSystemUiVisibility replaces the whole flag set, so on API 23 and up the LAYOUT_STABLE
        // flag set above is dropped. isDarkMode adds LIGHT_STATUS_BAR, which draws dark icons for
        // a light background.
        if (sysVer >= 23) {
            if (isDarkMode) {
                window
                    .getDecorView()
                    .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window
                    .getDecorView()
                    .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
            }
        }

        if (sysVer >= 24) {
            try {
                // From API 24 the DecorView's hidden semi-transparent status bar color is set to
                // transparent by reflection. If the class or field is missing, the error is only
                // printed and the rest of the styling stays in place.
                Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(window.getDecorView(), Color.TRANSPARENT);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        } else {
            // Below API 24 the translucent status flag is set again through the window attributes,
            // so those versions end with a translucent status bar.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
    }
}
