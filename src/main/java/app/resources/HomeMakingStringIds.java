package app.resources;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class HomeMakingStringIds {

    public static final int freeReservation = R.string.freeReservation;
    public static final int noData = R.string.noData;
    public static final int price_negotiate = R.string.price_negotiate;
    public static final int realPrice = R.string.realPrice;
    public static final int reservationFee = R.string.reservationFee;
    public static final int soldCount = R.string.soldCount;
    public static final int topNewsFormat = R.string.topNewsFormat;
    public static final int welcome_settle = R.string.welcome_settle;
}
