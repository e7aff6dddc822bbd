package app.recruit.res;

import com.ditie.portal.R;

/**
 * Fixed color ids; thirdColorId equals ThemeResIds.resourceId.
 */
public final class ColorResIds {
    public static final int firstColorId = 2131099897;
    public static final int secondColorId = 2131099937;
    public static final int thirdColorId = 2131100700;

    // Looked up by name in R.
    public static final int color_divider = R.color.color_divider;
    public static final int color_third = R.color.color_third;
    public static final int divider = R.color.divider;
    public static final int dividerBackground = R.color.dividerBackground;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_color = R.color.divider_color;
}
