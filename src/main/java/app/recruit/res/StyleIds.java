/*
 * Copies twenty style ids from the generated R class into constants of the same names, so callers
 * can pick a style without referring to R. Because each initializer names an R field, renaming or
 * removing one of these styles stops this class from compiling.
 */
package app.recruit.res;

import com.ditie.portal.R;

/**
 * Resource ids (styles) that the code reads under this name; each value comes from R.
 */
public final class StyleIds {

    public static final int BottomDialog = R.style.BottomDialog;
    public static final int BottomDialogAnimation = R.style.BottomDialogAnimation;
    public static final int POPUP_ANIM = R.style.POPUP_ANIM;
    public static final int ask_dialog = R.style.ask_dialog;
    /**
     * bottomDialog and BottomDialog are distinct R fields, because Java names are case-sensitive,
     * so they may name different styles. The same holds for bottomDialogAnimation and
     * BottomDialogAnimation, so the exact case decides which style is used.
     */
    public static final int bottomDialog = R.style.bottomDialog;
    public static final int bottomDialogAnim = R.style.bottomDialogAnim;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static final int bottomDialogStyle = R.style.bottomDialogStyle;
    public static final int centerDialogAnimation = R.style.centerDialogAnimation;
    public static final int dialog = R.style.dialog;
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogStyle = R.style.dialogStyle;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int dialog_animation = R.style.dialog_animation;
    public static final int dialog_bottom = R.style.dialog_bottom;
    public static final int dialog_bottom_anim = R.style.dialog_bottom_anim;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int fullScreenDialogAnimation = R.style.fullScreenDialogAnimation;
    public static final int list_dialog = R.style.list_dialog;
    public static final int sheetDialog = R.style.sheetDialog;
}
