package i4;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class ResString {

    public static final int COLLAPSE = R.string.COLLAPSE;
    public static final int EXPAND = R.string.EXPAND;
}
