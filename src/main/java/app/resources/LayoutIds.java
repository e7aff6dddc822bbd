package app.resources;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int fragment_home_making_home = R.layout.fragment_home_making_home;
    public static final int item_home_making_tab = R.layout.item_home_making_tab;
}
