package res;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutResources {

    public static final int view_business_mine_merchant_vip_card = R.layout.view_business_mine_merchant_vip_card;
    public static final int view_business_mine_merchant_vip_module_style1 = R.layout.view_business_mine_merchant_vip_module_style1;
    public static final int view_business_mine_merchant_vip_module_style2 = R.layout.view_business_mine_merchant_vip_module_style2;
    public static final int view_business_mine_order_card = R.layout.view_business_mine_order_card;
    public static final int view_business_mine_recruit_manage_card = R.layout.view_business_mine_recruit_manage_card;
    public static final int view_mine_vip_style2_card = R.layout.view_mine_vip_style2_card;
    public static final int view_mine_vip_style3_card = R.layout.view_mine_vip_style3_card;
    public static final int view_mine_vip_style_hint_flipper = R.layout.view_mine_vip_style_hint_flipper;
}
