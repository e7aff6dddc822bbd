/*
 * Re-exports ten layout ids from R. Most use camelCase names, but view_recommend_tuan keeps its R
 * name. Passing one of these ids to LayoutInflater.inflate builds that layout's view tree.
 * Renaming a layout file changes its R field, so the matching line here must change too.
 */
package app.resids;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class BannerLayoutId {

    public static final int bannerItem = R.layout.banner_item;
    public static final int flashSecKillNoData = R.layout.flash_sec_kill_no_data;
    public static final int hotGroupTuanNoData = R.layout.hot_group_tuan_no_data;
    public static final int itemFlashSecKillCommodity = R.layout.item_flash_sec_kill_commodity;
    public static final int itemFlashSecKillMore = R.layout.item_flash_sec_kill_more;
    public static final int itemHotGroupTuan = R.layout.item_hot_group_tuan;
    public static final int tuanAutoBanner = R.layout.tuan_auto_banner;
    public static final int tuanFlashSecKillAds = R.layout.tuan_flash_sec_kill_ads;
    public static final int tuanHome = R.layout.tuan_home;
    public static final int view_recommend_tuan = R.layout.view_recommend_tuan;
}
