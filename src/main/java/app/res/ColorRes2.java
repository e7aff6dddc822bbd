/*
 * Keeps color resource ids as int constants; two are read from the generated R class.
 */
package app.res;

import com.ditie.portal.R;

public final class ColorRes2 {

    public static final int colorOne = 2131099741;

    public static final int colorSecondary = R.color.colorSecondary;

    public static final int colorDivider = R.color.colorDivider;
}
