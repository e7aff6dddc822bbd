package resources;

import com.ditie.portal.R;

/**
 * Resource ids (array) that the code reads under this name; each value comes from R.
 */
public final class ArrayIds {

    public static final int estateTabs = R.array.estateTabs;
}
