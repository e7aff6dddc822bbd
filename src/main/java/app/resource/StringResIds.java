package app.resource;

/**
 * Single string resource id assigned once at class load.
 */
public final class StringResIds {
    public static final int STRING_RES_ID;

    static {
        STRING_RES_ID = 2131623941;
    }
}
