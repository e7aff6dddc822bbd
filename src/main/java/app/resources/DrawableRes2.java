package app.resources;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int defaultImage = R.drawable.default_image;
    public static final int doorTimeBg = R.drawable.door_time_bg;
    public static final int placeholder = R.drawable.placeholder;
    public static final int typeBg = R.drawable.type_bg;
}
