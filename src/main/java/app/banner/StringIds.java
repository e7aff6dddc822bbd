package app.banner;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringIds {

    public static final int uikit_has_concern = R.string.uikit_has_concern;
    public static final int uikit_huodong_card_free = R.string.uikit_huodong_card_free;
    public static final int uikit_huodong_card_qi = R.string.uikit_huodong_card_qi;
    public static final int uikit_huodong_card_signed_count_format = R.string.uikit_huodong_card_signed_count_format;
    public static final int uikit_huodong_detail_sign_immediately = R.string.uikit_huodong_detail_sign_immediately;
    public static final int uikit_huodong_hot_title = R.string.uikit_huodong_hot_title;
    public static final int uikit_huodong_text = R.string.uikit_huodong_text;
    public static final int uikit_mine_concern = R.string.uikit_mine_concern;
    public static final int uikit_no_data = R.string.uikit_no_data;
}
