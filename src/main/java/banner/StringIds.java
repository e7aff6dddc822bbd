package banner;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringIds {

    public static final int text_count_of_person_signed = R.string.text_count_of_person_signed;
    public static final int text_excellent_organizer = R.string.text_excellent_organizer;
    public static final int text_for_free = R.string.text_for_free;
    public static final int text_qi = R.string.text_qi;
}
