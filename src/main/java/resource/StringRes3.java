package resource;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes3 {

    public static final int coverPlaceholder = R.string.coverPlaceholder;
    public static final int coverPlaceholderLarge = R.string.coverPlaceholderLarge;
}
