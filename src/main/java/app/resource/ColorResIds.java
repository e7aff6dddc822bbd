package app.resource;

/**
 * Two color resource ids set once at class load and never changed after.
 */
public final class ColorResIds {
    public static final int COLOR_PRIMARY_RES_ID;
    public static final int COLOR_ACCENT_RES_ID;

    static {
        COLOR_PRIMARY_RES_ID = 2131165333;
        COLOR_ACCENT_RES_ID = 2131165335;
    }
}
