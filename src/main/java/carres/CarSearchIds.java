package carres;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class CarSearchIds {

    public static final int emptyImage = R.id.emptyImage;
    public static final int modelList = R.id.modelList;
    public static final int noMoreText = R.id.noMoreText;
}
