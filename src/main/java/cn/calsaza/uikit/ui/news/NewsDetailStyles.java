/*
 * Holds one int constant per style resource used by the news detail dialogs, each read straight
 * from R. Look-alike names such as DIALOG_THEME and dialogTheme, or bottomDialogAnimation and
 * dialogBottomAnimation, are separate styles.
 */
package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Resource ids (style) that the code reads under this name; each value comes from R.
 */
public final class NewsDetailStyles {

    public static final int DIALOG_THEME = R.style.DIALOG_THEME;
    public static final int FADE_ANIM = R.style.FADE_ANIM;
    public static final int SLIDE_UP_ANIM = R.style.SLIDE_UP_ANIM;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static final int dialogBottomAnimation = R.style.dialogBottomAnimation;
    public static final int dialogStyle = R.style.dialogStyle;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int posterDialogTheme = R.style.posterDialogTheme;
    public static final int reply_dialog_animation = R.style.reply_dialog_animation;
    public static final int reply_dialog_theme = R.style.reply_dialog_theme;
    public static final int windowAnimation = R.style.windowAnimation;
}
