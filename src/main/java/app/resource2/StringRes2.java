package app.resource2;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes2 {

    public static final int allCountOfReply = R.string.allCountOfReply;
    public static final int all_reply = R.string.all_reply;
    public static final int certificateBusiness = R.string.certificateBusiness;
    public static final int contact_business = R.string.contact_business;
    public static final int distancePrefix = R.string.distancePrefix;
    public static final int longPressIdentifyQrcode = R.string.longPressIdentifyQrcode;
    public static final int nearby = R.string.nearby;
    public static final int newest = R.string.newest;
    public static final int noData = R.string.noData;
    public static final int realCertificate = R.string.realCertificate;
    public static final int recommend = R.string.recommend;
    public static final int redGetFailed = R.string.redGetFailed;
    public static final int redHasGetHint = R.string.redHasGetHint;
    public static final int reply = R.string.reply;
    public static final int replyPrefix = R.string.replyPrefix;
    public static final int resold_collect_user = R.string.resold_collect_user;
    public static final int shareSuccess = R.string.shareSuccess;
    public static final int stringReplyDefault = R.string.stringReplyDefault;
    public static final int stringReplySuccess = R.string.stringReplySuccess;
    public static final int textAllLeftMessage = R.string.textAllLeftMessage;
    public static final int textBrowse = R.string.textBrowse;
    public static final int textCameHere = R.string.textCameHere;
    public static final int textCertBusiness = R.string.textCertBusiness;
    public static final int textConcern = R.string.textConcern;
    public static final int textDisclaimer = R.string.textDisclaimer;
    public static final int textExtension = R.string.textExtension;
    public static final int textFans = R.string.textFans;
    public static final int textHasConcern = R.string.textHasConcern;
    public static final int textHasInvalid = R.string.textHasInvalid;
    public static final int textLoadMoreLeftMessage = R.string.textLoadMoreLeftMessage;
    public static final int textNearby = R.string.textNearby;
    public static final int textNewest = R.string.textNewest;
    public static final int textNotCert = R.string.textNotCert;
    public static final int textPublishCount = R.string.textPublishCount;
    public static final int textRealCert = R.string.textRealCert;
    public static final int textRecommend = R.string.textRecommend;
    public static final int textReport = R.string.textReport;
    public static final int textShare = R.string.textShare;
    public static final int textUserHasCancel = R.string.textUserHasCancel;
    public static final int text_browse = R.string.text_browse;
    public static final int text_concern = R.string.text_concern;
    public static final int text_count_of_person_get_red = R.string.text_count_of_person_get_red;
    public static final int text_phone = R.string.text_phone;
    public static final int text_phone_contact = R.string.text_phone_contact;
}
