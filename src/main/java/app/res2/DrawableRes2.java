package app.res2;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int PLACEHOLDER = R.drawable.placeholder;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int follow_icon = R.drawable.follow_icon;
    public static final int iconCollapsed = R.drawable.icon_collapsed;
    public static final int iconExpanded = R.drawable.icon_expanded;
    public static final int icon_search = R.drawable.icon_search;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int poster_header = R.drawable.poster_header;
    public static final int poster_title = R.drawable.poster_title;
    public static final int topTag = R.drawable.top_tag;
}
