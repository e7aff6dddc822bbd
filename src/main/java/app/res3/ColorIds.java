package app.res3;

import com.ditie.portal.R;

/**
 * Color resource id kept as a fixed int and used as given.
 */
public final class ColorIds{
    public static final int colorDivider = R.color.colorDivider;

    // Looked up by name in R.
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
}
