package app.resources2;

/**
 * Holds a single layout id constant.
 */
public final class LayoutIds {

    public static final int layoutId = 2130903045;
}
