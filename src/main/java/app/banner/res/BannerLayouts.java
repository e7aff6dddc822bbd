/*
 * Collects layout resource ids that the code inflates, each field copying one R.layout constant.
 * CamelCase and upper-case field names map to snake_case file names, as marriageAutoBanner maps to
 * marriage_auto_banner.
 */
package app.banner.res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BannerLayouts {

    /**
     * Unlike its neighbours, this field is named like a constant; it reads
     * layout_item_banner_small.
     */
    public static final int LAYOUT_ITEM_BANNER_SMALL = R.layout.layout_item_banner_small;
    public static final int bannerIndicatorItem = R.layout.banner_indicator_item;
    public static final int fragment_marriage_home = R.layout.fragment_marriage_home;
    public static final int item_marriage_tab = R.layout.item_marriage_tab;
    /**
     * Same R.layout.item_no_data as LayoutIds.item_no_data, so both fields hold one value.
     */
    public static final int item_no_data = R.layout.item_no_data;
    public static final int marriageAutoBanner = R.layout.marriage_auto_banner;
    public static final int marriageCellAds = R.layout.marriage_cell_ads;
    public static final int marriageHotelTag = R.layout.marriage_hotel_tag;
    public static final int marriageSearchView = R.layout.marriage_search_view;
    public static final int marriageSelectionHotel = R.layout.marriage_selection_hotel;
    public static final int marriageSetTag = R.layout.marriage_set_tag;
    public static final int recycler_item_marriage_cell_ad = R.layout.recycler_item_marriage_cell_ad;
    public static final int recycler_item_marriage_set = R.layout.recycler_item_marriage_set;
}
