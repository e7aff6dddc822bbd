package resourceids;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int travelTopNews = R.layout.travel_top_news;
    public static final int travelVideo = R.layout.travel_video;
}
