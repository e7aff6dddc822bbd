package resource;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int advImagePlaceholder = R.drawable.adv_image_placeholder;
    public static final int all_nav_icon = R.drawable.all_nav_icon;
    public static final int arrow = R.drawable.arrow;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int commodity_placeholder = R.drawable.commodity_placeholder;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int default_image = R.drawable.default_image;
    public static final int filterChihuangThumb = R.drawable.filter_chihuang_thumb;
    public static final int filterDefaultThumb = R.drawable.filter_default_thumb;
    public static final int filterFentaoThumb = R.drawable.filter_fentao_thumb;
    public static final int filterHailanThumb = R.drawable.filter_hailan_thumb;
    public static final int filterOriginalThumb = R.drawable.filter_original_thumb;
    public static final int ic_arrow = R.drawable.ic_arrow;
    public static final int ic_pay_check_disabled = R.drawable.ic_pay_check_disabled;
    public static final int tab_indicator_default = R.drawable.tab_indicator_default;
    public static final int tab_selected_indicator = R.drawable.tab_selected_indicator;
}
