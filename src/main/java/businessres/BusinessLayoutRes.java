package businessres;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BusinessLayoutRes {

    public static final int searchView = R.layout.search_view;
    public static final int weeklyHotLayout = R.layout.weekly_hot_layout;
}
