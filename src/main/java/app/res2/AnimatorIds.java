package app.res2;

import com.ditie.portal.R;

/**
 * Resource ids (animator) that the code reads under this name; each value comes from R.
 */
public final class AnimatorIds {

    public static final int select_collect_animator = R.animator.select_collect_animator;
}
