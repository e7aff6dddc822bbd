package res;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes {

    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int flashOff = R.drawable.flash_off;
    public static final int flashOn = R.drawable.flash_on;
    public static final int ico_quan = R.drawable.ico_quan;
    public static final int ico_toutiao = R.drawable.ico_toutiao;
    public static final int levelIconPlaceholder = R.drawable.level_icon_placeholder;
    public static final int locationIcon = R.drawable.location_icon;
    public static final int recordActive = R.drawable.record_active;
    public static final int recordIdle = R.drawable.record_idle;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int shape_selection_param_normal_bg = R.drawable.shape_selection_param_normal_bg;
    public static final int shape_selection_param_selected_bg = R.drawable.shape_selection_param_selected_bg;
    public static final int unselectedBackground = R.drawable.unselected_background;
}
