package app.banner.res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int fragmentMarriageSetTab = R.layout.fragment_marriage_set_tab;
    public static final int itemHotCellAds = R.layout.item_hot_cell_ads;
    public static final int itemNoData = R.layout.item_no_data;
    public static final int itemSelectionHotel = R.layout.item_selection_hotel;
}
