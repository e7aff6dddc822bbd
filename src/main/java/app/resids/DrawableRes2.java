package app.resids;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int defaultCover = R.drawable.default_cover;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int searchIcon = R.drawable.search_icon;
}
