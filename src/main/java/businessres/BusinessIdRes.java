package businessres;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class BusinessIdRes {

    public static final int addressLayout = R.id.addressLayout;
    public static final int cityAddrText = R.id.cityAddrText;
    public static final int moreButton = R.id.moreButton;
    public static final int searchIcon = R.id.searchIcon;
    public static final int searchText = R.id.searchText;
    public static final int weeklyHotEmpty = R.id.weeklyHotEmpty;
    public static final int weeklyHotList = R.id.weeklyHotList;
    public static final int weeklyHotTitle = R.id.weeklyHotTitle;
}
