package app.res2;

import com.ditie.portal.R;

/**
 * Resource ids (style) that the code reads under this name; each value comes from R.
 */
public final class StyleRes {

    public static final int bottomDialog = R.style.bottomDialog;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static final int categoryDialogStyle = R.style.categoryDialogStyle;
    public static final int categoryWindowAnimation = R.style.categoryWindowAnimation;
    public static final int dialogStyleFullScreen = R.style.dialogStyleFullScreen;
    public static final int posterWindowAnimation = R.style.posterWindowAnimation;
}
