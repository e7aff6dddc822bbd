package i4;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes {

    public static final int EXPAND_CONTAINER = R.id.EXPAND_CONTAINER;
    public static final int EXPAND_OPERATION = R.id.EXPAND_OPERATION;
    public static final int IC_POINTER = R.id.IC_POINTER;
    public static final int MORE_OPERATION = R.id.MORE_OPERATION;
    public static final int NEAR_MSG_ADRESSLIST_TXT = R.id.NEAR_MSG_ADRESSLIST_TXT;
    public static final int NEW_USER_ADRESSLIST = R.id.NEW_USER_ADRESSLIST;
    public static final int SHOP_TAG_IMG = R.id.SHOP_TAG_IMG;
    public static final int TITLE_DESC = R.id.TITLE_DESC;
    public static final int TITLE_LEFT_IMG = R.id.TITLE_LEFT_IMG;
    public static final int TITLE_TEXT_MSG = R.id.TITLE_TEXT_MSG;
    public static final int TURN_ON_LOCATE = R.id.TURN_ON_LOCATE;
    public static final int TURN_ON_LOCATE_DESC = R.id.TURN_ON_LOCATE_DESC;
    public static final int TURN_ON_LOCATION = R.id.TURN_ON_LOCATION;
}
