package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ViewIds {

    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int exitHint = R.id.exitHint;
    public static final int expiredMessage = R.id.expiredMessage;
}
