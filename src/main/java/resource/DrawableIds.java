package resource;

import com.ditie.portal.R;

/**
 * Resource ids (drawable, id) that the code reads under this name; each value comes from R.
 */
public final class DrawableIds {

    public static final int bg_filter_placeholder = R.id.bg_filter_placeholder;
    public static final int bg_lower_city_next = R.drawable.bg_lower_city_next;
    public static final int bg_lower_city_previous = R.drawable.bg_lower_city_previous;
    public static final int bg_lower_city_selected = R.drawable.bg_lower_city_selected;
    public static final int browse_icon = R.drawable.browse_icon;
    public static final int ic_video_pause = R.drawable.ic_video_pause;
    public static final int imagePlaceholder = R.id.imagePlaceholder;
    public static final int image_placeholder = R.id.image_placeholder;
    public static final int play_icon = R.drawable.play_icon;
}
