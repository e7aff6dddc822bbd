package res;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class Colors {

    public static final int colorTwo = R.color.colorTwo;
    public static final int dividerColor = R.color.dividerColor;
}
