/*
 * Re-exports fifty style ids from R, keeping each R name unchanged. Java names are case-sensitive,
 * so pairs such as BottomDialogAnimation and bottomDialogAnimation are different fields and may
 * point at different styles. Using the wrong case still compiles but applies the other style.
 */
package app.resource;

import com.ditie.portal.R;

/**
 * Resource ids (style) that the code reads under this name; each value comes from R.
 */
public final class StyleIds {

    /**
     * Style ids carry no type checking. An int from this class is accepted anywhere an int
     * resource id is, so only the calling code keeps styles apart from other kinds of resources.
     */
    public static final int BottomDialogAnimation = R.style.BottomDialogAnimation;
    public static final int BottomDialogFragmentAnimation = R.style.BottomDialogFragmentAnimation;
    public static final int BottomDialogStyle = R.style.BottomDialogStyle;
    public static final int BottomToTopAnimation = R.style.BottomToTopAnimation;
    public static final int CommonDialog = R.style.CommonDialog;
    public static final int MMDialog = R.style.MMDialog;
    public static final int ProgressDialogStyle = R.style.ProgressDialogStyle;
    public static final int SmallShareDialogFragmentAnimation = R.style.SmallShareDialogFragmentAnimation;
    public static final int SmallShareDialogFragmentStyle = R.style.SmallShareDialogFragmentStyle;
    public static final int announce_dialog_anim = R.style.announce_dialog_anim;
    /**
     * bottomDialog, bottom_dialog and BottomDialogStyle differ only in spelling and are separate
     * resources. The same is true of dialogTheme and dialog_theme, and of dialogAnimation and
     * dialog_animation.
     */
    public static final int bottomDialog = R.style.bottomDialog;
    /**
     * This constant reads the same R field as its namesake in app.recruit.res.StyleIds, so the two
     * always hold the same value, and changing that style affects users of both.
     */
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static final int bottomDimDialog = R.style.bottomDimDialog;
    public static final int bottom_dialog = R.style.bottom_dialog;
    public static final int bottom_dialog_animation = R.style.bottom_dialog_animation;
    /**
     * These single-letter fields copy R.style.c, R.style.g, R.style.l and R.style.n, so their
     * names follow the resource names exactly.
     */
    public static final int c = R.style.c;
    public static final int centerDialog = R.style.centerDialog;
    public static final int centerDialogAnimation = R.style.centerDialogAnimation;
    public static final int custom_dialog = R.style.custom_dialog;
    public static final int dialogAnim = R.style.dialogAnim;
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int dialog_anim_bottom = R.style.dialog_anim_bottom;
    public static final int dialog_animation = R.style.dialog_animation;
    public static final int dialog_bottom = R.style.dialog_bottom;
    public static final int dialog_custom = R.style.dialog_custom;
    public static final int dialog_style = R.style.dialog_style;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int dimDialog = R.style.dimDialog;
    public static final int g = R.style.g;
    public static final int hintDialogTheme = R.style.hintDialogTheme;
    public static final int hintWindowAnimation = R.style.hintWindowAnimation;
    public static final int l = R.style.l;
    public static final int n = R.style.n;
    public static final int payDialogAnimation = R.style.payDialogAnimation;
    public static final int payDialogStyle = R.style.payDialogStyle;
    public static final int pay_success_animation = R.style.pay_success_animation;
    public static final int plainDialog = R.style.plainDialog;
    public static final int popupDialogTheme = R.style.popupDialogTheme;
    public static final int popupWindowAnimation = R.style.popupWindowAnimation;
    public static final int privacyDialog = R.style.privacyDialog;
    public static final int reportDialogAnimation = R.style.reportDialogAnimation;
    public static final int reward_success_animation = R.style.reward_success_animation;
    public static final int searchDialogStyle = R.style.searchDialogStyle;
    public static final int share_dialog = R.style.share_dialog;
    public static final int share_dialog_animation = R.style.share_dialog_animation;
    public static final int tip_dialog_theme = R.style.tip_dialog_theme;
    public static final int toggle_city_dialog_anim = R.style.toggle_city_dialog_anim;
    public static final int topDialog = R.style.topDialog;
    public static final int topDialogAnimation = R.style.topDialogAnimation;
}
