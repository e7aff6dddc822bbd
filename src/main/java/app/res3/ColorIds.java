package app.res3;

/**
 * Color resource id kept as a fixed int and used as given.
 */
public final class ColorIds{
    public static final int colorId = 2131100700;
}
