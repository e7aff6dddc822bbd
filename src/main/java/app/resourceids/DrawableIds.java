package app.resourceids;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class DrawableIds {

    public static final int placeholder = R.id.placeholder;
}
