/*
 * Names layout resources, each copied from R.layout. The first three fields use upper-case names
 * whose lower-case form is the resource name. The rest keep the resource name as it is.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutResIds {

    /**
     * An upper-case field over the lower-case resource layout_recruit_general_labor; only the
     * right-hand side has to match the layout file.
     */
    public static final int LAYOUT_RECRUIT_GENERAL_LABOR = R.layout.layout_recruit_general_labor;
    public static final int LAYOUT_RECRUIT_HOME2_AREA_EXPAND = R.layout.layout_recruit_home2_area_expand;
    public static final int LAYOUT_RECRUIT_HOME2_CUSTOM_MENU = R.layout.layout_recruit_home2_custom_menu;
    public static final int activity_recruit_general_labor_job_search_detail = R.layout.activity_recruit_general_labor_job_search_detail;
    public static final int fragment_available_positions = R.layout.fragment_available_positions;
    public static final int recruit_fragment_job_fair_tab = R.layout.recruit_fragment_job_fair_tab;
    public static final int recruit_home2_position_intention_lower_view = R.layout.recruit_home2_position_intention_lower_view;
    public static final int recruit_item_job_fair = R.layout.recruit_item_job_fair;
    public static final int recruit_item_job_fair_area = R.layout.recruit_item_job_fair_area;
    /**
     * recruit_item_loading and recruit_item_no_data are separate layouts from Layouts.item_loading
     * and CarLayoutIds.no_data_item.
     */
    public static final int recruit_item_loading = R.layout.recruit_item_loading;
    public static final int recruit_item_no_data = R.layout.recruit_item_no_data;
    public static final int ui_recruit_home2_position_item = R.layout.ui_recruit_home2_position_item;
    public static final int ui_recruit_home2_resume_hint_container = R.layout.ui_recruit_home2_resume_hint_container;
}
