package res;

import com.ditie.portal.R;

/**
 * Resource ids (array) that the code reads under this name; each value comes from R.
 */
public final class ArrayIds {

    public static final int circleDynamicReleaseType = R.array.circleDynamicReleaseType;
    public static final int circleTabTitles = R.array.circleTabTitles;
    public static final int estateTabs = R.array.estateTabs;
    public static final int homeFilterTypes = R.array.homeFilterTypes;
    public static final int nearbyFilterTypes = R.array.nearbyFilterTypes;
    public static final int nearby_sex = R.array.nearby_sex;
    public static final int reasons = R.array.reasons;
    public static final int topicFilterTypes = R.array.topicFilterTypes;
}
