package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BusinessLayoutRes {

    public static final int layoutBusinessBrandSelection = R.layout.layout_business_brand_selection;
    public static final int layoutBusinessNewestSettle = R.layout.layout_business_newest_settle;
    public static final int layoutBusinessRecommend = R.layout.layout_business_recommend;
}
