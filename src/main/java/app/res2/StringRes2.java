package app.res2;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes2 {

    public static final int EMPTY_TEXT = R.string.EMPTY_TEXT;
    public static final int REPLY_SEPARATOR = R.string.REPLY_SEPARATOR;
    public static final int UP_LABEL = R.string.UP_LABEL;
    public static final int VIEW_ALL_FORMAT = R.string.VIEW_ALL_FORMAT;
    public static final int anonymousUser = R.string.anonymousUser;
    public static final int anonymous_name = R.string.anonymous_name;
    public static final int browse_count_suffix = R.string.browse_count_suffix;
    public static final int choose_address_hint = R.string.choose_address_hint;
    public static final int choose_category_hint = R.string.choose_category_hint;
    public static final int choose_city_hint = R.string.choose_city_hint;
    public static final int collect_cancel = R.string.collect_cancel;
    public static final int collect_success = R.string.collect_success;
    public static final int collected = R.string.collected;
    public static final int commentAudit = R.string.commentAudit;
    public static final int commentSent = R.string.commentSent;
    public static final int defaultQrHint = R.string.defaultQrHint;
    public static final int durationFormat = R.string.durationFormat;
    public static final int extra_label = R.string.extra_label;
    public static final int fill_in_post_content = R.string.fill_in_post_content;
    public static final int fill_in_title = R.string.fill_in_title;
    public static final int firstCommentSent = R.string.firstCommentSent;
    public static final int follow = R.string.follow;
    public static final int followed = R.string.followed;
    public static final int imageCountFormat = R.string.imageCountFormat;
    public static final int in_parse = R.string.in_parse;
    public static final int in_upload_pic = R.string.in_upload_pic;
    public static final int in_upload_video = R.string.in_upload_video;
    public static final int in_upload_voice = R.string.in_upload_voice;
    public static final int locate_hint_not_display = R.string.locate_hint_not_display;
    public static final int location_permission_message = R.string.location_permission_message;
    public static final int location_permission_rationale = R.string.location_permission_rationale;
    public static final int location_permission_requirement = R.string.location_permission_requirement;
    public static final int login_first_hint = R.string.login_first_hint;
    public static final int no_praise = R.string.no_praise;
    public static final int parse_failed = R.string.parse_failed;
    public static final int placeholder = R.string.placeholder;
    public static final int post_success = R.string.post_success;
    public static final int praise_count_format = R.string.praise_count_format;
    public static final int praise_single_format = R.string.praise_single_format;
    public static final int recordSeconds = R.string.recordSeconds;
    public static final int record_permission_message = R.string.record_permission_message;
    public static final int record_permission_rationale = R.string.record_permission_rationale;
    public static final int record_permission_requirement = R.string.record_permission_requirement;
    public static final int replyAudit = R.string.replyAudit;
    public static final int replyHintPrefix = R.string.replyHintPrefix;
    public static final int replySent = R.string.replySent;
    public static final int storage_permission_message = R.string.storage_permission_message;
    public static final int storage_permission_requirement = R.string.storage_permission_requirement;
    public static final int textAll = R.string.textAll;
    public static final int textPostViewCount = R.string.textPostViewCount;
    public static final int textTodayPostCount = R.string.textTodayPostCount;
    public static final int text_reply = R.string.text_reply;
    public static final int tieba_tab_first = R.string.tieba_tab_first;
    public static final int tieba_tab_fourth = R.string.tieba_tab_fourth;
    public static final int tieba_tab_second = R.string.tieba_tab_second;
    public static final int tieba_tab_third = R.string.tieba_tab_third;
    public static final int topTag = R.string.topTag;
    public static final int uncollected = R.string.uncollected;
    public static final int upload_failed = R.string.upload_failed;
    public static final int vcy_comment_all = R.string.vcy_comment_all;
    public static final int vcy_reply = R.string.vcy_reply;
    public static final int video_link_empty = R.string.video_link_empty;
    public static final int video_size_too_large = R.string.video_size_too_large;
    public static final int zeroLike = R.string.zeroLike;
    public static final int zero_up = R.string.zero_up;
}
