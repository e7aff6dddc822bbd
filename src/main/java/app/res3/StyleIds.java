package app.res3;

/**
 * Style resource ids kept as fixed ints and used as given.
 */
public final class StyleIds{
    public static final int firstStyleId = 2131886319;
    public static final int secondStyleId = 2131886858;
}
