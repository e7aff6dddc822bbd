package resourceids;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ViewIds {

    public static final int banner_layout = R.id.banner_layout;
    public static final int func_module_layout = R.id.func_module_layout;
    public static final int loading_footer = R.id.loading_footer;
    public static final int nested_scroll_view = R.id.nested_scroll_view;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int search_view = R.id.search_view;
    public static final int seasonal_hot_layout = R.id.seasonal_hot_layout;
    public static final int selection_hotel_layout = R.id.selection_hotel_layout;
    public static final int spot_recommend_layout = R.id.spot_recommend_layout;
    public static final int strategy_layout = R.id.strategy_layout;
    public static final int title_bar = R.id.title_bar;
    public static final int top_news_layout = R.id.top_news_layout;
    public static final int video_layout = R.id.video_layout;
}
