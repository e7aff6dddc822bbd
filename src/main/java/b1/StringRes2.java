package b1;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes2 {

    public static final int hot_vehicle_model = R.string.hot_vehicle_model;
    public static final int newest_post = R.string.newest_post;
    public static final int recommend_vehicle_model = R.string.recommend_vehicle_model;
    public static final int wan = R.string.wan;
    public static final int wan_below = R.string.wan_below;
    public static final int wan_over = R.string.wan_over;
}
