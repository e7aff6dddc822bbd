package app.banner;

/**
 * Compile-time int constants that Java copies into each caller. Changing a value takes effect only
 * in callers that are recompiled.
 */
public final class ImageIds {

    public static final int imageIdA = 2131231364;
    public static final int imageIdB = 2131231380;
    public static final int imageIdC = 2131232332;
    public static final int imageIdD = 2131232337;

}
