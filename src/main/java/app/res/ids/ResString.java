package app.res.ids;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class ResString {

    public static final int browseCountFormat = R.string.browseCountFormat;
    public static final int commentMoreFormat = R.string.commentMoreFormat;
    public static final int commentSuccess = R.string.commentSuccess;
    public static final int concern = R.string.concern;
    public static final int fans_count = R.string.fans_count;
    public static final int has_concern = R.string.has_concern;
    public static final int hotTopicLabel = R.string.hotTopicLabel;
    public static final int involvedCountFormat = R.string.involvedCountFormat;
    public static final int involved_dynamic_format = R.string.involved_dynamic_format;
    public static final int noDataText = R.string.noDataText;
    public static final int no_data = R.string.no_data;
    public static final int relatedTopicTitle = R.string.relatedTopicTitle;
    public static final int topicLabel = R.string.topicLabel;
    public static final int topicTitleFormat = R.string.topicTitleFormat;
    public static final int upper_count_format = R.string.upper_count_format;
    public static final int viewCountFormat = R.string.viewCountFormat;
    public static final int word_topic_format = R.string.word_topic_format;
    public static final int word_topic_hash_format = R.string.word_topic_hash_format;
}
