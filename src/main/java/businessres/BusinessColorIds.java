package businessres;

import com.ditie.portal.R;

/**
 * Resource ids (color) that the code reads under this name; each value comes from R.
 */
public final class BusinessColorIds {

    public static final int dividerColor = R.color.dividerColor;
}
