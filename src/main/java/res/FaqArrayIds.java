package res;

import com.ditie.portal.R;

/**
 * Resource ids (array) that the code reads under this name; each value comes from R.
 */
public final class FaqArrayIds {

    public static final int how_to_faq_channels = R.array.how_to_faq_channels;
}
