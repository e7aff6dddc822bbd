package resource;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringResIds {

    public static final int age_format = R.string.age_format;
    public static final int comment_format = R.string.comment_format;
    public static final int expect_location_format = R.string.expect_location_format;
    public static final int expect_position_format = R.string.expect_position_format;
    public static final int please_urgent = R.string.please_urgent;
    public static final int recruit_position_num = R.string.recruit_position_num;
    public static final int top_title = R.string.top_title;
    public static final int unspecified = R.string.unspecified;
}
