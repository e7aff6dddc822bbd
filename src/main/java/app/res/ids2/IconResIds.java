/*
 * Drawable ids: two fixed integer constants, plus the placeholder and the tag background taken
 * from the generated R class.
 */
package app.res.ids2;

import com.ditie.portal.R;

public final class IconResIds {
    public static final int firstIconId = 2131231380;
    public static final int secondIconId = 2131232299;

    // Looked up by name in R.
    public static final int imagePlaceholder = R.drawable.cover_placeholder;
    public static final int tagBackground = R.drawable.tag_background;
}
