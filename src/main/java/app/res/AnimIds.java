package app.res;

/**
 * Holds a fixed animation resource id.
 */
public final class AnimIds {

    public static final int swapAnim = 2130772008;
}
