package cn.calsaza.uikit.ui.news;

/**
 * Literal resource ids, valid only while they match the app's generated resource table.
 */
public final class AnimatorIds {
    public static final int enterAnimator = 2130837507;
    public static final int exitAnimator = 2130837516;
}
