package i4;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes2 {

    public static final int V0_TAKEOUT_TITLE_BAR = R.layout.v0_takeout_title_bar;
    public static final int V0_TAKEOUT_TURN_ON_LOCATE_PERMISSION_HINT_VIEW = R.layout.v0_takeout_turn_on_locate_permission_hint_view;
    public static final int V0_TAKEOUT_USER_LOCATION_VIEW = R.layout.v0_takeout_user_location_view;
}
