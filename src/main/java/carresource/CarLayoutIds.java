package carresource;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class CarLayoutIds {

    public static final int view_car_search = R.layout.view_car_search;
}
