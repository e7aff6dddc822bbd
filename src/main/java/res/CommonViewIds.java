package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CommonViewIds {

    public static final int MESSAGE = R.id.MESSAGE;
    public static final int hint_text = R.id.hint_text;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int toastMessage = R.id.toastMessage;
    public static final int toast_text = R.id.toast_text;
}
