/*
 * Maps layout resources to the field names callers use, each copied from R.layout. Several fields
 * are camelCase aliases of snake_case resource names, such as activityVideo for activity_video, so
 * a search for the field name will not find the layout file.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes {

    public static final int activityVideo = R.layout.activity_video;
    public static final int categoryItem = R.layout.category_item;
    public static final int item_car_type = R.layout.item_car_type;
    public static final int item_pull_down_car_type = R.layout.item_pull_down_car_type;
    public static final int item_pull_down_sort = R.layout.item_pull_down_sort;
    public static final int layout_takeout_list_title_bar = R.layout.layout_takeout_list_title_bar;
    public static final int layout_takeout_loc_failed_hint = R.layout.layout_takeout_loc_failed_hint;
    public static final int layout_takeout_nav = R.layout.layout_takeout_nav;
    public static final int layout_takeout_special_ads = R.layout.layout_takeout_special_ads;
    public static final int layout_takeout_special_offer = R.layout.layout_takeout_special_offer;
    /**
     * loadingLayout and noDataLayout point at loading_layout and no_data_layout. These are not the
     * item_loading or no_data_item layouts named in Layouts and CarLayoutIds.
     */
    public static final int loadingLayout = R.layout.loading_layout;
    public static final int noDataLayout = R.layout.no_data_layout;
    public static final int postCategoryLayout = R.layout.post_category_layout;
    public static final int postLocationLayout = R.layout.post_location_layout;
    public static final int selectVideoLayout = R.layout.select_video_layout;
}
