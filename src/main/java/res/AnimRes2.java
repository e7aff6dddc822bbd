package res;

import com.ditie.portal.R;

/**
 * Resource ids (animator) that the code reads under this name; each value comes from R.
 */
public final class AnimRes2 {

    public static final int likeAnimator = R.animator.like_animator;
}
