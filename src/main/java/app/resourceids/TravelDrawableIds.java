/*
 * Four ints fixed as literals instead of R fields, so a resource rebuild never updates them.
 */
package app.resourceids;

public final class TravelDrawableIds {

    public static final int avatarPlaceholder = 2131231376;
    public static final int coverPlaceholder = 2131231380;
    public static final int bannerTabRadioButton = 2131233117;
    public static final int strategyTabRadioButton = 2131233118;

}
