package resource;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class BusinessIdRes {

    public static final int addressText = R.id.addressText;
    public static final int avatarList = R.id.avatarList;
    public static final int coverImage = R.id.coverImage;
    public static final int distanceText = R.id.distanceText;
    public static final int followCountText = R.id.followCountText;
    public static final int ratingBar = R.id.ratingBar;
    public static final int selectedCoverImage = R.id.selectedCoverImage;
    public static final int selectedIndicator = R.id.selectedIndicator;
    public static final int settleCoverImage = R.id.settleCoverImage;
    public static final int titleText = R.id.titleText;
    public static final int zeroRatingBar = R.id.zeroRatingBar;
    public static final int zeroRatingText = R.id.zeroRatingText;
}
