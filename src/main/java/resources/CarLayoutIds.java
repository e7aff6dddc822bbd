package resources;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class CarLayoutIds {

    public static final int layout_no_data = R.layout.layout_no_data;
    public static final int recycler_item_car_personal_verhicle = R.layout.recycler_item_car_personal_verhicle;
    public static final int recycler_item_car_price = R.layout.recycler_item_car_price;
}
