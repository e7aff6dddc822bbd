package config;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class PayResourceIds {

    public static final int payCancelled = R.string.payCancelled;
}
