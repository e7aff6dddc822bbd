package app.resources;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes {

    public static final int address = R.id.address;
    public static final int adsTagLayout = R.id.adsTagLayout;
    public static final int advTagLayout = R.id.advTagLayout;
    public static final int afterMarketTag = R.id.afterMarketTag;
    public static final int bannerPager = R.id.bannerPager;
    public static final int banner_layout = R.id.banner_layout;
    public static final int businessLabel = R.id.businessLabel;
    public static final int cell_ads_layout = R.id.cell_ads_layout;
    public static final int coverImage = R.id.coverImage;
    public static final int distance = R.id.distance;
    public static final int emptyImage = R.id.emptyImage;
    public static final int emptyView = R.id.emptyView;
    public static final int et_search = R.id.et_search;
    public static final int firstAdsRecycler = R.id.firstAdsRecycler;
    public static final int hot_service_layout = R.id.hot_service_layout;
    public static final int iv_clear = R.id.iv_clear;
    public static final int layout_search_bar = R.id.layout_search_bar;
    public static final int layout_search_container = R.id.layout_search_container;
    public static final int loading_footer = R.id.loading_footer;
    public static final int navFirstRecycler = R.id.navFirstRecycler;
    public static final int navIconImage = R.id.navIconImage;
    public static final int navNameText = R.id.navNameText;
    public static final int navSecondRecycler = R.id.navSecondRecycler;
    public static final int nav_layout = R.id.nav_layout;
    public static final int noMoreText = R.id.noMoreText;
    public static final int price = R.id.price;
    public static final int priceSymbol = R.id.priceSymbol;
    public static final int priceText = R.id.priceText;
    public static final int recommendIcon = R.id.recommendIcon;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int saleCount = R.id.saleCount;
    public static final int scroll_view = R.id.scroll_view;
    public static final int secondAdsRecycler = R.id.secondAdsRecycler;
    public static final int serviceLabel = R.id.serviceLabel;
    public static final int serviceRecycler = R.id.serviceRecycler;
    public static final int serviceTitle = R.id.serviceTitle;
    public static final int storeName = R.id.storeName;
    public static final int suiXinTuiTag = R.id.suiXinTuiTag;
    public static final int symbolText = R.id.symbolText;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tagLayout = R.id.tagLayout;
    public static final int tipText = R.id.tipText;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int title_bar = R.id.title_bar;
    public static final int topNews = R.id.topNews;
    public static final int topNewsTitle = R.id.topNewsTitle;
    public static final int tv_city = R.id.tv_city;
    public static final int tv_newest = R.id.tv_newest;
    public static final int tv_no_data = R.id.tv_no_data;
    public static final int tv_search = R.id.tv_search;
    public static final int tv_tab_title_normal = R.id.tv_tab_title_normal;
    public static final int tv_tab_title_selected = R.id.tv_tab_title_selected;
    public static final int view_flipper = R.id.view_flipper;
    public static final int view_pager = R.id.view_pager;
    public static final int view_tab_indicator = R.id.view_tab_indicator;
}
