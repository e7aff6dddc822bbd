package resids;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ViewIds {

    public static final int adTag = R.id.adTag;
    public static final int adTitle = R.id.adTitle;
    public static final int address = R.id.address;
    public static final int avatar = R.id.avatar;
    public static final int businessCover = R.id.businessCover;
    public static final int distance = R.id.distance;
    public static final int marketPrice = R.id.marketPrice;
    public static final int name = R.id.name;
    public static final int noRatingLabel = R.id.noRatingLabel;
    public static final int price = R.id.price;
    public static final int purchaseLabel = R.id.purchaseLabel;
    public static final int rating = R.id.rating;
    public static final int salesCount = R.id.salesCount;
    public static final int ticketLabel = R.id.ticketLabel;
    public static final int tuanCount = R.id.tuanCount;
    public static final int tuanCover = R.id.tuanCover;
    public static final int tuanTitle = R.id.tuanTitle;
    public static final int voucherContainer = R.id.voucherContainer;
    public static final int voucherPrice = R.id.voucherPrice;
}
