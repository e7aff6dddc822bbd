package app.res3;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int bg_city_business_checked = R.drawable.bg_city_business_checked;
    public static final int bg_city_business_unchecked = R.drawable.bg_city_business_unchecked;
    public static final int bg_param_tag_normal = R.drawable.bg_param_tag_normal;
    public static final int bg_param_tag_selected = R.drawable.bg_param_tag_selected;
    public static final int defaultCover = R.drawable.default_cover;
    public static final int ic_image_placeholder = R.drawable.ic_image_placeholder;
    public static final int ic_more_category = R.drawable.ic_more_category;
    public static final int ic_news_normal = R.drawable.ic_news_normal;
    public static final int ic_news_top = R.drawable.ic_news_top;
    public static final int ic_param_tag_checked = R.drawable.ic_param_tag_checked;
    public static final int ic_param_tag_selected = R.drawable.ic_param_tag_selected;
    public static final int ic_sort_checked = R.drawable.ic_sort_checked;
    public static final int ic_store_cover_placeholder = R.drawable.ic_store_cover_placeholder;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int loadingCover = R.drawable.loading_cover;
    public static final int placeholder_business_cover = R.drawable.placeholder_business_cover;
    public static final int placeholder_commodity_cover = R.drawable.placeholder_commodity_cover;
    public static final int placeholder_pintuan_cover = R.drawable.placeholder_pintuan_cover;
    public static final int placeholder_youhui_cover = R.drawable.placeholder_youhui_cover;
    public static final int sortChecked = R.drawable.sort_checked;
    public static final int sortUnchecked = R.drawable.sort_unchecked;
    public static final int storeImagePlaceholder = R.drawable.store_image_placeholder;
    public static final int storePinNormal = R.drawable.store_pin_normal;
    public static final int storePinSelected = R.drawable.store_pin_selected;
    public static final int tabLabelSelected = R.drawable.tab_label_selected;
}
