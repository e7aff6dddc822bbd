package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes {

    public static final int B = R.id.B;
    public static final int E0 = R.id.E0;
    public static final int F0 = R.id.F0;
    public static final int G0 = R.id.G0;
    public static final int H = R.id.H;
    public static final int T = R.id.T;
    public static final int V0 = R.id.V0;
    public static final int address_text = R.id.address_text;
    public static final int business_layout = R.id.business_layout;
    public static final int c1 = R.id.c1;
    public static final int cb_first_option = R.id.cb_first_option;
    public static final int cb_second_option = R.id.cb_second_option;
    public static final int cb_sort_category = R.id.cb_sort_category;
    public static final int cb_third_option = R.id.cb_third_option;
    public static final int d1 = R.id.d1;
    public static final int et_search = R.id.et_search;
    public static final int g1 = R.id.g1;
    public static final int h1 = R.id.h1;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_brand_cover = R.id.iv_brand_cover;
    public static final int iv_clear = R.id.iv_clear;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_loading = R.id.iv_loading;
    public static final int layout_address_area = R.id.layout_address_area;
    public static final int layout_address_entry = R.id.layout_address_entry;
    public static final int layout_bottom = R.id.layout_bottom;
    public static final int layout_panel = R.id.layout_panel;
    public static final int layout_search = R.id.layout_search;
    public static final int layout_title_bar = R.id.layout_title_bar;
    public static final int loading_footer = R.id.loading_footer;
    public static final int loading_view = R.id.loading_view;
    public static final int loc_failed_hint = R.id.loc_failed_hint;
    public static final int locate_permission_hint = R.id.locate_permission_hint;
    public static final int name_text = R.id.name_text;
    public static final int o1 = R.id.o1;
    public static final int p1 = R.id.p1;
    public static final int param_name_label = R.id.param_name_label;
    public static final int phone_text = R.id.phone_text;
    public static final int r1 = R.id.r1;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rv_brands = R.id.rv_brands;
    public static final int rv_business = R.id.rv_business;
    public static final int rv_coupons = R.id.rv_coupons;
    public static final int rv_delivery_tags = R.id.rv_delivery_tags;
    public static final int rv_nearby_address = R.id.rv_nearby_address;
    public static final int rv_sort_category = R.id.rv_sort_category;
    public static final int rv_special_tags = R.id.rv_special_tags;
    public static final int s0 = R.id.s0;
    public static final int scroll_view = R.id.scroll_view;
    public static final int search_mask = R.id.search_mask;
    public static final int sort_selection_view = R.id.sort_selection_view;
    public static final int t0 = R.id.t0;
    public static final int title_bar = R.id.title_bar;
    public static final int tv_address_hint = R.id.tv_address_hint;
    public static final int tv_brand_distance = R.id.tv_brand_distance;
    public static final int tv_brand_link = R.id.tv_brand_link;
    public static final int tv_brand_price = R.id.tv_brand_price;
    public static final int tv_brand_shop_name = R.id.tv_brand_shop_name;
    public static final int tv_city_name = R.id.tv_city_name;
    public static final int tv_clear = R.id.tv_clear;
    public static final int tv_current_location = R.id.tv_current_location;
    public static final int tv_finish = R.id.tv_finish;
    public static final int tv_full_reduction = R.id.tv_full_reduction;
    public static final int tv_hint = R.id.tv_hint;
    public static final int tv_locate = R.id.tv_locate;
    public static final int tv_location_title = R.id.tv_location_title;
    public static final int tv_no_more = R.id.tv_no_more;
    public static final int tv_summary = R.id.tv_summary;
    public static final int tv_tip = R.id.tv_tip;
    public static final int tv_title = R.id.tv_title;
    public static final int view_mask = R.id.view_mask;
    public static final int view_nearby_location = R.id.view_nearby_location;
    public static final int view_search_poi = R.id.view_search_poi;
    public static final int view_user_location = R.id.view_user_location;
    public static final int x = R.id.x;
    public static final int y = R.id.y;
}
