/*
 * Collects color resource ids from the generated R class as named constants, plus one literal id,
 * firstId, kept as a fixed number.
 */
package app.resources2;

import com.ditie.portal.R;

public final class ResourceIds {

    public static final int firstId = 2131099820;

    public static final int colorSecondary = R.color.colorSecondary;

    public static final int colorDivider = R.color.colorDivider;

    // Looked up by name in R.
    public static final int a = R.color.a;
    public static final int b = R.color.b;
    public static final int dividerColor = R.color.dividerColor;
}
