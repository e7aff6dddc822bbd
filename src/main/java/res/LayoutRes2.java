package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes2 {

    public static final int activity_select_takeout_address = R.layout.activity_select_takeout_address;
    public static final int activity_takeout_search_result = R.layout.activity_takeout_search_result;
    public static final int dialog_takeout_coupons = R.layout.dialog_takeout_coupons;
    public static final int holdRecordView = R.layout.hold_record_view;
    public static final int layout_full_reduction_tag = R.layout.layout_full_reduction_tag;
    public static final int layout_takeout_business = R.layout.layout_takeout_business;
    public static final int layout_takeout_selection_brands = R.layout.layout_takeout_selection_brands;
    public static final int layout_takeout_sort_category = R.layout.layout_takeout_sort_category;
    public static final int m = R.layout.m;
    public static final int o = R.layout.o;
    public static final int p = R.layout.p;
    public static final int q = R.layout.q;
    public static final int r = R.layout.r;
    public static final int recycler_item_takeout_selection_param = R.layout.recycler_item_takeout_selection_param;
    public static final int recycler_item_takeout_user_delivery_address = R.layout.recycler_item_takeout_user_delivery_address;
    public static final int tapRecordView = R.layout.tap_record_view;
    public static final int u = R.layout.u;
    public static final int view_takeout_param_selection_expand = R.layout.view_takeout_param_selection_expand;
    public static final int view_takeout_search_poi = R.layout.view_takeout_search_poi;
    public static final int view_takeout_sort_selection = R.layout.view_takeout_sort_selection;
}
