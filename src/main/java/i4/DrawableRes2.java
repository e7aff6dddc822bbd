package i4;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int IC_RIGHT_ARROW_WHITE = R.drawable.ic_right_arrow_white;
    public static final int divider_size_normal = R.drawable.divider_size_normal;
    public static final int ic_returnwhite = R.drawable.ic_returnwhite;
    public static final int icon_return = R.drawable.icon_return;
    public static final int mr_arrow_down = R.drawable.mr_arrow_down;
}
