/*
 * Holds one int constant per colour resource used by the news screens, each read straight from R.
 * Names that look alike, such as divider, dividerColor, color_divider, news_divider and
 * reply_divider, point at separate colour resources and can differ.
 */
package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Resource ids (color, id) that the code reads under this name; each value comes from R.
 */
public final class NewsColorIds {

    public static final int BACKGROUND_ALT = R.color.BACKGROUND_ALT;
    public static final int BACKGROUND_DEFAULT = R.color.BACKGROUND_DEFAULT;
    public static final int categoryNormal = R.color.categoryNormal;
    public static final int categorySelected = R.color.categorySelected;
    public static final int color_divider = R.color.color_divider;
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    /**
     * f and g are taken as they stand from the colour resources of the same names.
     */
    public static final int f = R.color.f;
    public static final int follow_text_color = R.color.follow_text_color;
    public static final int g = R.color.g;
    /**
     * The news-prefixed category colours are resources of their own, apart from categoryNormal and
     * categorySelected above.
     */
    public static final int newsCategoryNormal = R.color.newsCategoryNormal;
    public static final int newsCategorySelected = R.color.newsCategorySelected;
    public static final int news_divider = R.color.news_divider;
    public static final int reply_divider = R.color.reply_divider;
    public static final int reply_input_text_focused = R.color.reply_input_text_focused;
    public static final int reply_input_text_normal = R.color.reply_input_text_normal;
    public static final int source_background = R.color.source_background;
    public static final int textColorDefault = R.color.textColorDefault;
    public static final int textColorFocused = R.color.textColorFocused;
    public static final int theme_color = R.color.theme_color;
}
