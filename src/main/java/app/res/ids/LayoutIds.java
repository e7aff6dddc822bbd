package app.res.ids;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int G = R.layout.g;
    public static final int H = R.layout.h;
    public static final int circleDynamics = R.layout.circle_dynamics;
    public static final int circleHotTopic = R.layout.circle_hot_topic;
    public static final int circleHotTopicRank = R.layout.circle_hot_topic_rank;
    public static final int circleTabItem = R.layout.circle_tab_item;
    public static final int circle_comment_item_layout = R.layout.circle_comment_item_layout;
    public static final int circle_func_item_layout = R.layout.circle_func_item_layout;
    public static final int circle_hot_topic_item_layout = R.layout.circle_hot_topic_item_layout;
    public static final int circle_hot_topic_rank_item_layout = R.layout.circle_hot_topic_rank_item_layout;
    public static final int circle_recommend_topic_item_layout = R.layout.circle_recommend_topic_item_layout;
    public static final int circle_related_topic_item_layout = R.layout.circle_related_topic_item_layout;
    public static final int dialogCircleReply = R.layout.dialog_circle_reply;
    public static final int dialogDynamicMoreFunc = R.layout.dialog_dynamic_more_func;
    public static final int dialogRelatedTopic = R.layout.dialog_related_topic;
    public static final int frag_nearby = R.layout.frag_nearby;
    public static final int fragmentCircleFollowTab = R.layout.fragment_circle_follow_tab;
    public static final int fragmentCircleHome = R.layout.fragment_circle_home;
    public static final int fragmentCircleShortVideoTab = R.layout.fragment_circle_short_video_tab;
    public static final int fragmentCircleTopicTab = R.layout.fragment_circle_topic_tab;
    public static final int fragment_circle_home_tab = R.layout.fragment_circle_home_tab;
    public static final int itemImage = R.layout.item_image;
    public static final int itemImageType2 = R.layout.item_image_type2;
    public static final int itemShortVideo = R.layout.item_short_video;
    public static final int itemTopicDynamic = R.layout.item_topic_dynamic;
    public static final int itemTypeCheckable = R.layout.item_type_checkable;
    public static final int itemTypePlain = R.layout.item_type_plain;
    public static final int item_circle_dynamic = R.layout.item_circle_dynamic;
    public static final int item_dynamic_up_avatar = R.layout.item_dynamic_up_avatar;
    public static final int item_nearby_business = R.layout.item_nearby_business;
    public static final int item_nearby_business_no_data = R.layout.item_nearby_business_no_data;
    public static final int item_nearby_people = R.layout.item_nearby_people;
    public static final int item_nearby_people_no_data = R.layout.item_nearby_people_no_data;
    public static final int item_nearby_sex = R.layout.item_nearby_sex;
    public static final int item_no_data = R.layout.item_no_data;
    public static final int loading = R.layout.loading;
    public static final int m = R.layout.m;
    public static final int n = R.layout.n;
    public static final int noData = R.layout.no_data;
    public static final int no_data_layout = R.layout.no_data_layout;
}
