package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class BusinessIdRes {

    public static final int brandAdsList = R.id.brandAdsList;
    public static final int brandSelectionTitle = R.id.brandSelectionTitle;
    public static final int gridAdsList = R.id.gridAdsList;
    public static final int iWantSettle = R.id.iWantSettle;
    public static final int moreBrand = R.id.moreBrand;
    public static final int moreIcon = R.id.moreIcon;
    public static final int placeholder = R.id.placeholder;
    public static final int recommendList = R.id.recommendList;
    public static final int settleCoverList = R.id.settleCoverList;
    public static final int settlePager = R.id.settlePager;
    public static final int title = R.id.title;
    public static final int topAdvLayout = R.id.topAdvLayout;
}
