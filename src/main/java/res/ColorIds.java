package res;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class ColorIds {

    public static final int channel_divider = R.color.channel_divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_block = R.color.divider_block;
    public static final int divider_line = R.color.divider_line;
    public static final int pageBackground = R.color.BACKGROUND_DEFAULT;
    public static final int r = R.color.r;
    public static final int t = R.color.t;
    public static final int divider = R.color.divider;
    public static final int white = R.color.white;
}
