package app.resourceids;

/**
 * Compile-time int constants like this are copied into each class that reads them, so callers must
 * be recompiled when the value changes.
 */
public final class ConfigIds {

    public static final int appConfigId = 2131100700;

}
