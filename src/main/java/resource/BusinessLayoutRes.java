/*
 * Maps names used by the business directory code to layout ids from R. Each field is read when the
 * class initializes, so a renamed layout file must be renamed here too, or the class no longer
 * compiles.
 */
package resource;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BusinessLayoutRes {

    public static final int itemBusinessRecommend = R.layout.item_business_recommend;
    public static final int itemBusinessSettleCover = R.layout.item_business_settle_cover;
    public static final int itemBusinessWeeklyHot = R.layout.item_business_weekly_hot;
    /**
     * itemNoData and item_no_data both hold R.layout.item_no_data, so either name inflates the
     * same layout.
     */
    public static final int itemNoData = R.layout.item_no_data;
    public static final int item_business_ad = R.layout.item_business_ad;
    public static final int item_business_avatar = R.layout.item_business_avatar;
    public static final int item_no_data = R.layout.item_no_data;
    public static final int layoutBusinessBrandSelection = R.layout.layout_business_brand_selection;
    public static final int layoutBusinessNewestSettle = R.layout.layout_business_newest_settle;
    public static final int layoutBusinessRecommend = R.layout.layout_business_recommend;
    public static final int searchView = R.layout.search_view;
    public static final int weeklyHotLayout = R.layout.weekly_hot_layout;
}
