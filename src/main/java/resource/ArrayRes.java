package resource;

import com.ditie.portal.R;

/**
 * Resource ids (array) that the code reads under this name; each value comes from R.
 */
public final class ArrayRes {

    public static final int record_tab_titles = R.array.record_tab_titles;
}
