/*
 * Color resource ids taken from the generated R class, so each constant follows R rather than a
 * hard-coded number; RecruitFamousEnterpriseView uses colorDivider for both of its divider paints.
 */
package app.recruit.res;

import com.ditie.portal.R;

/**
 * Fixed color ids; colorDivider equals app.res.ids2.DividerColorIds.colorDivider.
 */
public final class ColorResIds {
    /**
     * Removing any referenced color resource makes this class fail to compile.
     */
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorSecondary = R.color.colorSecondary;
    public static final int colorDivider = R.color.colorDivider;

    // Looked up by name in R.
    public static final int color_divider = R.color.color_divider;
    public static final int color_third = R.color.color_third;
    public static final int divider = R.color.divider;
    public static final int dividerBackground = R.color.dividerBackground;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_color = R.color.divider_color;
}
