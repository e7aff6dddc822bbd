package app.res.ids;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class ColorIds {

    public static final int white = R.color.white;
}
