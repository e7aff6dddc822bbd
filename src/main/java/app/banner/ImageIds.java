/*
 * Holds int constants for images. imageIdA to imageIdD are fixed literals, rising and all
 * distinct. The four named fields below copy R.drawable entries of the same name, so they follow
 * the resource build.
 */
package app.banner;

import com.ditie.portal.R;

public final class ImageIds {

    public static final int imageIdA = 2131231364;
    public static final int imageIdB = 2131231380;
    public static final int imageIdC = 2131232332;
    public static final int imageIdD = 2131232337;

    // Looked up by name in R.
    public static final int bg_avatar_business = R.drawable.bg_avatar_business;
    public static final int bg_avatar_normal = R.drawable.bg_avatar_normal;
    public static final int ic_follow_add = R.drawable.ic_follow_add;
    public static final int ic_image_placeholder = R.drawable.ic_image_placeholder;
}
