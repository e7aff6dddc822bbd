package app.res2;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes2 {

    public static final int LOADING = R.layout.loading;
    public static final int NO_DATA = R.layout.no_data;
    public static final int activityTiebaCategoryList = R.layout.activity_tieba_category_list;
    public static final int activityTiebaInfo = R.layout.activity_tieba_info;
    public static final int activity_amap_location = R.layout.activity_amap_location;
    public static final int activity_post = R.layout.activity_post;
    public static final int defaultSearchView = R.layout.default_search_view;
    public static final int dialogFragmentTiebaAllCategoryList = R.layout.dialog_fragment_tieba_all_category_list;
    public static final int dialogFragmentTiebaDetailPoster = R.layout.dialog_fragment_tieba_detail_poster;
    public static final int dialogTiebaReply = R.layout.dialog_tieba_reply;
    public static final int emptyPost = R.layout.empty_post;
    public static final int itemFirstCategory = R.layout.item_first_category;
    public static final int itemPostImage = R.layout.item_post_image;
    public static final int itemPostMultiImage = R.layout.item_post_multi_image;
    public static final int itemPostSingleImage = R.layout.item_post_single_image;
    public static final int itemPostText = R.layout.item_post_text;
    public static final int itemPostVideo = R.layout.item_post_video;
    public static final int itemSearchLocation = R.layout.item_search_location;
    public static final int item_tieba_tab = R.layout.item_tieba_tab;
    public static final int layoutPostVideo = R.layout.layout_post_video;
    public static final int layoutRecyclerItemTiebaDetailReply = R.layout.recycler_item_tieba_detail_reply;
    public static final int layoutRecyclerItemTiebaDetailUpAvatar = R.layout.recycler_item_tieba_detail_up_avatar;
    public static final int layoutRecyclerItemTiebaHomeInfo = R.layout.recycler_item_tieba_home_info;
    public static final int layoutRecyclerItemTiebaHomeListImage = R.layout.recycler_item_tieba_home_list_image;
    public static final int layoutViewFlowItemTiebaCategory = R.layout.view_flow_item_tieba_category;
    public static final int layoutViewTiebaCategoryListTab = R.layout.view_tieba_category_list_tab;
    public static final int layoutViewTiebaDetailAllReply = R.layout.view_tieba_detail_all_reply;
    public static final int linkDialogLayout = R.layout.link_dialog_layout;
    public static final int loading = R.layout.loading;
    public static final int postHomeFooter = R.layout.post_home_footer;
    public static final int postLinkVideo = R.layout.post_link_video;
    public static final int postPicture = R.layout.post_picture;
    public static final int postRecord = R.layout.post_record;
    public static final int rewardDialogLayout = R.layout.reward_dialog_layout;
    public static final int videoItem = R.layout.video_item;
    public static final int viewLoading = R.layout.view_loading;
    public static final int viewNoData = R.layout.view_no_data;
    public static final int viewTiebaDetailComment = R.layout.view_tieba_detail_comment;
    public static final int viewTiebaDetailInfo = R.layout.view_tieba_detail_info;
    public static final int viewTiebaDetailLoadMoreComment = R.layout.view_tieba_detail_load_more_comment;
    public static final int viewTiebaDetailLowerComment = R.layout.view_tieba_detail_lower_comment;
    public static final int viewTiebaDetailLowerCommentViewAll = R.layout.view_tieba_detail_lower_comment_view_all;
    public static final int viewTiebaDetailPoster = R.layout.view_tieba_detail_poster;
    public static final int viewTiebaDetailReply = R.layout.view_tieba_detail_reply;
    public static final int viewTiebaHomeCountInfo = R.layout.view_tieba_home_count_info;
    public static final int viewTiebaHomeListImageContainer = R.layout.view_tieba_home_list_image_container;
    public static final int viewTiebaHomeNav = R.layout.view_tieba_home_nav;
    public static final int viewTiebaHomeNavPresenter = R.layout.view_tieba_home_nav_presenter;
    public static final int viewTiebaPosterQrcode = R.layout.view_tieba_poster_qrcode;
    public static final int view_tieba_detail_shimmer = R.layout.view_tieba_detail_shimmer;
}
