package app.resources;

import com.ditie.portal.R;

/**
 * Resource ids (drawable, id) that the code reads under this name; each value comes from R.
 */
public final class DrawableIds {

    public static final int ic_home_making_more = R.id.ic_home_making_more;
    public static final int ic_home_making_nanny = R.id.ic_home_making_nanny;
    public static final int ic_search = R.drawable.ic_search;
}
