package resource;

import com.ditie.portal.R;

/**
 * Resource ids (font) that the code reads under this name; each value comes from R.
 */
public final class FontResIds {

    public static final int salary_font = R.font.salary_font;
    public static final int salary_number_font = R.font.salary_number_font;
}
