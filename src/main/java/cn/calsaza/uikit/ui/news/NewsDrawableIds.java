package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class NewsDrawableIds {

    public static final int expandArrowIcon = R.drawable.expand_arrow_icon;
}
