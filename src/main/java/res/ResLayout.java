package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class ResLayout {

    public static final int dialog_fragment_sfc_sort = R.layout.dialog_fragment_sfc_sort;
}
