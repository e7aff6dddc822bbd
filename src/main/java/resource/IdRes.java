package resource;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes {

    public static final int iv_back = R.id.iv_back;
    public static final int iv_special_offer_icon = R.id.iv_special_offer_icon;
    public static final int iv_triangle = R.id.iv_triangle;
    public static final int layout_big_ads_first = R.id.layout_big_ads_first;
    public static final int layout_big_ads_second = R.id.layout_big_ads_second;
    public static final int layout_small_ads_first = R.id.layout_small_ads_first;
    public static final int layout_small_ads_fourth = R.id.layout_small_ads_fourth;
    public static final int layout_small_ads_second = R.id.layout_small_ads_second;
    public static final int layout_small_ads_third = R.id.layout_small_ads_third;
    public static final int rv_special_offer = R.id.rv_special_offer;
    public static final int tab_nav_indicator = R.id.tab_nav_indicator;
    public static final int tv_address = R.id.tv_address;
    public static final int tv_go_select = R.id.tv_go_select;
    public static final int tv_hint_subtitle = R.id.tv_hint_subtitle;
    public static final int tv_hint_title = R.id.tv_hint_title;
    public static final int tv_menu = R.id.tv_menu;
    public static final int tv_special_ads_title = R.id.tv_special_ads_title;
    public static final int tv_special_offer_more = R.id.tv_special_offer_more;
    public static final int tv_special_offer_subtitle = R.id.tv_special_offer_subtitle;
    public static final int tv_special_offer_title = R.id.tv_special_offer_title;
    public static final int vp_nav = R.id.vp_nav;
}
