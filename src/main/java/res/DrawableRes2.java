package res;

import com.ditie.portal.R;

/**
 * Resource ids (drawable) that the code reads under this name; each value comes from R.
 */
public final class DrawableRes2 {

    public static final int bg_reward_amount_normal = R.drawable.bg_reward_amount_normal;
    public static final int bg_reward_amount_selected = R.drawable.bg_reward_amount_selected;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int ic_tag_almost_new = R.drawable.ic_tag_almost_new;
    public static final int ic_tag_new = R.drawable.ic_tag_new;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int img_placeholder = R.drawable.img_placeholder;
    public static final int likedIcon = R.drawable.liked_icon;
    public static final int tagFlashSaleBackground = R.drawable.tag_flash_sale_background;
    public static final int tagOutlineBackground = R.drawable.tag_outline_background;
    public static final int tagPinTuanBackground = R.drawable.tag_pin_tuan_background;
    public static final int unlikedIcon = R.drawable.unliked_icon;
}
