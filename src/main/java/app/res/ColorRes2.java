package app.res;

/**
 * Holds fixed color resource ids.
 */
public final class ColorRes2 {

    public static final int colorOne = 2131099741;

    public static final int colorTwo = 2131099937;

    public static final int colorThree = 2131100700;
}
