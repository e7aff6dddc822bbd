package app.resourceids;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int autoBanner = R.layout.auto_banner;
    public static final int bannerCard = R.layout.banner_card;
    public static final int bannerTabItem = R.layout.banner_tab_item;
    public static final int hotelLayout = R.layout.hotel_layout;
    public static final int item_no_data = R.layout.item_no_data;
    public static final int item_travel_cell_ad = R.layout.item_travel_cell_ad;
    public static final int item_travel_seasonal_hot = R.layout.item_travel_seasonal_hot;
    public static final int noDataLayout = R.layout.no_data_layout;
    public static final int seasonalHotLayout = R.layout.seasonal_hot_layout;
    public static final int selectionHotelLayout = R.layout.selection_hotel_layout;
    public static final int spotRecommendLayout = R.layout.spot_recommend_layout;
    public static final int strategyLayout = R.layout.strategy_layout;
    public static final int tabItemLayout = R.layout.tab_item_layout;
    public static final int travelSearch = R.layout.travel_search;
    public static final int travelStrategyList = R.layout.travel_strategy_list;
    public static final int travelStrategyPair = R.layout.travel_strategy_pair;
    public static final int uikit_top_fixed_content_layout = R.layout.uikit_top_fixed_content_layout;
    public static final int videoLayout = R.layout.video_layout;
}
