package businessres;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class HomeRepo {

    public static final int dividerColor = R.color.dividerColor;
}
