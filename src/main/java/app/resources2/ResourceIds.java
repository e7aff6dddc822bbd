package app.resources2;

import com.ditie.portal.R;

/**
 * Holds three id constants used by the resource package.
 */
public final class ResourceIds {

    public static final int firstId = 2131099820;

    public static final int secondId = 2131099937;

    public static final int thirdId = 2131100700;

    // Looked up by name in R.
    public static final int a = R.color.a;
    public static final int b = R.color.b;
    public static final int dividerColor = R.color.dividerColor;
}
