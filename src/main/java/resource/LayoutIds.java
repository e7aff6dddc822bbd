package resource;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int loadingView = R.layout.loading_view;
}
