package resource;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringIds {

    public static final int ad_text = R.string.ad_text;
    public static final int alipay_login_hint = R.string.alipay_login_hint;
    public static final int bindPhoneTip = R.string.bindPhoneTip;
    public static final int bindPhoneTitle = R.string.bindPhoneTitle;
    public static final int camera_permission_desc = R.string.camera_permission_desc;
    public static final int camera_permission_hint_content = R.string.camera_permission_hint_content;
    public static final int camera_permission_hint_title = R.string.camera_permission_hint_title;
    public static final int camera_permission_never_ask_hint = R.string.camera_permission_never_ask_hint;
    public static final int camera_permission_rationale = R.string.camera_permission_rationale;
    public static final int camera_permission_title = R.string.camera_permission_title;
    public static final int changePhoneTitle = R.string.changePhoneTitle;
    public static final int city_activity = R.string.city_activity;
    public static final int default_text = R.string.default_text;
    public static final int delete = R.string.delete;
    public static final int download_domain_not_allowed = R.string.download_domain_not_allowed;
    public static final int image_saved_to_album = R.string.image_saved_to_album;
    public static final int location_permission_desc = R.string.location_permission_desc;
    public static final int location_permission_rationale = R.string.location_permission_rationale;
    public static final int location_permission_title = R.string.location_permission_title;
    public static final int loginPhoneTitle = R.string.loginPhoneTitle;
    public static final int more = R.string.more;
    public static final int no_data = R.string.no_data;
    public static final int notification_no_data_hint = R.string.notification_no_data_hint;
    public static final int one_key_login_hint = R.string.one_key_login_hint;
    public static final int payBindPhoneTip = R.string.payBindPhoneTip;
    public static final int payBindPhoneTitle = R.string.payBindPhoneTitle;
    public static final int privacyPhoneTip = R.string.privacyPhoneTip;
    public static final int qq_login_hint = R.string.qq_login_hint;
    public static final int record_permission_desc = R.string.record_permission_desc;
    public static final int record_permission_rationale = R.string.record_permission_rationale;
    public static final int record_permission_title = R.string.record_permission_title;
    public static final int select_dir = R.string.select_dir;
    public static final int selection_business = R.string.selection_business;
    public static final int sina_login_hint = R.string.sina_login_hint;
    public static final int sms_permission_desc = R.string.sms_permission_desc;
    public static final int sms_permission_rationale = R.string.sms_permission_rationale;
    public static final int sms_permission_title = R.string.sms_permission_title;
    public static final int sticky_text = R.string.sticky_text;
    public static final int storage_permission_desc = R.string.storage_permission_desc;
    public static final int storage_permission_rationale = R.string.storage_permission_rationale;
    public static final int storage_permission_title = R.string.storage_permission_title;
    public static final int view_detail = R.string.view_detail;
    public static final int wechat_login_hint = R.string.wechat_login_hint;
}
