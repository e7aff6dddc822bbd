package res;

import com.ditie.portal.R;

/**
 * Resource ids (style) that the code reads under this name; each value comes from R.
 */
public final class ResStyle {

    public static final int sort_dialog = R.style.sort_dialog;
    public static final int sort_dialog_animation = R.style.sort_dialog_animation;
}
