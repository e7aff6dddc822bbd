package app.res2;

/**
 * A holder for one compile-time int constant. Java copies its value into each class that uses it.
 */
public final class IconIds {

    public static final int iconId = 2130837516;

}
