package app.recruit.res;

import com.ditie.portal.R;

/**
 * Resource ids (animator) that the code reads under this name; each value comes from R.
 */
public final class DrawableResIds {

    public static final int firstDrawableId = R.animator.first_drawable_id;
    public static final int secondDrawableId = R.animator.second_drawable_id;
}
