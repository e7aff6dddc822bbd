package resources;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ViewIds {

    public static final int emptyId = R.id.emptyId;
    public static final int moreId = R.id.moreId;
    public static final int pagerId = R.id.pagerId;
    public static final int recyclerId = R.id.recyclerId;
    public static final int tabLayoutId = R.id.tabLayoutId;
    public static final int titleId = R.id.titleId;
    public static final int viewMoreId = R.id.viewMoreId;
}
