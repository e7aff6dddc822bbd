/*
 * Copies three color resource ids from the app's generated R class into static fields, assigned
 * once when the class loads.
 */
package app.resource2;

import com.ditie.portal.R;

public  final class ColorRes2 {
    public static final int colorPrimary;
    public static final int colorSecondary;
    public static final int colorDivider;

    static {
        colorPrimary = R.color.colorPrimary;
        colorSecondary = R.color.colorSecondary;
        colorDivider = R.color.colorDivider;
    }
}
