package resources;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes2 {

    public static final int text_no_data = R.string.text_no_data;
    public static final int text_wan = R.string.text_wan;
}
