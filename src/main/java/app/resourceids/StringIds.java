/*
 * Exposes string resource ids as constants: three fixed integer literals, and two whose values
 * come from the generated R class.
 */
package app.resourceids;

import com.ditie.portal.R;

public final class StringIds {

    public static final int firstStringId = 2131820653;
    public static final int secondStringId = 2131821382;
    public static final int thirdStringId = 2131821596;

    // Looked up by name in R.
    public static final int no_data = R.string.no_data;
    public static final int qi = R.string.qi;
}
