package common;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CommonViewIds {

    public static final int toastMessage = R.id.toastMessage;
}
