/*
 * Names color resources, each copied from R.color. The values are resource ids, not ARGB colors,
 * so they must be resolved through a context or resources before being applied to a view.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class ColorRes2 {

    public static final int colorDivider = R.color.colorDivider;
    public static final int devider_color = R.color.devider_color;
    /**
     * divider, dividerColor and white read the same R.color entries as ColorIds, so the fields in
     * both classes hold equal values.
     */
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_color = R.color.divider_color;
    public static final int follow_text_color = R.color.follow_text_color;
    public static final int footerBgGrid = R.color.footerBgGrid;
    public static final int footerBgList = R.color.footerBgList;
    public static final int linkVideoBackground = R.color.linkVideoBackground;
    public static final int postText = R.color.postText;
    public static final int special_tag_divider = R.color.special_tag_divider;
    public static final int tab_text_selected = R.color.tab_text_selected;
    public static final int takeout_divider = R.color.takeout_divider;
    public static final int theme_black2 = R.color.theme_black2;
    public static final int white = R.color.white;
}
