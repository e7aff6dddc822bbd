/*
 * Gives code colour resource ids under these names, each copied from R when the class loads.
 */
package resource;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class ColorRes {

    /**
     * colorSelected and color_selected point at two different R entries, as do divider and
     * dividerColor, so choosing one name of a pair over the other changes the colour used.
     */
    public static final int colorSelected = R.color.colorSelected;
    public static final int colorUnselected = R.color.colorUnselected;
    public static final int color_selected = R.color.color_selected;
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int hot_search_divider = R.color.hot_search_divider;
    public static final int itemNormalBackground = R.color.itemNormalBackground;
    public static final int itemSelectedBackground = R.color.itemSelectedBackground;
    public static final int recordTimelineBackground = R.color.recordTimelineBackground;
    public static final int recordTimelineColor = R.color.recordTimelineColor;
}
