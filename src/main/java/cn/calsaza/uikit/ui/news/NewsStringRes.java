package cn.calsaza.uikit.ui.news;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class NewsStringRes {

    public static final int share_success = R.string.share_success;
}
