package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes2 {

    public static final int footer_loading = R.id.footer_loading;
    public static final int iv_placeholder = R.id.iv_placeholder;
    public static final int recycler_view = R.id.recycler_view;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int tv_count = R.id.tv_count;
    public static final int tv_title = R.id.tv_title;
}
