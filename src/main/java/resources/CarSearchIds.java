package resources;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CarSearchIds {

    public static final int iv_vehicle_cover = R.id.iv_vehicle_cover;
    public static final int tv_price_item = R.id.tv_price_item;
    public static final int tv_vehicle_price = R.id.tv_vehicle_price;
    public static final int tv_vehicle_title = R.id.tv_vehicle_title;
    public static final int tv_vehicle_unit = R.id.tv_vehicle_unit;
}
