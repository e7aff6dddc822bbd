package resource;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ViewIds {

    public static final int layout_close = R.id.layout_close;
    public static final int record_hint_view = R.id.record_hint_view;
    public static final int record_view = R.id.record_view;
}
