package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int fragment_recruit_general_labor_recruitment_tab = R.layout.fragment_recruit_general_labor_recruitment_tab;
    public static final int hint_dialog = R.layout.hint_dialog;
    public static final int ihn_item_takeout_address = R.layout.ihn_item_takeout_address;
    public static final int ihn_recruit_history_add_address = R.layout.ihn_recruit_history_add_address;
    public static final int item_view_loading = R.layout.item_view_loading;
    public static final int item_view_recycler_no_data = R.layout.item_view_recycler_no_data;
    public static final int item_view_recycler_no_data_compact = R.layout.item_view_recycler_no_data_compact;
    public static final int recruitPositionSelectionView = R.layout.recruit_position_selection_view;
    public static final int recruitSearchListTabView = R.layout.recruit_search_list_tab_view;
    public static final int recruitSearchListTitleBar = R.layout.recruit_search_list_title_bar;
    public static final int recruitSearchPoiView = R.layout.recruit_search_poi_view;
    public static final int recycler_item_recruit_sort = R.layout.recycler_item_recruit_sort;
    public static final int toast_layout = R.layout.toast_layout;
}
