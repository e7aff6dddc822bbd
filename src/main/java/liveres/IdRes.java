package liveres;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes {

    public static final int avatar_image = R.id.avatar_image;
    public static final int content_text = R.id.content_text;
    public static final int name_text = R.id.name_text;
}
