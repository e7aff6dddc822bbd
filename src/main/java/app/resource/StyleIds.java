package app.resource;

import com.ditie.portal.R;

/**
 * Resource ids (id, style) that the code reads under this name; each value comes from R.
 */
public final class StyleIds {

    public static final int BottomDialogAnimation = R.style.BottomDialogAnimation;
    public static final int BottomDialogFragmentAnimation = R.style.BottomDialogFragmentAnimation;
    public static final int BottomDialogStyle = R.id.BottomDialogStyle;
    public static final int BottomToTopAnimation = R.style.BottomToTopAnimation;
    public static final int CommonDialog = R.id.CommonDialog;
    public static final int MMDialog = R.id.MMDialog;
    public static final int ProgressDialogStyle = R.id.ProgressDialogStyle;
    public static final int SmallShareDialogFragmentAnimation = R.style.SmallShareDialogFragmentAnimation;
    public static final int SmallShareDialogFragmentStyle = R.id.SmallShareDialogFragmentStyle;
    public static final int announce_dialog_anim = R.style.announce_dialog_anim;
    public static final int bottomDialog = R.id.bottomDialog;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static final int bottomDimDialog = R.id.bottomDimDialog;
    public static final int bottom_dialog = R.id.bottom_dialog;
    public static final int bottom_dialog_animation = R.style.bottom_dialog_animation;
    public static final int c = R.id.c;
    public static final int centerDialog = R.style.centerDialog;
    public static final int centerDialogAnimation = R.style.centerDialogAnimation;
    public static final int custom_dialog = R.id.custom_dialog;
    public static final int dialogAnim = R.style.dialogAnim;
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogTheme = R.id.dialogTheme;
    public static final int dialog_anim_bottom = R.style.dialog_anim_bottom;
    public static final int dialog_animation = R.style.dialog_animation;
    public static final int dialog_bottom = R.id.dialog_bottom;
    public static final int dialog_custom = R.id.dialog_custom;
    public static final int dialog_style = R.id.dialog_style;
    public static final int dialog_theme = R.id.dialog_theme;
    public static final int dimDialog = R.id.dimDialog;
    public static final int g = R.id.g;
    public static final int hintDialogTheme = R.id.hintDialogTheme;
    public static final int hintWindowAnimation = R.style.hintWindowAnimation;
    public static final int l = R.style.l;
    public static final int n = R.style.n;
    public static final int payDialogAnimation = R.style.payDialogAnimation;
    public static final int payDialogStyle = R.id.payDialogStyle;
    public static final int pay_success_animation = R.style.pay_success_animation;
    public static final int plainDialog = R.id.plainDialog;
    public static final int popupDialogTheme = R.id.popupDialogTheme;
    public static final int popupWindowAnimation = R.style.popupWindowAnimation;
    public static final int privacyDialog = R.id.privacyDialog;
    public static final int reportDialogAnimation = R.id.reportDialogAnimation;
    public static final int reward_success_animation = R.style.reward_success_animation;
    public static final int searchDialogStyle = R.id.searchDialogStyle;
    public static final int share_dialog = R.id.share_dialog;
    public static final int share_dialog_animation = R.style.share_dialog_animation;
    public static final int tip_dialog_theme = R.id.tip_dialog_theme;
    public static final int toggle_city_dialog_anim = R.style.toggle_city_dialog_anim;
    public static final int topDialog = R.id.topDialog;
    public static final int topDialogAnimation = R.style.topDialogAnimation;
}
