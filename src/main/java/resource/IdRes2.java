package resource;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes2 {

    public static final int business_info_view = R.id.business_info_view;
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_image = R.id.iv_image;
    public static final int iv_indicator = R.id.iv_indicator;
    public static final int tv_collect_count = R.id.tv_collect_count;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int tv_title = R.id.tv_title;
}
