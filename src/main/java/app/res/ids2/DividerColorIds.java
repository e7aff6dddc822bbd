package app.res.ids2;

import com.ditie.portal.R;

/**
 * Fixed color resource id; it must match the generated resource table of this build.
 */
public final class DividerColorIds {
    public static final int colorDivider = R.color.colorDivider;
}
