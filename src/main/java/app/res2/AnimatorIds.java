/*
 * Holds one fixed int constant, likeAnimator, written as a literal instead of being read from R.
 */
package app.res2;

public final class AnimatorIds {

    public static final int likeAnimator = 2130837516;

}
