/*
 * Collects view ids that the code looks up, each field copying the R.id constant of the same name.
 * Field names keep the XML spelling, so snake_case and camelCase ids sit side by side. A view id
 * dropped from the layouts makes this class fail to compile.
 */
package app.banner.res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class BannerIds {

    /**
     * This is a separate R entry from HomeViewIds.advTagLayout, so the two values are not
     * interchangeable when finding a view.
     */
    public static final int ad_tag_layout = R.id.ad_tag_layout;
    public static final int address = R.id.address;
    public static final int bannerIndicator = R.id.bannerIndicator;
    public static final int bannerPager = R.id.bannerPager;
    public static final int company = R.id.company;
    public static final int cover_image = R.id.cover_image;
    /**
     * Reads the same R.id.divider as HomeViewIds.divider, so both fields hold one value and find
     * the same view in any layout that has it.
     */
    public static final int divider = R.id.divider;
    public static final int hotAdsList = R.id.hotAdsList;
    public static final int hotRecommendTitle = R.id.hotRecommendTitle;
    public static final int hotelTagText = R.id.hotelTagText;
    public static final int hotel_pre_layout = R.id.hotel_pre_layout;
    public static final int id_img = R.id.id_img;
    public static final int indicatorRadio = R.id.indicatorRadio;
    public static final int line_primary_underline = R.id.line_primary_underline;
    public static final int line_secondary_underline = R.id.line_secondary_underline;
    public static final int marriage_ads = R.id.marriage_ads;
    public static final int marriage_banner = R.id.marriage_banner;
    public static final int marriage_func_layout = R.id.marriage_func_layout;
    public static final int marriage_refresh_layout = R.id.marriage_refresh_layout;
    public static final int marriage_scroll_view = R.id.marriage_scroll_view;
    public static final int marriage_search = R.id.marriage_search;
    public static final int marriage_view_pager = R.id.marriage_view_pager;
    public static final int module_title_bar = R.id.module_title_bar;
    public static final int price = R.id.price;
    public static final int price_symbol = R.id.price_symbol;
    public static final int recommend_label = R.id.recommend_label;
    public static final int searchCancel = R.id.searchCancel;
    public static final int searchClear = R.id.searchClear;
    public static final int searchContainer = R.id.searchContainer;
    public static final int searchInput = R.id.searchInput;
    public static final int selectionHotelEmpty = R.id.selectionHotelEmpty;
    public static final int selectionHotelList = R.id.selectionHotelList;
    public static final int selectionHotelMore = R.id.selectionHotelMore;
    public static final int selectionHotelTitle = R.id.selectionHotelTitle;
    public static final int setTagText = R.id.setTagText;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tag_layout = R.id.tag_layout;
    /**
     * The plain title id is its own R entry, distinct from HomeViewIds.titleText.
     */
    public static final int title = R.id.title;
    public static final int topAdsList = R.id.topAdsList;
    public static final int tv_primary_title = R.id.tv_primary_title;
    public static final int tv_secondary_title = R.id.tv_secondary_title;
    public static final int type_name = R.id.type_name;
    /**
     * Several ids here share a view name with an id in HomeViewIds under another spelling, such as
     * cover_image and coverImage. They are separate R entries, not aliases.
     */
    public static final int view_loading_footer = R.id.view_loading_footer;
}
