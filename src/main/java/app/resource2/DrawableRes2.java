package app.resource2;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int bg_bottom_bar_checked = R.drawable.bg_bottom_bar_checked;
    public static final int bg_bottom_bar_unchecked = R.drawable.bg_bottom_bar_unchecked;
    public static final int bg_poster_address = R.drawable.bg_poster_address;
    public static final int bg_red_packet = R.drawable.bg_red_packet;
    public static final int businessCertBackground = R.drawable.business_cert_background;
    public static final int businessCertIcon = R.drawable.business_cert_icon;
    public static final int certBackground = R.drawable.cert_background;
    public static final int certIcon = R.drawable.cert_icon;
    public static final int containerBgGrid = R.drawable.container_bg_grid;
    public static final int containerBgList = R.drawable.container_bg_list;
    public static final int coverImage = R.drawable.cover_image;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int filterTagNormal = R.drawable.filter_tag_normal;
    public static final int filterTagSelected = R.drawable.filter_tag_selected;
    public static final int flatBackground = R.drawable.flat_background;
    public static final int followIcon = R.drawable.follow_icon;
    public static final int ic_default_avatar = R.drawable.ic_default_avatar;
    public static final int ic_follow = R.drawable.ic_follow;
    public static final int ic_red_packet = R.drawable.ic_red_packet;
    public static final int iconSearch = R.drawable.icon_search;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int levelIconPlaceholder = R.drawable.level_icon_placeholder;
    public static final int pagerBgGrid = R.drawable.pager_bg_grid;
    public static final int pagerBgList = R.drawable.pager_bg_list;
    public static final int placeholder = R.drawable.placeholder;
    public static final int placeholder_cover = R.drawable.placeholder_cover;
    public static final int posterPlaceholder = R.drawable.poster_placeholder;
    public static final int posterTagBackground = R.drawable.poster_tag_background;
    public static final int redPacket = R.drawable.red_packet;
    public static final int searchBgCollapsed = R.drawable.search_bg_collapsed;
    public static final int searchBgExpanded = R.drawable.search_bg_expanded;
    public static final int tabBgDefault = R.drawable.tab_bg_default;
    public static final int tabBgStaggered = R.drawable.tab_bg_staggered;
    public static final int tagCheckedBackground = R.drawable.tag_checked_background;
    public static final int tagHighlightBackground = R.drawable.tag_highlight_background;
    public static final int tagNormalBackground = R.drawable.tag_normal_background;
    public static final int viewPagerBgDefault = R.drawable.view_pager_bg_default;
    public static final int viewPagerBgStaggered = R.drawable.view_pager_bg_staggered;
}
