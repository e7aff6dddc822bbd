package app.resource;

/**
 * Single mipmap resource id assigned once at class load.
 */
public final class MipmapResIds {
    public static final int MIPMAP_RES_ID;

    static {
        MIPMAP_RES_ID = 2131623941;
    }
}
