package resource;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) of the module title bar's icons that the code reads under this name; each value comes from R.
 */
public final class TitleBarIconIds {

    public static final int moreIconWhite = R.drawable.title_more_white;
    public static final int moreIconDefault = R.drawable.ic_more_home;
    public static final int backIconWhite = R.drawable.home_back_white;
    public static final int backIconDefault = R.drawable.ic_back_home;
}
