package app.resource2;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes2 {

    public static final int activityResoldBusiness = R.layout.activity_resold_business;
    public static final int dialog_resold_all_reply = R.layout.dialog_resold_all_reply;
    public static final int filterParamsDialog = R.layout.filter_params_dialog;
    public static final int fragmentResoldBusinessTab = R.layout.fragment_resold_business_tab;
    public static final int fragmentResoldHome = R.layout.fragment_resold_home;
    public static final int fragmentResoldTab = R.layout.fragment_resold_tab;
    public static final int itemNoData = R.layout.item_no_data;
    public static final int itemResoldInfo = R.layout.item_resold_info;
    public static final int itemResoldInfoImage = R.layout.item_resold_info_image;
    public static final int itemResoldInfoMessage = R.layout.item_resold_info_message;
    public static final int itemResoldInfoReply = R.layout.item_resold_info_reply;
    public static final int itemResoldInfoTag = R.layout.item_resold_info_tag;
    public static final int itemResoldLevel1HotSearch = R.layout.item_resold_level1_hot_search;
    public static final int itemResoldLevelHotTag = R.layout.item_resold_level_hot_tag;
    public static final int itemResoldLine = R.layout.item_resold_line;
    public static final int itemResoldLowerMessage = R.layout.item_resold_lower_message;
    public static final int itemResoldStaggeredGrid = R.layout.item_resold_staggered_grid;
    public static final int item_resold_business_info = R.layout.item_resold_business_info;
    public static final int item_resold_collect_avatar = R.layout.item_resold_collect_avatar;
    public static final int item_resold_image = R.layout.item_resold_image;
    public static final int layoutReplySomeone = R.layout.layout_reply_someone;
    public static final int layoutResoldCellAds = R.layout.layout_resold_cell_ads;
    public static final int posterDialog = R.layout.poster_dialog;
    public static final int recyclerItemResoldPosterItem = R.layout.recycler_item_resold_poster_item;
    public static final int redFragment = R.layout.red_fragment;
    public static final int resoldDetailTag = R.layout.resold_detail_tag;
    public static final int resoldFilterParamTag = R.layout.resold_filter_param_tag;
    public static final int resoldImageContainer = R.layout.resold_image_container;
    public static final int resoldInfoDetail = R.layout.resold_info_detail;
    public static final int resoldLevel1 = R.layout.resold_level1;
    public static final int resoldLineView = R.layout.resold_line_view;
    public static final int resoldLowerMessageView = R.layout.resold_lower_message_view;
    public static final int resoldNavLayout = R.layout.resold_nav_layout;
    public static final int resoldPosterTag = R.layout.resold_poster_tag;
    public static final int resoldStaticsCount = R.layout.view_resold_statics_count;
    public static final int retweetFragment = R.layout.retweet_fragment;
    public static final int tabItem = R.layout.tab_item;
    public static final int tabTitle = R.layout.tab_title;
    public static final int viewLoading = R.layout.view_loading;
    public static final int viewNoData = R.layout.view_no_data;
    public static final int viewResoldInfoImageContainer = R.layout.view_resold_info_image_container;
    public static final int viewResoldInfoMessage = R.layout.view_resold_info_message;
    public static final int viewResoldLevel1Nav = R.layout.view_resold_level1_nav;
    public static final int viewResoldLevelHotTag = R.layout.view_resold_level_hot_tag;
    public static final int view_loading = R.layout.view_loading;
    public static final int view_no_data = R.layout.view_no_data;
    public static final int view_red_get = R.layout.view_red_get;
    public static final int view_red_normal = R.layout.view_red_normal;
    public static final int view_red_out = R.layout.view_red_out;
    public static final int view_red_password = R.layout.view_red_password;
    public static final int view_resold_business_detail = R.layout.view_resold_business_detail;
    public static final int view_resold_business_info = R.layout.view_resold_business_info;
    public static final int view_resold_poster = R.layout.view_resold_poster;
    public static final int view_resold_staggered_grid = R.layout.view_resold_staggered_grid;
}
