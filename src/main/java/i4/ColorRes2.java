package i4;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class ColorRes2 {

    public static final int theme_black2 = R.color.theme_black2;
    public static final int white = R.color.white;
}
