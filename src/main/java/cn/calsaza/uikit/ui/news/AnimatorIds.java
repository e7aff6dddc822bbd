package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Resource ids (animator) that the code reads under this name; each value comes from R.
 */
public final class AnimatorIds {
    public static final int enterAnimator = R.animator.enter_animator;
    public static final int exitAnimator = R.animator.animator_7f02000c;

    public static final int AnimatorRes = R.animator.animator_res;
    public static final int check_anim = R.animator.check_anim;
    public static final int check_scale = R.animator.check_scale;
    public static final int praise_scale = R.animator.praise_scale;
    public static final int upAnimation = R.animator.up_animation;
}
