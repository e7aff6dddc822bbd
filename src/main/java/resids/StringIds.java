package resids;

import com.ditie.portal.R;

/**
 * Resource ids (id, string) that the code reads under this name; each value comes from R.
 */
public final class StringIds {

    public static final int beingTuanCount = R.string.beingTuanCount;
    public static final int flashSalesHour = R.string.flashSalesHour;
    public static final int goPurchase = R.string.goPurchase;
    public static final int hasTuanCount = R.string.hasTuanCount;
    public static final int noData = R.string.noData;
    public static final int openTuan = R.string.openTuan;
    public static final int priceFormat = R.id.priceFormat;
    public static final int pricePattern = R.id.pricePattern;
    public static final int ticket = R.string.ticket;
    public static final int tuanCount = R.string.tuanCount;
    public static final int viewMore = R.string.viewMore;
    public static final int voucherFormat = R.string.voucherFormat;
}
