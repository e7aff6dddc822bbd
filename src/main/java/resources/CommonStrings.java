package resources;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class CommonStrings {

    public static final int verifyCodeSent = R.string.verifyCodeSent;
}
