package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Literal resource ids, valid only while they match the app's generated resource table.
 */
public final class AnimatorIds {
    public static final int enterAnimator = 2130837507;
    public static final int exitAnimator = 2130837516;

    // Looked up by name in R.
    public static final int AnimatorRes = R.animator.animator_res;
    public static final int check_anim = R.animator.check_anim;
    public static final int check_scale = R.animator.check_scale;
    public static final int praise_scale = R.animator.praise_scale;
    public static final int upAnimation = R.animator.up_animation;
}
