/*
 * Holds view id constants as public static final ints. A block of fixed numbers is named by each
 * value in hexadecimal, and is followed by fields taken from R.id by name. Because each literal
 * field has a constant initializer, it is a compile-time constant. Classes that read it have the
 * number built in and need recompiling if the value changes.
 */
package app.res.ids;

import com.ditie.portal.R;

/**
 * 保存资源 id 的类
 */
public final class ViewIds {

    /**
     * Each literal name spells its value in hexadecimal. For example, 0x7F0A0000 is 2131361792,
     * 0x2AC is 684, and the sum is 2131362476. A changed value needs a matching new name.
     */
    public static final int ID_7F0A02AC = 2131362476;

    public static final int ID_7F0A078F = 2131363727;

    public static final int ID_7F0A02B1 = 2131362481;

    public static final int ID_7F0A07D8 = 2131363800;

    public static final int ID_7F0A02B4 = 2131362484;

    public static final int ID_7F0A07E1 = 2131363809;

    public static final int ID_7F0A02DD = 2131362525;

    public static final int ID_7F0A08CA = 2131364042;

    public static final int ID_7F0A0329 = 2131362601;

    public static final int ID_7F0A0905 = 2131364101;

    public static final int ID_7F0A032C = 2131362604;

    public static final int ID_7F0A0915 = 2131364117;

    public static final int ID_7F0A0336 = 2131362614;

    public static final int ID_7F0A0932 = 2131364146;

    public static final int ID_7F0A035C = 2131362652;

    public static final int ID_7F0A0935 = 2131364149;

    public static final int ID_7F0A035E = 2131362654;

    public static final int ID_7F0A0948 = 2131364168;

    public static final int ID_7F0A0366 = 2131362662;

    public static final int ID_7F0A0957 = 2131364183;

    public static final int ID_7F0A036D = 2131362669;

    public static final int ID_7F0A0958 = 2131364184;

    public static final int ID_7F0A03CB = 2131362763;

    public static final int ID_7F0A099D = 2131364253;

    public static final int ID_7F0A03CC = 2131362764;

    public static final int ID_7F0A099E = 2131364254;

    public static final int ID_7F0A03D8 = 2131362776;

    public static final int ID_7F0A09B1 = 2131364273;

    public static final int ID_7F0A03E8 = 2131362792;

    public static final int ID_7F0A09DA = 2131364314;

    public static final int ID_7F0A0418 = 2131362840;

    public static final int ID_7F0A0A10 = 2131364368;

    public static final int ID_7F0A041E = 2131362846;

    public static final int ID_7F0A0A49 = 2131364425;

    public static final int ID_7F0A0420 = 2131362848;

    public static final int ID_7F0A0A64 = 2131364452;

    public static final int ID_7F0A0435 = 2131362869;

    public static final int ID_7F0A0A73 = 2131364467;

    public static final int ID_7F0A0436 = 2131362870;

    public static final int ID_7F0A0A7B = 2131364475;

    public static final int ID_7F0A043B = 2131362875;

    public static final int ID_7F0A0A7C = 2131364476;

    public static final int ID_7F0A0449 = 2131362889;

    public static final int ID_7F0A0B10 = 2131364624;

    public static final int ID_7F0A0478 = 2131362936;

    public static final int ID_7F0A0B12 = 2131364626;

    public static final int ID_7F0A048B = 2131362955;

    public static final int ID_7F0A0B1C = 2131364636;

    public static final int ID_7F0A048C = 2131362956;

    public static final int ID_7F0A0B2C = 2131364652;

    public static final int ID_7F0A048E = 2131362958;

    public static final int ID_7F0A0B30 = 2131364656;

    /**
     * The literal block is not in value order. Here 0xB9 is 185, so 2131361792 + 185 = 2131361977,
     * which is lower than the first entry.
     */
    public static final int ID_7F0A00B9 = 2131361977;

    public static final int ID_7F0A0490 = 2131362960;

    public static final int ID_7F0A0B3C = 2131364668;

    public static final int ID_7F0A00BC = 2131361980;

    public static final int ID_7F0A04CC = 2131363020;

    public static final int ID_7F0A0B59 = 2131364697;

    public static final int ID_7F0A00BD = 2131361981;

    public static final int ID_7F0A0554 = 2131363156;

    public static final int ID_7F0A0B6A = 2131364714;

    public static final int ID_7F0A00C1 = 2131361985;

    public static final int ID_7F0A0561 = 2131363169;

    public static final int ID_7F0A0B76 = 2131364726;

    public static final int ID_7F0A00C2 = 2131361986;

    public static final int ID_7F0A0562 = 2131363170;

    public static final int ID_7F0A0BB0 = 2131364784;

    public static final int ID_7F0A00C3 = 2131361987;

    public static final int ID_7F0A0566 = 2131363174;

    public static final int ID_7F0A0C51 = 2131364945;

    public static final int ID_7F0A00D4 = 2131362004;

    public static final int ID_7F0A056A = 2131363178;

    public static final int ID_7F0A0C5E = 2131364958;

    public static final int ID_7F0A00FB = 2131362043;

    public static final int ID_7F0A05F5 = 2131363317;

    public static final int ID_7F0A0C60 = 2131364960;

    public static final int ID_7F0A0113 = 2131362067;

    public static final int ID_7F0A0692 = 2131363474;

    public static final int ID_7F0A0C76 = 2131364982;

    public static final int ID_7F0A0114 = 2131362068;

    public static final int ID_7F0A0698 = 2131363480;

    public static final int ID_7F0A0C7F = 2131364991;

    public static final int ID_7F0A0122 = 2131362082;

    public static final int ID_7F0A06B9 = 2131363513;

    public static final int ID_7F0A0C82 = 2131364994;

    public static final int ID_7F0A017A = 2131362170;

    public static final int ID_7F0A06BA = 2131363514;

    public static final int ID_7F0A0C8C = 2131365004;

    public static final int ID_7F0A0190 = 2131362192;

    public static final int ID_7F0A06BB = 2131363515;

    public static final int ID_7F0A0C8E = 2131365006;

    public static final int ID_7F0A0191 = 2131362193;

    public static final int ID_7F0A06D6 = 2131363542;

    public static final int ID_7F0A0C8F = 2131365007;

    public static final int ID_7F0A01AC = 2131362220;

    public static final int ID_7F0A0700 = 2131363584;

    public static final int ID_7F0A0C9A = 2131365018;

    public static final int ID_7F0A01C3 = 2131362243;

    public static final int ID_7F0A0708 = 2131363592;

    public static final int ID_7F0A0C9E = 2131365022;

    public static final int ID_7F0A020B = 2131362315;

    public static final int ID_7F0A0709 = 2131363593;

    public static final int ID_7F0A0CA8 = 2131365032;

    public static final int ID_7F0A0233 = 2131362355;

    public static final int ID_7F0A070B = 2131363595;

    public static final int ID_7F0A0CC3 = 2131365059;

    public static final int ID_7F0A0234 = 2131362356;

    public static final int ID_7F0A0734 = 2131363636;

    public static final int ID_7F0A0D10 = 2131365136;

    public static final int ID_7F0A0261 = 2131362401;

    public static final int ID_7F0A0736 = 2131363638;

    public static final int ID_7F0A0D53 = 2131365203;

    public static final int ID_7F0A026A = 2131362410;

    public static final int ID_7F0A0756 = 2131363670;

    public static final int ID_7F0A0D6A = 2131365226;

    public static final int ID_7F0A0273 = 2131362419;

    public static final int ID_7F0A076E = 2131363694;

    public static final int ID_7F0A0D80 = 2131365248;

    public static final int ID_7F0A0276 = 2131362422;

    public static final int ID_7F0A076F = 2131363695;

    public static final int ID_7F0A0DE7 = 2131365351;

    public static final int ID_7F0A0277 = 2131362423;

    public static final int ID_7F0A0770 = 2131363696;

    public static final int ID_7F0A029B = 2131362459;

    public static final int ID_7F0A077C = 2131363708;

    public static final int ID_7F0A02A3 = 2131362467;

    /**
     * The last literal follows the same rule: 0x786 is 1926, and 2131361792 + 1926 = 2131363718.
     */
    public static final int ID_7F0A0786 = 2131363718;

    // Looked up by name in R.
    public static final int C = R.id.C;
    /**
     * The R.id fields below are listed in character-code order, with capitals first and '_'
     * sorting after capitals but before lowercase letters. A new entry can be placed by that
     * order.
     */
    public static final int G = R.id.G;
    public static final int J = R.id.J;
    public static final int U = R.id.U;
    public static final int anchorSpace = R.id.anchorSpace;
    public static final int avatar = R.id.avatar;
    public static final int backToTop = R.id.backToTop;
    public static final int business_recycler = R.id.business_recycler;
    public static final int cancelView = R.id.cancelView;
    public static final int cb_follow = R.id.cb_follow;
    public static final int cb_up = R.id.cb_up;
    public static final int chartsEntry = R.id.chartsEntry;
    public static final int checkBoxFriends = R.id.checkBoxFriends;
    public static final int checkBoxPanel = R.id.checkBoxPanel;
    public static final int checkBoxPeople = R.id.checkBoxPeople;
    public static final int circlePager = R.id.circlePager;
    public static final int circle_dynamics_list = R.id.circle_dynamics_list;
    public static final int circle_home_nearby_anchor = R.id.circle_home_nearby_anchor;
    public static final int circle_home_nearby_refresh_layout = R.id.circle_home_nearby_refresh_layout;
    public static final int circle_people_list = R.id.circle_people_list;
    public static final int closeButton = R.id.closeButton;
    public static final int commentInput = R.id.commentInput;
    public static final int consecutive_scroll_view = R.id.consecutive_scroll_view;
    public static final int consecutive_scroller_layout = R.id.consecutive_scroller_layout;
    public static final int ctv_reply = R.id.ctv_reply;
    public static final int dynamic_type_recycler = R.id.dynamic_type_recycler;
    public static final int dynamicsLayout = R.id.dynamicsLayout;
    public static final int dynamicsRecycler = R.id.dynamicsRecycler;
    public static final int emptyImage = R.id.emptyImage;
    public static final int emptyView = R.id.emptyView;
    public static final int f1 = R.id.f1;
    public static final int faceToggle = R.id.faceToggle;
    public static final int faceView = R.id.faceView;
    public static final int g0 = R.id.g0;
    public static final int hintText = R.id.hintText;
    public static final int hotTopicBrowseCount = R.id.hotTopicBrowseCount;
    public static final int hotTopicContainer = R.id.hotTopicContainer;
    public static final int hotTopicCover = R.id.hotTopicCover;
    public static final int hotTopicMore = R.id.hotTopicMore;
    public static final int hotTopicRankLayout = R.id.hotTopicRankLayout;
    public static final int hotTopicRecycler = R.id.hotTopicRecycler;
    public static final int hotTopicTitle = R.id.hotTopicTitle;
    public static final int hotTopicsEntry = R.id.hotTopicsEntry;
    public static final int hot_dynamic_layout = R.id.hot_dynamic_layout;
    public static final int image = R.id.image;
    public static final int image_container = R.id.image_container;
    public static final int involvedCount = R.id.involvedCount;
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_comment = R.id.iv_comment;
    public static final int iv_commodity_cover = R.id.iv_commodity_cover;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_func_icon = R.id.iv_func_icon;
    public static final int iv_hot_icon = R.id.iv_hot_icon;
    public static final int iv_more_cover = R.id.iv_more_cover;
    public static final int iv_rank = R.id.iv_rank;
    public static final int iv_share = R.id.iv_share;
    public static final int iv_user_type = R.id.iv_user_type;
    public static final int lastTabText = R.id.lastTabText;
    public static final int layout_commodity = R.id.layout_commodity;
    public static final int layout_content = R.id.layout_content;
    public static final int layout_more = R.id.layout_more;
    public static final int layout_upper = R.id.layout_upper;
    public static final int layout_user = R.id.layout_user;
    public static final int loadingFooter = R.id.loadingFooter;
    public static final int main_func_recycler = R.id.main_func_recycler;
    public static final int main_refresh_layout = R.id.main_refresh_layout;
    public static final int more_text = R.id.more_text;
    public static final int nearbySexList = R.id.nearbySexList;
    public static final int nearbySexPanel = R.id.nearbySexPanel;
    public static final int new_dynamic_layout = R.id.new_dynamic_layout;
    public static final int o0 = R.id.o0;
    public static final int placeholderImage = R.id.placeholderImage;
    public static final int publishButton = R.id.publishButton;
    public static final int publishDate = R.id.publishDate;
    public static final int publishDateAlt = R.id.publishDateAlt;
    public static final int q0 = R.id.q0;
    public static final int recommend_topic_hot_layout = R.id.recommend_topic_hot_layout;
    public static final int recommend_topic_recycler = R.id.recommend_topic_recycler;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int reportView = R.id.reportView;
    public static final int rewardView = R.id.rewardView;
    public static final int rv_reply = R.id.rv_reply;
    public static final int rv_upper_avatar = R.id.rv_upper_avatar;
    public static final int s = R.id.s;
    public static final int scrollView = R.id.scrollView;
    public static final int secondFilterList = R.id.secondFilterList;
    public static final int sendView = R.id.sendView;
    public static final int t = R.id.t;
    public static final int tabDivider = R.id.tabDivider;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tabShadow = R.id.tabShadow;
    public static final int tabTitle = R.id.tabTitle;
    public static final int tabUnderline = R.id.tabUnderline;
    public static final int thirdFilterList = R.id.thirdFilterList;
    public static final int titleBar = R.id.titleBar;
    public static final int titleShadow = R.id.titleShadow;
    public static final int titleText = R.id.titleText;
    public static final int titleView = R.id.titleView;
    public static final int topContainer = R.id.topContainer;
    public static final int topSpace = R.id.topSpace;
    public static final int topicContent = R.id.topicContent;
    public static final int topicCover = R.id.topicCover;
    public static final int topicDynamicLayout = R.id.topicDynamicLayout;
    public static final int topicRankMore = R.id.topicRankMore;
    public static final int topicRankRecycler = R.id.topicRankRecycler;
    public static final int topicTitle = R.id.topicTitle;
    public static final int topicUsername = R.id.topicUsername;
    public static final int topic_space = R.id.topic_space;
    public static final int topicsEntry = R.id.topicsEntry;
    public static final int tv_comment = R.id.tv_comment;
    public static final int tv_comment_hint = R.id.tv_comment_hint;
    public static final int tv_commodity_title = R.id.tv_commodity_title;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_distance = R.id.tv_distance;
    public static final int tv_fans = R.id.tv_fans;
    public static final int tv_func_title = R.id.tv_func_title;
    public static final int tv_hot_count = R.id.tv_hot_count;
    public static final int tv_involved_count = R.id.tv_involved_count;
    public static final int tv_location = R.id.tv_location;
    public static final int tv_location_label = R.id.tv_location_label;
    public static final int tv_more = R.id.tv_more;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_publish_date = R.id.tv_publish_date;
    public static final int tv_recommend_title = R.id.tv_recommend_title;
    public static final int tv_related_title = R.id.tv_related_title;
    public static final int tv_sex_name = R.id.tv_sex_name;
    public static final int tv_tag = R.id.tv_tag;
    public static final int tv_topic = R.id.tv_topic;
    public static final int tv_topic_title = R.id.tv_topic_title;
    public static final int tv_up_count = R.id.tv_up_count;
    public static final int tv_upper_count = R.id.tv_upper_count;
    public static final int tv_username = R.id.tv_username;
    public static final int typeContainer = R.id.typeContainer;
    public static final int typeFilterList = R.id.typeFilterList;
    public static final int typeIcon = R.id.typeIcon;
    public static final int typeIndicator = R.id.typeIndicator;
    public static final int typeLabel = R.id.typeLabel;
    public static final int upCheckBox = R.id.upCheckBox;
    public static final int v0 = R.id.v0;
    public static final int videoContent = R.id.videoContent;
    public static final int videoCover = R.id.videoCover;
    public static final int videoUsername = R.id.videoUsername;
    /**
     * The value comes from R.id.viewCount, so it follows the generated R class, not a number
     * written here.
     */
    public static final int viewCount = R.id.viewCount;
}
