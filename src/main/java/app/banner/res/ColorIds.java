package app.banner.res;

import com.ditie.portal.R;

/**
 * Colour ids that the code reads under this name; each value comes from R.
 */
public final class ColorIds {

    public static final int dividerColor = R.color.dividerColor;
}
