package resource;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BusinessLayoutRes {

    public static final int itemBusinessRecommend = R.layout.item_business_recommend;
    public static final int itemBusinessSettleCover = R.layout.item_business_settle_cover;
    public static final int itemBusinessWeeklyHot = R.layout.item_business_weekly_hot;
    public static final int itemNoData = R.layout.item_no_data;
}
