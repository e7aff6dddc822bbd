/*
 * Collects view ids, each copied from R.id under the resource's own name. Every value is only an
 * integer key: it becomes a view only when passed to findViewById on a root whose inflated layout
 * declares that id, and a miss returns null. R.id entries form one shared namespace, so the same
 * id can appear in several layouts, and a lookup is only as specific as the root it starts from.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CarSearchIds {

    /**
     * Same value as BusinessIdRes.adv_tag_layout, since both read R.id.adv_tag_layout.
     */
    public static final int adv_tag_layout = R.id.adv_tag_layout;
    public static final int banner_layout = R.id.banner_layout;
    public static final int content_pager = R.id.content_pager;
    public static final int emptyImage = R.id.emptyImage;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_empty = R.id.iv_empty;
    public static final int iv_vehicle_cover = R.id.iv_vehicle_cover;
    public static final int layout_ad_first = R.id.layout_ad_first;
    public static final int layout_ad_second = R.id.layout_ad_second;
    public static final int layout_func_module = R.id.layout_func_module;
    public static final int layout_year = R.id.layout_year;
    public static final int line_cell_ads_layout = R.id.line_cell_ads_layout;
    public static final int loading_footer = R.id.loading_footer;
    public static final int modelList = R.id.modelList;
    public static final int module_title_bar = R.id.module_title_bar;
    public static final int news_layout = R.id.news_layout;
    public static final int noMoreText = R.id.noMoreText;
    public static final int number_cell_ads_layout = R.id.number_cell_ads_layout;
    public static final int offline_store_layout = R.id.offline_store_layout;
    public static final int personal_vehicle_layout = R.id.personal_vehicle_layout;
    public static final int refresh_layout = R.id.refresh_layout;
    /**
     * rv_cell_ads and rv_line_cell_ads are distinct ids. Searching from a root whose subtree lacks
     * one of them returns null for that one.
     */
    public static final int rv_cell_ads = R.id.rv_cell_ads;
    public static final int rv_line_cell_ads = R.id.rv_line_cell_ads;
    public static final int rv_news = R.id.rv_news;
    public static final int rv_offline_store = R.id.rv_offline_store;
    public static final int rv_personal_vehicle = R.id.rv_personal_vehicle;
    public static final int rv_price = R.id.rv_price;
    public static final int scroll_view = R.id.scroll_view;
    /**
     * search_cancel, search_clear, search_container, search_edit and search_view are five separate
     * ids. The layout being searched must declare each one, or findViewById returns null for it.
     */
    public static final int search_cancel = R.id.search_cancel;
    public static final int search_clear = R.id.search_clear;
    public static final int search_container = R.id.search_container;
    public static final int search_edit = R.id.search_edit;
    public static final int search_view = R.id.search_view;
    public static final int tab_indicator = R.id.tab_indicator;
    public static final int tab_layout = R.id.tab_layout;
    /**
     * These tab labels have their own ids, distinct from Ids.primaryLabel and Ids.secondaryLabel,
     * which read other R.id entries.
     */
    public static final int tab_primary_label = R.id.tab_primary_label;
    public static final int tab_secondary_label = R.id.tab_secondary_label;
    public static final int tv_ad_title = R.id.tv_ad_title;
    public static final int tv_address_tag = R.id.tv_address_tag;
    public static final int tv_date_label = R.id.tv_date_label;
    public static final int tv_image_count = R.id.tv_image_count;
    public static final int tv_mileage = R.id.tv_mileage;
    public static final int tv_model_title = R.id.tv_model_title;
    public static final int tv_more_news = R.id.tv_more_news;
    public static final int tv_more_store = R.id.tv_more_store;
    public static final int tv_more_vehicle = R.id.tv_more_vehicle;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_price_item = R.id.tv_price_item;
    public static final int tv_price_unit = R.id.tv_price_unit;
    public static final int tv_publish_date = R.id.tv_publish_date;
    public static final int tv_sale_count = R.id.tv_sale_count;
    public static final int tv_source = R.id.tv_source;
    /**
     * tv_title reads R.id.tv_title, a different entry from BusinessIdRes.title and
     * CommonViewIds.title.
     */
    public static final int tv_title = R.id.tv_title;
    public static final int tv_vehicle_price = R.id.tv_vehicle_price;
    public static final int tv_vehicle_title = R.id.tv_vehicle_title;
    public static final int tv_vehicle_unit = R.id.tv_vehicle_unit;
    public static final int tv_view_count = R.id.tv_view_count;
    public static final int tv_year = R.id.tv_year;
}
