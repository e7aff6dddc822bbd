package app.res;

/**
 * Holds a fixed animator resource id.
 */
public final class AnimatorIds {

    public static final int animatorId = 2130837516;
}
