package app.res;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class ShunfengcheDrawableIds {

    public static final int bg_tab_driver = R.drawable.bg_tab_driver;
    public static final int bg_tab_passenger = R.drawable.bg_tab_passenger;
    public static final int useTypePrimaryBackground = R.drawable.use_type_primary_background;
    public static final int useTypeSecondaryBackground = R.drawable.use_type_secondary_background;
}
