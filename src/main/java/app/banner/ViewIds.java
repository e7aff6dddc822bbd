package app.banner;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ViewIds {

    public static final int adv_tag_layout = R.id.adv_tag_layout;
    public static final int banner_layout = R.id.banner_layout;
    public static final int banner_pager = R.id.banner_pager;
    public static final int cb_follow = R.id.cb_follow;
    public static final int cell_ads_layout = R.id.cell_ads_layout;
    public static final int city_text = R.id.city_text;
    public static final int clear_icon = R.id.clear_icon;
    public static final int empty_text = R.id.empty_text;
    public static final int func_module_layout = R.id.func_module_layout;
    public static final int hot_layout = R.id.hot_layout;
    public static final int icon = R.id.icon;
    public static final int info_layout = R.id.info_layout;
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_business_badge = R.id.iv_business_badge;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_placeholder = R.id.iv_placeholder;
    public static final int layout_header = R.id.layout_header;
    public static final int loading_footer = R.id.loading_footer;
    public static final int organizer_layout = R.id.organizer_layout;
    public static final int recommend_layout = R.id.recommend_layout;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rv_cell_ads = R.id.rv_cell_ads;
    public static final int rv_hot = R.id.rv_hot;
    public static final int rv_organizer = R.id.rv_organizer;
    public static final int scroll_view = R.id.scroll_view;
    public static final int search_container = R.id.search_container;
    public static final int search_edit = R.id.search_edit;
    public static final int search_view = R.id.search_view;
    public static final int title_bar = R.id.title_bar;
    public static final int title_text = R.id.title_text;
    public static final int tv_address = R.id.tv_address;
    public static final int tv_begin_date = R.id.tv_begin_date;
    public static final int tv_currency = R.id.tv_currency;
    public static final int tv_fee = R.id.tv_fee;
    public static final int tv_free = R.id.tv_free;
    public static final int tv_header_title = R.id.tv_header_title;
    public static final int tv_huodong_count = R.id.tv_huodong_count;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_organizer_name = R.id.tv_organizer_name;
    public static final int tv_organizer_title = R.id.tv_organizer_title;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_price_unit = R.id.tv_price_unit;
    public static final int tv_qi = R.id.tv_qi;
    public static final int tv_sign_count = R.id.tv_sign_count;
    public static final int tv_sign_immediately = R.id.tv_sign_immediately;
    public static final int tv_title = R.id.tv_title;
}
