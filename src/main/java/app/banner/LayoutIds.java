/*
 * Gives the code one place to read its layout resource ids. Each field copies the R.layout
 * constant of its file, so a layout that is deleted or renamed in resources makes this class fail
 * to compile instead of failing at runtime.
 */
package app.banner;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    /**
     * This is the only field here whose name differs from its layout file, banner_item.
     */
    public static final int bannerItem = R.layout.banner_item;
    public static final int fragment_hd_home = R.layout.fragment_hd_home;
    public static final int hd_recommend_layout = R.layout.hd_recommend_layout;
    public static final int hd_search_view = R.layout.hd_search_view;
    public static final int item_hd_cell_ad = R.layout.item_hd_cell_ad;
    public static final int item_hd_hot = R.layout.item_hd_hot;
    public static final int item_hd_hot_no_data = R.layout.item_hd_hot_no_data;
    public static final int item_hd_organizer = R.layout.item_hd_organizer;
    public static final int item_no_data = R.layout.item_no_data;
    public static final int layout_hd_cell_ads = R.layout.layout_hd_cell_ads;
    public static final int layout_hd_hot = R.layout.layout_hd_hot;
    public static final int layout_hd_organizer = R.layout.layout_hd_organizer;
    public static final int view_hd_rec_info = R.layout.view_hd_rec_info;
}
