package l;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LocationInfoLayouts {

    public static final int locationInfo = R.layout.location_info;
}
