/*
 * Gives the home-making screens their layout resource ids under names that can be imported from
 * one place. Each field copies one R.layout value, and nothing here holds state.
 */
package app.resources;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class HomeMakingLayoutIds {

    public static final int bannerAd = R.layout.banner_ad;
    public static final int bannerLayout = R.layout.banner_layout;
    public static final int businessTag = R.layout.business_tag;
    public static final int cellAds = R.layout.cell_ads;
    public static final int cellAdsItem = R.layout.cell_ads_item;
    public static final int hotService = R.layout.hot_service;
    public static final int hotServiceItem = R.layout.hot_service_item;
    /**
     * This is separate from topNews below, because layout_home_making_top_news and top_news are
     * two different layouts. top_news is also the layout that HouseLayoutIds.TOP_NEWS points to,
     * so editing it changes both screens.
     */
    public static final int layout_home_making_top_news = R.layout.layout_home_making_top_news;
    public static final int nav = R.layout.nav;
    public static final int navItem = R.layout.nav_item;
    public static final int newestServiceItem = R.layout.newest_service_item;
    public static final int noDataItem = R.layout.no_data_item;
    public static final int recBusinessItem = R.layout.rec_business_item;
    public static final int serviceTag = R.layout.service_tag;
    public static final int tabFragment = R.layout.tab_fragment;
    public static final int topNews = R.layout.top_news;
}
