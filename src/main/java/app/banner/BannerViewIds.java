package app.banner;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class BannerViewIds {

    public static final int bannerImage = R.id.bannerImage;
}
