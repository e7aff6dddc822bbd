package res;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class Drawables {

    public static final int bg_type_driver = R.drawable.bg_type_driver;
    public static final int bg_type_passenger = R.drawable.bg_type_passenger;
    public static final int bg_type_sticky = R.drawable.bg_type_sticky;
    public static final int ic_arrow_right = R.drawable.ic_arrow_right;
    public static final int ic_name_dot = R.drawable.ic_name_dot;
    public static final int img_placeholder = R.drawable.img_placeholder;
}
