package res;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringIds {

    public static final int J2 = R.string.J2;
    public static final int S1 = R.string.S1;
    public static final int amap = R.string.amap;
    public static final int baidu_map = R.string.baidu_map;
    public static final int google_map = R.string.google_map;
    public static final int not_installed = R.string.not_installed;
}
