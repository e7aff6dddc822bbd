/*
 * Maps each style resource id from the generated R class to a public int constant of the same
 * name, so callers can name styles without referring to R.
 */
package app.resource2;

import com.ditie.portal.R;

/**
 * Resource ids (style) that the code reads under this name; each value comes from R.
 */
public final class StyleRes {

    /**
     * Each value is read straight from R.style, so a renamed or removed style stops this class
     * compiling rather than failing at run time.
     */
    public static final int animationBottomUp = R.style.animationBottomUp;
    public static final int bottomDialog = R.style.bottomDialog;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static final int bottomDialogTheme = R.style.bottomDialogTheme;
    /**
     * bottom_dialog and bottomDialog are separate constants, each tied to its own R entry of
     * matching spelling.
     */
    public static final int bottom_dialog = R.style.bottom_dialog;
    public static final int bottom_dialog_animation = R.style.bottom_dialog_animation;
    public static final int categoryDialogStyle = R.style.categoryDialogStyle;
    public static final int categoryWindowAnimation = R.style.categoryWindowAnimation;
    public static final int dialogFullScreen = R.style.dialogFullScreen;
    public static final int dialogStyleFullScreen = R.style.dialogStyleFullScreen;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int filterDialogAnimation = R.style.filterDialogAnimation;
    public static final int posterDialogAnimation = R.style.posterDialogAnimation;
    public static final int posterWindowAnimation = R.style.posterWindowAnimation;
    public static final int retweetDialogTheme = R.style.retweetDialogTheme;
    public static final int windowAnimation = R.style.windowAnimation;
}
