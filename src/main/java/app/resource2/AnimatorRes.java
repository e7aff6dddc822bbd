package app.resource2;

import com.ditie.portal.R;

/**
 * Resource ids (animator) that the code reads under this name; each value comes from R.
 */
public final class AnimatorRes {

    public static final int fadeInAnimator = R.animator.fade_in_animator;
    public static final int fadeOutAnimator = R.animator.fade_out_animator;
    public static final int hide = R.animator.hide;
    public static final int shakeAnimator = R.animator.shake_animator;
    public static final int show = R.animator.show;
    public static final int upAnim = R.animator.up_anim;
}
