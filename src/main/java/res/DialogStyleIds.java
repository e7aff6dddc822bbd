package res;

import com.ditie.portal.R;

/**
 * Resource ids (style) that the code reads under this name; each value comes from R.
 */
public final class DialogStyleIds {

    public static final int AppTheme_Dialog_Custom = R.style.AppTheme_Dialog_Custom;
}
