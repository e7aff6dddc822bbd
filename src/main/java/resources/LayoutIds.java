package resources;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int layoutTiebaDetailComment = R.layout.recycler_item_tieba_detail_comment;
    public static final int layoutTiebaDetailLowerComment = R.layout.recycler_item_tieba_detail_lower_comment;
    public static final int layoutTiebaDetailPraiseAvatar = R.layout.recycler_item_tieba_detail_praise_avatar;
    public static final int layoutTiebaHome = R.layout.fragment_tieba_home;
    public static final int layoutTiebaTab = R.layout.fragment_tieba_tab;
}
