/*
 * Gives the house screens their layout resource ids under importable names. Each field copies one
 * R.layout value, so inflating with a field is the same as inflating with its R.layout entry.
 */
package app.resources2;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class HouseLayoutIds {

    public static final int HOUSE_RECOMMEND = R.layout.house_recommend;
    /**
     * TOP_NEWS is the same top_news layout that HomeMakingLayoutIds.topNews copies, while
     * houseTopNews is a separate layout. Changes to top_news therefore show up on both the
     * home-making and the house screens.
     */
    public static final int TOP_NEWS = R.layout.top_news;
    public static final int estateIntermediary = R.layout.estate_intermediary;
    public static final int estateManager = R.layout.estate_manager;
    public static final int estateMarketNews = R.layout.estate_market_news;
    public static final int houseActivity = R.layout.house_activity;
    public static final int houseCellAds = R.layout.house_cell_ads;
    public static final int houseSearchView = R.layout.house_search_view;
    public static final int houseTopNews = R.layout.house_top_news;
    public static final int item_estate_intermediary = R.layout.item_estate_intermediary;
    public static final int item_estate_manager = R.layout.item_estate_manager;
    public static final int item_estate_market_news = R.layout.item_estate_market_news;
    public static final int item_house_activity = R.layout.item_house_activity;
    public static final int item_house_category = R.layout.item_house_category;
    public static final int item_house_type = R.layout.item_house_type;
    public static final int p = R.layout.p;
    public static final int q = R.layout.q;
}
