/*
 * Exposes view ids from R under their own names for findViewById calls. An id only finds a view
 * inside a layout that declares it, and a lookup in any other view tree returns null.
 */
package resources;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes2 {

    public static final int business_info_view = R.id.business_info_view;
    /**
     * cb_follow and cb_follow_alt are two separate ids, so a view carrying one is not found
     * through the other.
     */
    public static final int cb_follow = R.id.cb_follow;
    public static final int cb_follow_alt = R.id.cb_follow_alt;
    public static final int et_red_password = R.id.et_red_password;
    public static final int flow_tags = R.id.flow_tags;
    public static final int footer_loading = R.id.footer_loading;
    /**
     * iv_avatar, iv_image and iv_placeholder are distinct ids, so each image view in a layout must
     * carry the exact id that the code reads.
     */
    public static final int iv_avatar = R.id.iv_avatar;
    /**
     * The certificate views use three separate ids: iv_, tv_ and v_certificate_business.
     */
    public static final int iv_certificate_business = R.id.iv_certificate_business;
    public static final int iv_image = R.id.iv_image;
    public static final int iv_indicator = R.id.iv_indicator;
    public static final int iv_placeholder = R.id.iv_placeholder;
    public static final int iv_red = R.id.iv_red;
    public static final int iv_red_background = R.id.iv_red_background;
    public static final int layout_address = R.id.layout_address;
    public static final int layout_bottom_bar = R.id.layout_bottom_bar;
    /**
     * The same id may occur in many layouts, because ids need only be unique within one view tree.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rv_images = R.id.rv_images;
    public static final int tv_address = R.id.tv_address;
    public static final int tv_browse_count = R.id.tv_browse_count;
    public static final int tv_certificate_business = R.id.tv_certificate_business;
    public static final int tv_collect_count = R.id.tv_collect_count;
    public static final int tv_comment_count = R.id.tv_comment_count;
    public static final int tv_company = R.id.tv_company;
    public static final int tv_count = R.id.tv_count;
    public static final int tv_currency_symbol = R.id.tv_currency_symbol;
    public static final int tv_distance = R.id.tv_distance;
    public static final int tv_fans_count = R.id.tv_fans_count;
    public static final int tv_fans_label = R.id.tv_fans_label;
    public static final int tv_get_it_now = R.id.tv_get_it_now;
    public static final int tv_has_grab_red = R.id.tv_has_grab_red;
    public static final int tv_phone = R.id.tv_phone;
    public static final int tv_publish_count = R.id.tv_publish_count;
    public static final int tv_publish_date = R.id.tv_publish_date;
    public static final int tv_publish_label = R.id.tv_publish_label;
    /**
     * The tv_red_ ids from here down to tv_red_withdrawable are each a separate view id, listed by
     * name rather than by their place on screen.
     */
    public static final int tv_red_amount = R.id.tv_red_amount;
    public static final int tv_red_from = R.id.tv_red_from;
    public static final int tv_red_get_count = R.id.tv_red_get_count;
    public static final int tv_red_has_out = R.id.tv_red_has_out;
    public static final int tv_red_password = R.id.tv_red_password;
    public static final int tv_red_prize = R.id.tv_red_prize;
    public static final int tv_red_title = R.id.tv_red_title;
    public static final int tv_red_withdrawable = R.id.tv_red_withdrawable;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_too_late = R.id.tv_too_late;
    public static final int tv_total_red = R.id.tv_total_red;
    /**
     * v_certificate_business is listed last because of its prefix, but it is one of the three
     * certificate ids above.
     */
    public static final int v_certificate_business = R.id.v_certificate_business;
}
