package res;

import com.ditie.portal.R;

/**
 * Resource ids (color, string, style) that the code reads under this name; each value comes from R.
 */
public final class StringRes3 {

    public static final int coupon_dialog_animation = R.style.coupon_dialog_animation;
    public static final int coupon_dialog_theme = R.style.coupon_dialog_theme;
    public static final int coverPlaceholder = R.drawable.cover_placeholder;
    public static final int coverPlaceholderLarge = R.drawable.cover_placeholder;
    public static final int divider = R.color.divider;
}
