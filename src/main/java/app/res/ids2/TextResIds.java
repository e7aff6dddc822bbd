/*
 * String resource ids: four fixed integer constants and four ids taken by name from the generated
 * R class, which fail to compile if their resource is removed.
 */
package app.res.ids2;

import com.ditie.portal.R;

public final class TextResIds {
    public static final int firstTextId = 2131820817;
    public static final int secondTextId = 2131821382;
    public static final int thirdTextId = 2131821596;
    public static final int fourthTextId = 2131821598;

    // Looked up by name in R.
    public static final int textCountOfPersonSign = R.string.textCountOfPersonSign;
    public static final int textNoData = R.string.textNoData;
    public static final int textQi = R.string.textQi;
    public static final int textQualityCertification = R.string.textQualityCertification;
}
