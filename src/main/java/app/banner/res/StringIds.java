package app.banner.res;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringIds {

    public static final int noData = R.string.noData;
    public static final int no_data = R.string.no_data;
    public static final int recommend = R.string.recommend;
    public static final int table = R.string.table;
    public static final int wedding_car_rent = R.string.wedding_car_rent;
    public static final int wedding_dress = R.string.wedding_dress;
    public static final int wedding_dv = R.string.wedding_dv;
    public static final int wedding_film = R.string.wedding_film;
    public static final int wedding_host = R.string.wedding_host;
    public static final int wedding_jewelry = R.string.wedding_jewelry;
    public static final int wedding_makeup = R.string.wedding_makeup;
    public static final int wedding_photo = R.string.wedding_photo;
    public static final int wedding_plan = R.string.wedding_plan;
    public static final int wedding_selection_set = R.string.wedding_selection_set;
}
