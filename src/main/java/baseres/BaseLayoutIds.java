package baseres;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BaseLayoutIds {

    public static final int view_loading = R.layout.view_loading;
}
