package app.res;

/**
 * Holds a fixed drawable resource id.
 */
public final class DrawableRes2 {

    public static final int drawableId = 2130837516;
}
