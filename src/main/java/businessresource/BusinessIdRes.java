package businessresource;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class BusinessIdRes {

    public static final int adv_tag_layout = R.id.adv_tag_layout;
    public static final int avatar_image = R.id.avatar_image;
}
