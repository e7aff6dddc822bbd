package res;

import com.ditie.portal.R;

/**
 * Resource ids (dimen, drawable) that the code reads under this name; each value comes from R.
 */
public final class DimenRes {

    public static final int cover_placeholder = R.drawable.cover_placeholder;
    public static final int j = R.drawable.j;
    public static final int k = R.drawable.k;
    public static final int nearby_address_divider = R.dimen.nearby_address_divider;
    public static final int placeholder_image = R.drawable.placeholder_image;
    public static final int sort_arrow_normal = R.drawable.sort_arrow_normal;
    public static final int sort_arrow_selected = R.drawable.sort_arrow_selected;
}
