package app.resource;

import com.ditie.portal.R;

/**
 * Resource ids (animator) that the code reads under this name; each value comes from R.
 */
public final class AnimatorIds {

    public static final int neverAskHintHide = R.animator.never_ask_hint_hide;
    public static final int recordButtonAnimator = R.animator.record_button_animator;
    public static final int requestHintHide = R.animator.request_hint_hide;
    public static final int requestHintShow = R.animator.request_hint_show;
    public static final int select_collect_animator = R.animator.select_collect_animator;
    public static final int tabDeselect = R.animator.tab_deselect;
    public static final int tabSelect = R.animator.tab_select;
    public static final int up_animator = R.animator.up_animator;
}
