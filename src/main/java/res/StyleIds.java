package res;

import com.ditie.portal.R;

/**
 * Resource ids (id, style) that the code reads under this name; each value comes from R.
 */
public final class StyleIds {

    public static final int BottomDialogFragmentAnimation = R.style.BottomDialogFragmentAnimation;
    public static final int SmallShareDialogFragmentAnimation = R.style.SmallShareDialogFragmentAnimation;
    public static final int SmallShareDialogFragmentStyle = R.id.SmallShareDialogFragmentStyle;
}
