package app.res.ids2;

/**
 * Fixed theme resource id; it must match the generated resource table of this build.
 */
public final class ThemeResIds {
    public static final int resourceId = 2131100700;
}
