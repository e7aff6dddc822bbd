package app.resource2;

/**
 * These fields are set in the static initializer rather than inline, so they are not compile-time
 * constants.
 */
public  final class ColorRes2 {
    public static final int colorPrimary;
    public static final int colorSecondary;
    public static final int colorDivider;

    static {
        colorPrimary = 2131099897;
        colorSecondary = 2131099937;
        colorDivider = 2131100700;
    }
}
