package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Resource ids (anim) that the code reads under this name; each value comes from R.
 */
public final class AnimationIds {
    public static final int enterAnim = R.anim.anim_7f010018;
    public static final int exitAnim = R.anim.anim_7f010025;
    public static final int holdAnim = R.anim.anim_7f010026;

    public static final int follow_scale = R.anim.follow_scale;
    public static final int hintEnter = R.anim.hint_enter;
    public static final int hintExit = R.anim.hint_exit;
}
