package b1;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CarSearchIds {

    public static final int banner_layout = R.id.banner_layout;
    public static final int content_pager = R.id.content_pager;
    public static final int line_cell_ads_layout = R.id.line_cell_ads_layout;
    public static final int loading_footer = R.id.loading_footer;
    public static final int module_title_bar = R.id.module_title_bar;
    public static final int news_layout = R.id.news_layout;
    public static final int number_cell_ads_layout = R.id.number_cell_ads_layout;
    public static final int offline_store_layout = R.id.offline_store_layout;
    public static final int personal_vehicle_layout = R.id.personal_vehicle_layout;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int scroll_view = R.id.scroll_view;
    public static final int search_view = R.id.search_view;
    public static final int tab_indicator = R.id.tab_indicator;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tab_primary_label = R.id.tab_primary_label;
    public static final int tab_secondary_label = R.id.tab_secondary_label;
}
