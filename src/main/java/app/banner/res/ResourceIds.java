package app.banner.res;

public final class ResourceIds {
    /**
     * Layout resource id kept as a fixed integer value.
     */
    public static final int nativeAdLayoutId    = 2131100700;
}
