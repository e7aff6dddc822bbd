/*
 * Gathers view ids under fixed names, each copied from the generated R.id table, so callers look
 * views up through these fields instead of through R directly. The class holds no state beyond
 * these constants and has no methods. Each value is only an integer key that finds a view when
 * passed to findViewById on a root whose inflated layout declares that id; otherwise the lookup
 * returns null.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class BusinessIdRes {

    public static final int addressLayout = R.id.addressLayout;
    public static final int addressText = R.id.addressText;
    /**
     * Same R.id.adv_tag_layout as CarSearchIds.adv_tag_layout, so both fields hold one value and
     * either finds the same view.
     */
    public static final int adv_tag_layout = R.id.adv_tag_layout;
    public static final int avatarList = R.id.avatarList;
    public static final int avatar_image = R.id.avatar_image;
    public static final int brandAdsList = R.id.brandAdsList;
    public static final int brandSelectionTitle = R.id.brandSelectionTitle;
    public static final int cityAddrText = R.id.cityAddrText;
    public static final int coverImage = R.id.coverImage;
    public static final int distanceText = R.id.distanceText;
    public static final int followCountText = R.id.followCountText;
    public static final int gridAdsList = R.id.gridAdsList;
    public static final int iWantSettle = R.id.iWantSettle;
    public static final int moreBrand = R.id.moreBrand;
    public static final int moreButton = R.id.moreButton;
    public static final int moreIcon = R.id.moreIcon;
    public static final int placeholder = R.id.placeholder;
    public static final int ratingBar = R.id.ratingBar;
    public static final int recommendList = R.id.recommendList;
    public static final int searchIcon = R.id.searchIcon;
    public static final int searchText = R.id.searchText;
    public static final int selectedCoverImage = R.id.selectedCoverImage;
    public static final int selectedIndicator = R.id.selectedIndicator;
    public static final int settleCoverImage = R.id.settleCoverImage;
    public static final int settleCoverList = R.id.settleCoverList;
    public static final int settlePager = R.id.settlePager;
    /**
     * Shares R.id.title with CommonViewIds.title. Ids are not unique across layouts, so
     * findViewById returns the first match in whatever hierarchy it searches.
     */
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int topAdvLayout = R.id.topAdvLayout;
    public static final int weeklyHotEmpty = R.id.weeklyHotEmpty;
    public static final int weeklyHotList = R.id.weeklyHotList;
    public static final int weeklyHotTitle = R.id.weeklyHotTitle;
    public static final int zeroRatingBar = R.id.zeroRatingBar;
    public static final int zeroRatingText = R.id.zeroRatingText;
}
