/*
 * Holds one int constant per drawable resource used by the news screens, each read straight from
 * R. Some resources appear under two names, one camel-case and one underscored, so code written in
 * either style gets the same id.
 */
package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Resource ids (drawable, id) that the code reads under this name; each value comes from R.
 */
public final class DrawableIds {

    /**
     * ICON is the only upper-case name here; it maps to the drawable named icon.
     */
    public static final int ICON = R.drawable.icon;
    public static final int SHORT_VIDEO_AVATAR_PLACEHOLDER = R.drawable.short_video_avatar_placeholder;
    public static final int articleImagePlaceholder = R.drawable.article_image_placeholder;
    /**
     * avatarPlaceholder and avatar_placeholder hold the same id, but levelIconPlaceholder and
     * level_placeholder below point at two separate drawables.
     */
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int bg_reply_input_focused = R.drawable.bg_reply_input_focused;
    public static final int bg_reply_input_normal = R.drawable.bg_reply_input_normal;
    public static final int bg_source_link = R.drawable.bg_source_link;
    public static final int bg_title_bar_member = R.drawable.bg_title_bar_member;
    public static final int coverPlaceholder = R.drawable.cover_placeholder;
    /**
     * defaultAvatar and default_avatar hold the same id, whereas defaultImage, imagePlaceholder,
     * coverPlaceholder and articleImagePlaceholder are four separate drawables.
     */
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int defaultImage = R.drawable.default_image;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int divider_news = R.drawable.divider_news;
    public static final int divider_news_list = R.drawable.divider_news_list;
    public static final int expand_icon = R.drawable.expand_icon;
    /**
     * followIcon and follow_icon share one id; ic_follow_add and ic_follow_plus are separate
     * drawables.
     */
    public static final int followIcon = R.drawable.follow_icon;
    public static final int follow_icon = R.drawable.follow_icon;
    public static final int followedBackground = R.drawable.followed_background;
    public static final int ic_back_home = R.drawable.ic_back_home;
    public static final int ic_back_member = R.drawable.ic_back_member;
    public static final int ic_follow_add = R.drawable.ic_follow_add;
    public static final int ic_follow_plus = R.drawable.ic_follow_plus;
    public static final int ic_followed = R.drawable.ic_followed;
    public static final int ic_like_float = R.drawable.ic_like_float;
    public static final int ic_more_home = R.drawable.ic_more_home;
    public static final int ic_more_member = R.drawable.ic_more_member;
    public static final int ic_source_arrow = R.drawable.ic_source_arrow;
    public static final int ic_specific_label = R.drawable.ic_specific_label;
    public static final int ic_video_play = R.drawable.ic_video_play;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int inputBackgroundCollapsed = R.drawable.input_background_collapsed;
    public static final int inputBackgroundExpanded = R.drawable.input_background_expanded;
    public static final int itemTypeBackground = R.drawable.item_type_background;
    public static final int levelIconPlaceholder = R.drawable.level_icon_placeholder;
    public static final int level_placeholder = R.drawable.level_placeholder;
    public static final int list_divider = R.drawable.list_divider;
    /**
     * newsDivider and news_divider share one id, but divider_news, divider_news_list and
     * list_divider are each their own drawable.
     */
    public static final int newsDivider = R.drawable.news_divider;
    public static final int news_divider = R.drawable.news_divider;
    /**
     * The ten praise_emoji constants sit in text order, so number 10 comes right after number 1;
     * their values follow the resource names, not this order.
     */
    public static final int praise_emoji_1 = R.drawable.praise_emoji_1;
    public static final int praise_emoji_10 = R.drawable.praise_emoji_10;
    public static final int praise_emoji_2 = R.drawable.praise_emoji_2;
    public static final int praise_emoji_3 = R.drawable.praise_emoji_3;
    public static final int praise_emoji_4 = R.drawable.praise_emoji_4;
    public static final int praise_emoji_5 = R.drawable.praise_emoji_5;
    public static final int praise_emoji_6 = R.drawable.praise_emoji_6;
    public static final int praise_emoji_7 = R.drawable.praise_emoji_7;
    public static final int praise_emoji_8 = R.drawable.praise_emoji_8;
    public static final int praise_emoji_9 = R.drawable.praise_emoji_9;
    public static final int shrink_icon = R.drawable.shrink_icon;
    public static final int suffix_background = R.drawable.suffix_background;
    public static final int unfollowedBackground = R.drawable.unfollowed_background;
    public static final int videoPlayButton = R.drawable.video_play_button;
}
