package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdResources {

    public static final int action_text = R.id.action_text;
    public static final int arc_image = R.id.arc_image;
    public static final int badge_layout = R.id.badge_layout;
    public static final int benefit_layout = R.id.benefit_layout;
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int bottom_left_module = R.id.bottom_left_module;
    public static final int bottom_line = R.id.bottom_line;
    public static final int bottom_list = R.id.bottom_list;
    public static final int bottom_mid_left_module = R.id.bottom_mid_left_module;
    public static final int bottom_mid_right_module = R.id.bottom_mid_right_module;
    public static final int bottom_right_module = R.id.bottom_right_module;
    public static final int content_layout = R.id.content_layout;
    public static final int corner_image = R.id.corner_image;
    public static final int count_text = R.id.count_text;
    public static final int desc_text = R.id.desc_text;
    public static final int divider = R.id.divider;
    public static final int divider_line = R.id.divider_line;
    public static final int extra_module = R.id.extra_module;
    public static final int featured_module = R.id.featured_module;
    public static final int flipper = R.id.flipper;
    public static final int frame_container = R.id.frame_container;
    public static final int frame_overlay = R.id.frame_overlay;
    public static final int header_frame = R.id.header_frame;
    public static final int header_icon = R.id.header_icon;
    public static final int header_layout = R.id.header_layout;
    public static final int hint_flipper = R.id.hint_flipper;
    public static final int icon = R.id.icon;
    public static final int icon_background = R.id.icon_background;
    public static final int icon_badge = R.id.icon_badge;
    public static final int icon_left = R.id.icon_left;
    public static final int icon_right = R.id.icon_right;
    public static final int label_text = R.id.label_text;
    public static final int layout_bottom = R.id.layout_bottom;
    public static final int layout_middle = R.id.layout_middle;
    public static final int layout_top = R.id.layout_top;
    public static final int level_frame = R.id.level_frame;
    public static final int list_layout = R.id.list_layout;
    public static final int manage_layout = R.id.manage_layout;
    public static final int module_layout = R.id.module_layout;
    public static final int name_text = R.id.name_text;
    public static final int notice_frame = R.id.notice_frame;
    public static final int order_list = R.id.order_list;
    public static final int price_text = R.id.price_text;
    public static final int progress_frame = R.id.progress_frame;
    public static final int progress_view = R.id.progress_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int style1_container = R.id.style1_container;
    public static final int style1_divider = R.id.style1_divider;
    public static final int style1_icon = R.id.style1_icon;
    public static final int style2_divider = R.id.style2_divider;
    public static final int style2_icon = R.id.style2_icon;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int title_text = R.id.title_text;
    public static final int top_left_module = R.id.top_left_module;
    public static final int top_list = R.id.top_list;
    public static final int top_mid_left_module = R.id.top_mid_left_module;
    public static final int top_mid_right_module = R.id.top_mid_right_module;
    public static final int top_right_module = R.id.top_right_module;
    public static final int vip_badge = R.id.vip_badge;
    public static final int vip_button_card = R.id.vip_button_card;
    public static final int vip_icon = R.id.vip_icon;
}
