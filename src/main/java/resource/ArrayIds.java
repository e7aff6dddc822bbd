package resource;

import com.ditie.portal.R;

/**
 * Resource ids (array) that the code reads under this name; each value comes from R.
 */
public final class ArrayIds {

    public static final int reasons = R.array.reasons;
}
