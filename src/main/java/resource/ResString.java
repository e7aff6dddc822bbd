package resource;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class ResString {

    public static final int special_ads = R.string.special_ads;
}
