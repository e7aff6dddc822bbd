/*
 * Exposes layout ids from R under their resource names for the home, mine and ad views. Each
 * constant must match an existing layout file, because R only has fields for layouts that exist.
 */
package resource;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutResources {

    /**
     * These values are ids to pass to an inflater or to setContentView, not views, and they mean
     * nothing outside this app's resources.
     */
    public static final int fragment_custom_home_list_data_tab = R.layout.fragment_custom_home_list_data_tab;
    public static final int fragment_home_c = R.layout.fragment_home_c;
    public static final int fragment_mine = R.layout.fragment_mine;
    /**
     * Each style of home list item has its own layout and so its own field; adding a style means
     * adding both a layout file and a field here.
     */
    public static final int recycler_item_custom_home_list_info_style2 = R.layout.recycler_item_custom_home_list_info_style2;
    public static final int recycler_item_custom_home_list_info_style3 = R.layout.recycler_item_custom_home_list_info_style3;
    public static final int recycler_item_custom_home_list_new_house = R.layout.recycler_item_custom_home_list_new_house;
    public static final int recycler_item_custom_home_list_news_large_image = R.layout.recycler_item_custom_home_list_news_large_image;
    public static final int recycler_item_custom_home_list_news_multi_image_ads = R.layout.recycler_item_custom_home_list_news_multi_image_ads;
    /**
     * The business mine page cards each have a separate id, and style1 and style2 of the merchant
     * vip module are distinct layouts rather than variants of one.
     */
    public static final int view_business_mine_merchant_vip_card = R.layout.view_business_mine_merchant_vip_card;
    public static final int view_business_mine_merchant_vip_module_style1 = R.layout.view_business_mine_merchant_vip_module_style1;
    public static final int view_business_mine_merchant_vip_module_style2 = R.layout.view_business_mine_merchant_vip_module_style2;
    public static final int view_business_mine_order_card = R.layout.view_business_mine_order_card;
    public static final int view_business_mine_recruit_manage_card = R.layout.view_business_mine_recruit_manage_card;
    public static final int view_custom_home_tieba_image_container = R.layout.view_custom_home_tieba_image_container;
    public static final int view_custom_home_top_group_icons = R.layout.view_custom_home_top_group_icons;
    public static final int view_custom_home_view_more = R.layout.view_custom_home_view_more;
    public static final int view_custom_mine_page = R.layout.view_custom_mine_page;
    /**
     * view_detail_express_ad and view_express_ad are two different layout ids.
     */
    public static final int view_detail_express_ad = R.layout.view_detail_express_ad;
    public static final int view_express_ad = R.layout.view_express_ad;
    public static final int view_mine_vip_style2_card = R.layout.view_mine_vip_style2_card;
    public static final int view_mine_vip_style3_card = R.layout.view_mine_vip_style3_card;
    public static final int view_mine_vip_style_hint_flipper = R.layout.view_mine_vip_style_hint_flipper;
}
