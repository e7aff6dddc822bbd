package app.resources2;

/**
 * Holds three id constants used by the resource package.
 */
public final class ResourceIds {

    public static final int firstId = 2131099820;

    public static final int secondId = 2131099937;

    public static final int thirdId = 2131100700;
}
