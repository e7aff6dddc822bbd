package res;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class MarriageDrawableIds {

    public static final int hotelTagBgFirst = R.drawable.hotel_tag_bg_first;
    public static final int hotelTagBgSecond = R.drawable.hotel_tag_bg_second;
    public static final int hotelTagBgThird = R.drawable.hotel_tag_bg_third;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int indicatorSelector = R.drawable.indicator_selector;
    public static final int tagBackgroundFirst = R.drawable.tag_background_first;
    public static final int tagBackgroundSecond = R.drawable.tag_background_second;
    public static final int tagBackgroundThird = R.drawable.tag_background_third;
}
