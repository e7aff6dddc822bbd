/*
 * Two fixed animator resource ids held as plain integer constants.
 */
package app.recruit.res;

public final class AnimatorResIds {
    public static final int firstAnimatorId = 2130837517;
    public static final int secondAnimatorId = 2130837518;
}
