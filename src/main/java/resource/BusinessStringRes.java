package resource;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class BusinessStringRes {

    public static final int followCountFormat = R.string.followCountFormat;
    public static final int noData = R.string.noData;
    public static final int noRating = R.string.noRating;
}
