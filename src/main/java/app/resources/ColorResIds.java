package app.resources;

/**
 * 颜色资源ID
 */
public final class ColorResIds {
    /**
     * Fixed resource id compiled into the app; it is valid only for this build's resources.
     */
    public static final int colorResId;

    static {
        colorResId = 2131100700;
    }
}
