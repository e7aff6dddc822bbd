package app.resource;

/**
 * Single drawable resource id assigned in a static block and read as a constant.
 */
public final class DrawableResIds {
    public static final int DRAWABLE_RES_ID;

    static {
        DRAWABLE_RES_ID = 2131296259;
    }
}
