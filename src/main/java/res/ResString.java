/*
 * Names string resources, each copied from R.string. Most fields keep the resource's own name, but
 * price_format reads takeout_start_price_format, so callers must use the field name. Each value is
 * an id that is resolved with getString on a context or resources. The text lives in the string
 * resources and may differ by locale. Removing a string resource stops this class from compiling.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class ResString {

    public static final int C = R.string.C;
    /**
     * COLLAPSE and EXPAND are two separate ids, and each resolves to its own string.
     */
    public static final int COLLAPSE = R.string.COLLAPSE;
    public static final int D = R.string.D;
    public static final int EXPAND = R.string.EXPAND;
    public static final int F = R.string.F;
    public static final int G = R.string.G;
    public static final int brand_label = R.string.brand_label;
    public static final int browseCountFormat = R.string.browseCountFormat;
    public static final int city_locate_failed = R.string.city_locate_failed;
    /**
     * Fields whose names end in Format or _format are still only ids. Any placeholders are in the
     * resource text, and the arguments that fill them are passed through getString(id, args).
     */
    public static final int commentMoreFormat = R.string.commentMoreFormat;
    public static final int commentSuccess = R.string.commentSuccess;
    public static final int concern = R.string.concern;
    public static final int distance_format = R.string.distance_format;
    public static final int f_coupon_title = R.string.f_coupon_title;
    public static final int fans_count = R.string.fans_count;
    public static final int g = R.string.g;
    public static final int h_coupon_desc = R.string.h_coupon_desc;
    /**
     * concern and has_concern read two different entries, so each resolves to its own text.
     */
    public static final int has_concern = R.string.has_concern;
    public static final int hotTopicLabel = R.string.hotTopicLabel;
    public static final int involvedCountFormat = R.string.involvedCountFormat;
    public static final int involved_dynamic_format = R.string.involved_dynamic_format;
    public static final int locating = R.string.locating;
    public static final int location_failed = R.string.location_failed;
    /**
     * The location_permission fields are eight separate string ids. Each must exist in the string
     * resources, or this class fails to compile.
     */
    public static final int location_permission_content = R.string.location_permission_content;
    public static final int location_permission_denied = R.string.location_permission_denied;
    public static final int location_permission_hint = R.string.location_permission_hint;
    public static final int location_permission_hint_desc = R.string.location_permission_hint_desc;
    public static final int location_permission_hint_title = R.string.location_permission_hint_title;
    public static final int location_permission_rationale = R.string.location_permission_rationale;
    public static final int location_permission_settings_hint = R.string.location_permission_settings_hint;
    public static final int location_permission_title = R.string.location_permission_title;
    public static final int nearby_address_empty = R.string.nearby_address_empty;
    public static final int nearby_address_title = R.string.nearby_address_title;
    public static final int noDataText = R.string.noDataText;
    public static final int no_city = R.string.no_city;
    public static final int no_data = R.string.no_data;
    public static final int p = R.string.p;
    /**
     * The field name differs from the resource: price_format is
     * R.string.takeout_start_price_format, so searching the resources for price_format finds
     * nothing.
     */
    public static final int price_format = R.string.takeout_start_price_format;
    public static final int relatedTopicTitle = R.string.relatedTopicTitle;
    public static final int special_ads = R.string.special_ads;
    public static final int takeout_clear = R.string.takeout_clear;
    public static final int takeout_finish = R.string.takeout_finish;
    public static final int topicLabel = R.string.topicLabel;
    public static final int topicTitleFormat = R.string.topicTitleFormat;
    public static final int upper_count_format = R.string.upper_count_format;
    public static final int viewCountFormat = R.string.viewCountFormat;
    public static final int word_topic_format = R.string.word_topic_format;
    /**
     * word_topic_format and word_topic_hash_format are distinct ids, so choosing one over the
     * other picks a different string.
     */
    public static final int word_topic_hash_format = R.string.word_topic_hash_format;
    public static final int x = R.string.x;
}
