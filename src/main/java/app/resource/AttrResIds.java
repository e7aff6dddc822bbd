package app.resource;

/**
 * Holds one attr resource id fixed at class load; it must match the built resources.
 */
public final class AttrResIds {
    public static final int ATTR_RES_ID;

    static {
        ATTR_RES_ID = 2130968792;
    }
}
