package carres;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class CarLayoutIds {

    public static final int carModelTab = R.layout.car_model_tab;
}
