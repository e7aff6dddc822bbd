package app.resource;

/**
 * Holds one layout resource id fixed at class load; it must match the built resources.
 */
public final class LayoutResIds {
    public static final int LAYOUT_RES_ID;

    static {
        LAYOUT_RES_ID = 2130968792;
    }
}
