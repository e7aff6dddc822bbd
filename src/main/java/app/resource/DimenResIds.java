package app.resource;

/**
 * Two dimen resource ids set once at class load and never changed after.
 */
public final class DimenResIds {
    public static final int FIRST_DIMEN_RES_ID;
    public static final int SECOND_DIMEN_RES_ID;

    static {
        FIRST_DIMEN_RES_ID = 2131165333;
        SECOND_DIMEN_RES_ID = 2131165335;
    }
}
