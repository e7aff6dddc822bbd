package app.recruit.res;

/**
 * Fixed animation resource id, tied to the resource table of this build.
 */
public final class AnimResIds {
    public static final int animId = 2130772014;
}
