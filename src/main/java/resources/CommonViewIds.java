package resources;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CommonViewIds {

    public static final int MESSAGE = R.id.MESSAGE;
}
