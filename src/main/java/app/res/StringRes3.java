package app.res;

/**
 * Holds fixed string resource ids.
 */
public final class StringRes3 {

    public static final int stringOne = 2131886318;

    public static final int stringTwo = 2131886858;
}
