/*
 * Re-exports the generated divider colour resource id as a plain constant.
 */
package app.resourceids;

import com.ditie.portal.R;

public final class DividerColorIds {

    public static final int colorDivider = R.color.colorDivider;

}
