/*
 * Re-exports thirty-six color ids from R under their own names. These ints are resource ids, not
 * colors, so drawing code must resolve them first, for example with ContextCompat.getColor.
 * Passing an id where an ARGB value is expected paints a wrong color without any error.
 */
package app.resource;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class ColorRes2 {

    public static final int color_divider = R.color.color_divider;
    /**
     * Several divider colors sit side by side here as separate R fields, including divider,
     * dividerColor, divider_color, divider_line and color_divider. Each can hold its own value, so
     * changing one leaves the others as they were.
     */
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_color = R.color.divider_color;
    public static final int divider_line = R.color.divider_line;
    public static final int filterDividerColor = R.color.filterDividerColor;
    public static final int gray = R.color.gray;
    public static final int lower_city_background = R.color.lower_city_background;
    public static final int navItemTextNormal = R.color.navItemTextNormal;
    public static final int navItemTextSelected = R.color.navItemTextSelected;
    public static final int normalText = R.color.normalText;
    public static final int rateTextNormal = R.color.rateTextNormal;
    public static final int rateTextSelected = R.color.rateTextSelected;
    public static final int rent_divider = R.color.rent_divider;
    public static final int ring_background = R.color.ring_background;
    /**
     * A color resource may be a color state list rather than a single color. Resolving it with
     * getColor then gives its default color, and state-based selection needs getColorStateList
     * instead.
     */
    public static final int ring_progress = R.color.ring_progress;
    public static final int sale_state_on_sale_text = R.color.sale_state_on_sale_text;
    public static final int sale_state_text = R.color.sale_state_text;
    public static final int selectedText = R.color.selectedText;
    public static final int share_divider = R.color.share_divider;
    /**
     * Selected and unselected text colors are kept as separate ids, as with navItemText, rateText
     * and tab_text, so a view that changes state must choose the id for each state itself.
     */
    public static final int tab_text_selected = R.color.tab_text_selected;
    public static final int tab_text_unselected = R.color.tab_text_unselected;
    public static final int tagDivider = R.color.tagDivider;
    public static final int textColor = R.color.textColor;
    public static final int textColorPrimary = R.color.textColorPrimary;
    public static final int theme_light_text = R.color.theme_light_text;
    public static final int timeline_background_color = R.color.timeline_background_color;
    public static final int timeline_color = R.color.timeline_color;
    public static final int timeline_color_first = R.color.timeline_color_first;
    public static final int timeline_divider_color = R.color.timeline_divider_color;
    public static final int timeline_select_color = R.color.timeline_select_color;
    public static final int tintedText = R.color.tintedText;
    public static final int titleTextDefault = R.color.titleTextDefault;
    public static final int titleTextWhite = R.color.titleTextWhite;
    public static final int title_text_transparent_style = R.color.title_text_transparent_style;
    public static final int title_text_white_style = R.color.title_text_white_style;
}
