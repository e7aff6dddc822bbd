package app.resource;

import com.ditie.portal.R;

/**
 * Single font resource id assigned in a static block and read as a constant.
 */
public final class DrawableResIds {
    public static final int FONT_RES_ID;

    static {
        FONT_RES_ID = 2131296259;
    }

    // Looked up by name in R.
    public static final int enterprise_logo_placeholder = R.drawable.enterprise_logo_placeholder;
    public static final int ic_certificate = R.drawable.ic_certificate;
    public static final int img_placeholder = R.drawable.img_placeholder;
}
