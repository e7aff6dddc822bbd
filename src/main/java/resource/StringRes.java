package resource;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes {

    public static final int dial_telephone = R.string.dial_telephone;
    public static final int list_empty_hint = R.string.list_empty_hint;
    public static final int noData = R.string.noData;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    public static final int read_photo_desc = R.string.read_photo_desc;
    public static final int read_photo_hint = R.string.read_photo_hint;
    public static final int save_msg = R.string.save_msg;
    public static final int start_off = R.string.start_off;
    public static final int textCountOfJia = R.string.textCountOfJia;
    public static final int textCountOfTiao = R.string.textCountOfTiao;
    public static final int textGoAndSee = R.string.textGoAndSee;
    public static final int textLocalBusiness = R.string.textLocalBusiness;
    public static final int textResoldInfo = R.string.textResoldInfo;
    public static final int textTieba = R.string.textTieba;
    public static final int tips = R.string.tips;
}
