package app.resources;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringIds {

    public static final int home_making_more = R.string.home_making_more;
    public static final int home_making_nanny = R.string.home_making_nanny;
    public static final int home_making_newest_post = R.string.home_making_newest_post;
    public static final int home_making_recommend_business = R.string.home_making_recommend_business;
}
