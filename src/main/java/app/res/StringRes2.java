package app.res;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes2 {

    public static final int browseCountPrefix = R.string.browseCountPrefix;
    public static final int sfc_info_count = R.string.sfc_info_count;
    public static final int sfc_newest_post = R.string.sfc_newest_post;
}
