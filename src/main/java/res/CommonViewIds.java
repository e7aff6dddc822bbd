package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CommonViewIds {

    public static final int hint_text = R.id.hint_text;
    public static final int toast_text = R.id.toast_text;
}
