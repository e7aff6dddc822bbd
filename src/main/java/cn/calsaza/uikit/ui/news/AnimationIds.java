package cn.calsaza.uikit.ui.news;

/**
 * Literal resource ids, valid only while they match the app's generated resource table.
 */
public final class AnimationIds {
    public static final int enterAnim = 2130771992;
    public static final int exitAnim = 2130772005;
    public static final int holdAnim = 2130772006;
}
