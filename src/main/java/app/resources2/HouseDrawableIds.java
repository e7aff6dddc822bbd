/*
 * Gives the house screens their drawable resource ids under importable names, each copied from one
 * R.drawable value.
 */
package app.resources2;

import com.ditie.portal.R;

/**
 * Resource ids (drawable, id) that the code reads under this name; each value comes from R.
 */
public final class HouseDrawableIds {

    /**
     * DIVIDER and listDivider hold the same drawable, as do b and g, and ic_activity_placeholder
     * and ic_image_placeholder. Changing one field's target splits its pair without touching the
     * other field.
     */
    public static final int DIVIDER = R.drawable.divider_size_normal;
    public static final int b = R.drawable.cover_placeholder;
    public static final int g = R.drawable.cover_placeholder;
    public static final int h = R.drawable.h;
    public static final int i = R.drawable.i;
    public static final int ic_activity_placeholder = R.drawable.ic_image_placeholder;
    public static final int ic_avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int ic_image_placeholder = R.drawable.ic_image_placeholder;
    public static final int ic_job_title_one = R.drawable.ic_job_title_one;
    public static final int ic_job_title_two = R.drawable.ic_job_title_two;
    public static final int ic_top_badge = R.drawable.ic_top_badge;
    public static final int j = R.drawable.j;
    public static final int k = R.drawable.k;
    public static final int listDivider = R.drawable.divider_size_normal;
}
