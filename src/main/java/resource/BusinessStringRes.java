package resource;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class BusinessStringRes {

    public static final int followCountFormat = R.string.followCountFormat;
    public static final int noData = R.string.noData;
    public static final int noRating = R.string.noRating;
    public static final int no_data_text = R.string.no_data_text;
}
