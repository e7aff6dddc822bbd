package app.res3;

/**
 * Attribute resource ids kept as fixed ints and used as given.
 */
public final class AttrIds{
    public static final int firstId = 2130772053;
    public static final int secondId = 2130772054;
}
