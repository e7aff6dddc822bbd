package b1;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class CarLayoutIds {

    public static final int car_tab_item = R.layout.car_tab_item;
    public static final int fragment_car_home = R.layout.fragment_car_home;
}
