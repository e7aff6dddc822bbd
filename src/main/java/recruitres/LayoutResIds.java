package recruitres;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutResIds {

    public static final int fragment_available_positions = R.layout.fragment_available_positions;
}
