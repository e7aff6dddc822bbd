/*
 * Republishes the generated colorDivider colour id as a constant in this package.
 */
package app.banner;

import com.ditie.portal.R;

public final class DividerColorIds {

    public static final int colorDivider = R.color.colorDivider;

}
