package app.recruit.res;

import com.ditie.portal.R;

/**
 * Fixed animation resource id, tied to the resource table of this build.
 */
public final class AnimResIds {
    public static final int animId = 2130772014;

    // Looked up by name in R.
    public static final int uikit_login_show_bottom_anim = R.anim.uikit_login_show_bottom_anim;
}
