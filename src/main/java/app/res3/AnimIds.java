package app.res3;

/**
 * Animation resource ids kept as fixed ints and used as given.
 */
public final class AnimIds{
    public static final int enterAnim = 2130772053;
    public static final int exitAnim = 2130772054;
}
