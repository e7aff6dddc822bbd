/*
 * Names layout resources for inflation, each field copying an id from R.layout. Most fields keep
 * the resource's own name, but carModelTab renames car_model_tab, so callers must use the field
 * name shown here. If a layout file is removed or renamed, this class stops compiling rather than
 * failing at run time.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class CarLayoutIds {

    /**
     * The field name differs from the resource name car_model_tab; only the right-hand side has to
     * match the layout file.
     */
    public static final int carModelTab = R.layout.car_model_tab;
    public static final int car_cell_ad_item = R.layout.car_cell_ad_item;
    public static final int car_cell_ad_titled_item = R.layout.car_cell_ad_titled_item;
    public static final int car_line_cell_ads = R.layout.car_line_cell_ads;
    public static final int car_model_item = R.layout.car_model_item;
    public static final int car_news = R.layout.car_news;
    public static final int car_news_item = R.layout.car_news_item;
    public static final int car_number_cell_ads = R.layout.car_number_cell_ads;
    public static final int car_offline_store = R.layout.car_offline_store;
    public static final int car_offline_store_item = R.layout.car_offline_store_item;
    public static final int car_personal_vehicle = R.layout.car_personal_vehicle;
    public static final int car_tab_item = R.layout.car_tab_item;
    public static final int fragment_car_home = R.layout.fragment_car_home;
    public static final int layout_no_data = R.layout.layout_no_data;
    public static final int no_data_item = R.layout.no_data_item;
    public static final int recycler_item_car_personal_verhicle = R.layout.recycler_item_car_personal_verhicle;
    public static final int recycler_item_car_price = R.layout.recycler_item_car_price;
    public static final int view_car_search = R.layout.view_car_search;
}
