package app.res;

/**
 * Holds a fixed style resource id.
 */
public final class StyleRes {

    public static final int styleId = 2130772008;
}
