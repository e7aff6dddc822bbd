package app.banner.res;

import com.ditie.portal.R;

public final class ResourceIds {
    /**
     * Color resource id kept as a fixed integer value.
     */
    public static final int colorDivider = R.color.colorDivider;

    // Looked up by name in R.
    public static final int dividerColor = R.color.dividerColor;
}
