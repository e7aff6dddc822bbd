package res;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes2 {

    public static final int img_num = R.string.img_num;
    public static final int no_data = R.string.no_data;
    public static final int on_sale_count = R.string.on_sale_count;
    public static final int read_num = R.string.read_num;
    public static final int wan = R.string.wan;
    public static final int wan_km = R.string.wan_km;
    public static final int year = R.string.year;
}
