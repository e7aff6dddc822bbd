package app.res.ids2;

/**
 * Fixed icon resource ids; they go stale if the resources are regenerated.
 */
public final class IconResIds {
    public static final int firstIconId = 2131231380;
    public static final int secondIconId = 2131232299;
}
