package businessresource;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BusinessLayoutRes {

    public static final int item_business_ad = R.layout.item_business_ad;
    public static final int item_business_avatar = R.layout.item_business_avatar;
    public static final int item_no_data = R.layout.item_no_data;
}
