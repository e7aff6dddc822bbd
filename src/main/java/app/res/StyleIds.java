package app.res;

/**
 * Holds fixed style resource ids.
 */
public final class StyleIds {

    public static final int styleOne = 2131886318;

    public static final int styleTwo = 2131886858;
}
