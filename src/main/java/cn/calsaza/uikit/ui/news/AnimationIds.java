package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Literal resource ids, valid only while they match the app's generated resource table.
 */
public final class AnimationIds {
    public static final int enterAnim = 2130771992;
    public static final int exitAnim = 2130772005;
    public static final int holdAnim = 2130772006;

    // Looked up by name in R.
    public static final int follow_scale = R.anim.follow_scale;
    public static final int hintEnter = R.anim.hint_enter;
    public static final int hintExit = R.anim.hint_exit;
}
