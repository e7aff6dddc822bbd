/*
 * Re-exports fifty-four view ids from R, each under the same name it has in R, so code can look
 * views up through this class. Each value comes from the generated R, so it follows whatever the
 * resource build assigns. The class compiles as long as R keeps the field, even if a layout no
 * longer declares that id. In that case findViewById on that layout returns null, so callers must
 * handle a missing view.
 */
package app.res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ResId {

    /**
     * Constant names match the R names exactly, so layout XML declares each one as @+id/ plus the
     * same name. The mix of camelCase and underscore names comes from the resources.
     */
    public static final int bannerIndicator = R.id.bannerIndicator;
    public static final int bannerIndicatorLayout = R.id.bannerIndicatorLayout;
    public static final int bannerPager = R.id.bannerPager;
    public static final int banner_layout = R.id.banner_layout;
    public static final int browseCountText = R.id.browseCountText;
    public static final int carTypeList = R.id.carTypeList;
    public static final int endPointAddressText = R.id.endPointAddressText;
    public static final int endPointEdit = R.id.endPointEdit;
    public static final int endPointInput = R.id.endPointInput;
    public static final int endPointText = R.id.endPointText;
    public static final int iv_car_type_check = R.id.iv_car_type_check;
    public static final int iv_sort_check = R.id.iv_sort_check;
    public static final int iv_tab_bg = R.id.iv_tab_bg;
    public static final int layout_driver_tab = R.id.layout_driver_tab;
    public static final int layout_passenger_tab = R.id.layout_passenger_tab;
    public static final int loading_footer = R.id.loading_footer;
    public static final int params_view = R.id.params_view;
    public static final int publishTimeText = R.id.publishTimeText;
    public static final int refresh_layout = R.id.refresh_layout;
    /**
     * An id is one integer per name across the app, so a name such as rv_driver may appear in
     * several layouts. findViewById searches only below the view it is called on and returns the
     * first match, or null if there is none.
     */
    public static final int rv_driver = R.id.rv_driver;
    public static final int rv_driver_car_type = R.id.rv_driver_car_type;
    public static final int rv_driver_sort = R.id.rv_driver_sort;
    public static final int rv_passenger = R.id.rv_passenger;
    public static final int rv_passenger_car_type = R.id.rv_passenger_car_type;
    public static final int rv_passenger_sort = R.id.rv_passenger_sort;
    public static final int scroll_view = R.id.scroll_view;
    public static final int searchText = R.id.searchText;
    public static final int search_view = R.id.search_view;
    public static final int sortText = R.id.sortText;
    public static final int sort_cancel = R.id.sort_cancel;
    public static final int sort_recycler_view = R.id.sort_recycler_view;
    public static final int sort_shadow_layout = R.id.sort_shadow_layout;
    public static final int specialText = R.id.specialText;
    public static final int startPointAddressText = R.id.startPointAddressText;
    public static final int startPointEdit = R.id.startPointEdit;
    public static final int startPointInput = R.id.startPointInput;
    public static final int startPointText = R.id.startPointText;
    public static final int statusIcon = R.id.statusIcon;
    public static final int sticky_search_view = R.id.sticky_search_view;
    public static final int swapIcon = R.id.swapIcon;
    /**
     * An id carries no view type, so the view class a caller expects must match what the layout
     * declares, or a ClassCastException follows.
     */
    public static final int title_bar = R.id.title_bar;
    public static final int top_left_container = R.id.top_left_container;
    public static final int top_right_container = R.id.top_right_container;
    public static final int tv_car_type = R.id.tv_car_type;
    public static final int tv_car_type_divider = R.id.tv_car_type_divider;
    public static final int tv_car_type_normal = R.id.tv_car_type_normal;
    public static final int tv_city = R.id.tv_city;
    public static final int tv_count = R.id.tv_count;
    public static final int tv_driver = R.id.tv_driver;
    public static final int tv_driver_cargo = R.id.tv_driver_cargo;
    public static final int tv_passenger_car = R.id.tv_passenger_car;
    public static final int tv_passenger_item = R.id.tv_passenger_item;
    public static final int tv_sort = R.id.tv_sort;
    public static final int useTypeText = R.id.useTypeText;
}
