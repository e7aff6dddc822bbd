package app.res.ids;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int coverPlaceholder = R.drawable.cover_placeholder;
    public static final int typeIconSelected = R.drawable.type_icon_selected;
    public static final int typeIconUnselected = R.drawable.type_icon_unselected;
    public static final int typeSelectedBackground = R.drawable.type_selected_background;
    public static final int typeUnselectedBackground = R.drawable.type_unselected_background;
}
