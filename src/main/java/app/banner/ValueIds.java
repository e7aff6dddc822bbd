package app.banner;

/**
 * A holder for one compile-time int constant. Java copies its value into each class that uses it.
 */
public final class ValueIds {

    public static final int valueId = 2131100700;

}
