/*
 * Exposes a color resource ID from the app's R class as a static constant.
 */
package app.resources;

import com.ditie.portal.R;

/**
 * 颜色资源ID
 */
public final class ColorResIds {
    public static final int colorDivider;

    static {
        colorDivider = R.color.colorDivider;
    }
}
