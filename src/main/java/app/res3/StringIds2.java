package app.res3;

/**
 * String resource ids kept as fixed ints and used as given.
 */
public final class StringIds2{
    public static final int firstStringId = 2131886319;
    public static final int secondStringId = 2131886858;
}
