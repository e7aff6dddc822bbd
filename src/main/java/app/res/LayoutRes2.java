package app.res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes2 {

    public static final int fragment_sfc_home = R.layout.fragment_sfc_home;
    public static final int sfcAutoBannerLayout = R.layout.sfc_auto_banner_layout;
    public static final int sfcInfoTargetAddressView = R.layout.sfc_info_target_address_view;
    public static final int sfcParamsView = R.layout.sfc_params_view;
    public static final int sfcSearchView = R.layout.sfc_search_view;
    public static final int sfcSpecialTag = R.layout.sfc_special_tag;
    public static final int sfcStickySearchView = R.layout.sfc_sticky_search_view;
}
