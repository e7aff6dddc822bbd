package resource;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes {

    public static final int layout_takeout_list_title_bar = R.layout.layout_takeout_list_title_bar;
    public static final int layout_takeout_loc_failed_hint = R.layout.layout_takeout_loc_failed_hint;
    public static final int layout_takeout_nav = R.layout.layout_takeout_nav;
    public static final int layout_takeout_special_ads = R.layout.layout_takeout_special_ads;
    public static final int layout_takeout_special_offer = R.layout.layout_takeout_special_offer;
}
