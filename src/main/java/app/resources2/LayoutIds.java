package app.resources2;

import com.ditie.portal.R;

/**
 * Holds an array id and a layout id.
 */
public final class LayoutIds {

    public static final int arrayId = 2130903045;

    // Looked up by name in R.
    public static final int specialEstateLayout = R.layout.special_estate_layout;
}
