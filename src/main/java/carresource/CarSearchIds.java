package carresource;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CarSearchIds {

    public static final int search_cancel = R.id.search_cancel;
    public static final int search_clear = R.id.search_clear;
    public static final int search_container = R.id.search_container;
    public static final int search_edit = R.id.search_edit;
}
