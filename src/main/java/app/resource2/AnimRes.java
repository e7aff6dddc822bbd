/*
 * Holds one animation resource id as a static int constant.
 */
package app.resource2;

public final class AnimRes {
    public static final int animId;

    static {
        animId = 2130772004;
    }
}
