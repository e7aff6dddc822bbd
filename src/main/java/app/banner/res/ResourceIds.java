package app.banner.res;

import com.ditie.portal.R;

public final class ResourceIds {
    /**
     * Layout resource id kept as a fixed integer value.
     */
    public static final int nativeAdLayoutId    = 2131100700;

    // Looked up by name in R.
    public static final int dividerColor = R.color.dividerColor;
}
