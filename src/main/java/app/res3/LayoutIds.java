package app.res3;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutIds {

    public static final int MALL_MAP_TO_STORE_FILTER = R.layout.mall_map_to_store_filter;
    public static final int MALL_MAP_TO_STORE_SELECTION = R.layout.mall_map_to_store_selection;
    public static final int MALL_NAV = R.layout.mall_nav;
    public static final int activityMallCaptureChoose = R.layout.activity_mall_capture_choose;
    public static final int activityMallSearchImageResult = R.layout.activity_mall_search_image_result;
    public static final int activity_mall_map_to_store = R.layout.activity_mall_map_to_store;
    public static final int activity_mall_recommend_business_list = R.layout.activity_mall_recommend_business_list;
    public static final int announceItem = R.layout.announce_item;
    public static final int banner = R.layout.banner;
    public static final int bargainItem = R.layout.bargain_item;
    public static final int bargainNotice = R.layout.bargain_notice;
    public static final int fragmentMallCategory = R.layout.fragment_mall_category;
    public static final int fragmentMallListSecondArea = R.layout.fragment_mall_list_second_area;
    public static final int fragmentMallListSecondCategory = R.layout.fragment_mall_list_second_category;
    public static final int fragmentMallListTab = R.layout.fragment_mall_list_tab;
    public static final int fragmentMallTab = R.layout.fragment_mall_tab;
    public static final int fragment_mall_home = R.layout.fragment_mall_home;
    public static final int funcGrid = R.layout.func_grid;
    public static final int hotSearchItem = R.layout.hot_search_item;
    public static final int itemMallGroupCategory = R.layout.item_mall_group_category;
    public static final int itemMallHotTuan = R.layout.item_mall_hot_tuan;
    public static final int itemMallListBusiness = R.layout.item_mall_list_business;
    public static final int itemMallListBusinessCommodity = R.layout.item_mall_list_business_commodity;
    public static final int itemMallListBusinessEmpty = R.layout.item_mall_list_business_empty;
    public static final int itemMallListCategory = R.layout.item_mall_list_category;
    public static final int itemMallListFirstArea = R.layout.item_mall_list_first_area;
    public static final int itemMallListHomeDelivery = R.layout.item_mall_list_home_delivery;
    public static final int itemMallListInStoreOffers = R.layout.item_mall_list_in_store_offers;
    public static final int itemNoData = R.layout.item_no_data;
    public static final int item_mall_coupon = R.layout.item_mall_coupon;
    public static final int item_mall_first_category = R.layout.item_mall_first_category;
    public static final int item_mall_first_category_content = R.layout.item_mall_first_category_content;
    public static final int item_mall_flash_progress_decoration = R.layout.item_mall_flash_progress_decoration;
    public static final int item_mall_flash_sale = R.layout.item_mall_flash_sale;
    public static final int item_no_data = R.layout.item_no_data;
    public static final int layoutNoData = R.layout.layout_no_data;
    public static final int mallListInStoreParamExpand = R.layout.mall_list_in_store_param_expand;
    public static final int mallListView = R.layout.mall_list_view;
    public static final int mallMapStoreLocPoint = R.layout.mall_map_store_loc_point;
    public static final int mallMapStores = R.layout.mall_map_stores;
    public static final int mallMapToStore = R.layout.mall_map_to_store;
    public static final int mall_list_param_filter_layout = R.layout.mall_list_param_filter_layout;
    public static final int mall_list_recommend_layout = R.layout.mall_list_recommend_layout;
    public static final int recyclerItemMallHomeFlashSaleCommodity = R.layout.recycler_item_mall_home_flash_sale_commodity;
    public static final int recyclerItemMallHomePintuanCommodity = R.layout.recycler_item_mall_home_pintuan_commodity;
    public static final int recyclerItemMallSpecialSecondKill = R.layout.recycler_item_mall_special_second_kill;
    public static final int recycler_item_mall_list_recommend_business = R.layout.recycler_item_mall_list_recommend_business;
    public static final int recycler_item_mall_list_sort = R.layout.recycler_item_mall_list_sort;
    public static final int recycler_item_mall_local_youhui = R.layout.recycler_item_mall_local_youhui;
    public static final int recycler_item_mall_local_youhui_discount = R.layout.recycler_item_mall_local_youhui_discount;
    public static final int recycler_item_mall_map_store = R.layout.recycler_item_mall_map_store;
    public static final int recycler_item_mall_map_store_search_more = R.layout.recycler_item_mall_map_store_search_more;
    public static final int recycler_item_mall_map_store_search_result = R.layout.recycler_item_mall_map_store_search_result;
    public static final int recycler_item_mall_multi_select_param_tag = R.layout.recycler_item_mall_multi_select_param_tag;
    public static final int recycler_item_mall_news_group = R.layout.recycler_item_mall_news_group;
    public static final int recycler_item_mall_news_title = R.layout.recycler_item_mall_news_title;
    public static final int recycler_item_mall_pintuan_special = R.layout.recycler_item_mall_pintuan_special;
    public static final int recycler_item_mall_search_image_result_category = R.layout.recycler_item_mall_search_image_result_category;
    public static final int recycler_item_mall_selection_commodity = R.layout.recycler_item_mall_selection_commodity;
    public static final int recycler_item_mall_single_select_param_tag = R.layout.recycler_item_mall_single_select_param_tag;
    public static final int storeMarker = R.layout.store_marker;
    public static final int viewMallListHomeDeliveryParamExpand = R.layout.view_mall_list_home_delivery_param_expand;
    public static final int viewMallListHomeDeliveryTag = R.layout.view_mall_list_home_delivery_tag;
    public static final int viewMallSelectionCommodity = R.layout.view_mall_selection_commodity;
    public static final int viewMallSpecialSecondKill = R.layout.view_mall_special_second_kill;
    public static final int viewMallTab = R.layout.view_mall_tab;
    public static final int viewMallTitleBar = R.layout.view_mall_title_bar;
    public static final int view_loading = R.layout.view_loading;
    public static final int view_mall_announce = R.layout.view_mall_announce;
    public static final int view_mall_news_group = R.layout.view_mall_news_group;
    public static final int view_mall_pin_tuan_special = R.layout.view_mall_pin_tuan_special;
    public static final int view_mall_search_bar = R.layout.view_mall_search_bar;
    public static final int view_mall_search_list_category_expand = R.layout.view_mall_search_list_category_expand;
    public static final int view_mall_third_category = R.layout.view_mall_third_category;
    public static final int view_no_data = R.layout.view_no_data;
    public static final int view_recommend_business_empty = R.layout.view_recommend_business_empty;
}
