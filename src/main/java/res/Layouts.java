/*
 * Names layout resources for inflation, each copied from R.layout, with camelCase fields such as
 * dialogExitLive standing for dialog_exit_live.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class Layouts {

    public static final int dialogExitLive = R.layout.dialog_exit_live;
    public static final int dialogLiveTimeLimit = R.layout.dialog_live_time_limit;
    public static final int item_loading = R.layout.item_loading;
    public static final int item_sfc_info = R.layout.item_sfc_info;
    public static final int item_sfc_info_item = R.layout.item_sfc_info_item;
    public static final int item_sfc_note_image = R.layout.item_sfc_note_image;
    public static final int sfc_home_item_sort = R.layout.sfc_home_item_sort;
    public static final int sfc_item_no_results = R.layout.sfc_item_no_results;
    /**
     * viewRecruitHome2Tab reads view_recruit_home2_tab, a different layout from
     * LayoutResIds.recruit_fragment_job_fair_tab.
     */
    public static final int viewRecruitHome2Tab = R.layout.view_recruit_home2_tab;
}
