package resources;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class ColorRes2 {

    public static final int colorDivider = R.color.colorDivider;
}
