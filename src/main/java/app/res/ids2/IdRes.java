package app.res.ids2;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class IdRes {

    public static final int advTagLayout = R.id.advTagLayout;
    public static final int bannerLayout = R.id.bannerLayout;
    public static final int bottomFooter = R.id.bottomFooter;
    public static final int cellAdsLayout = R.id.cellAdsLayout;
    public static final int et_search = R.id.et_search;
    public static final int funcModuleLayout = R.id.funcModuleLayout;
    public static final int hotCourseLayout = R.id.hotCourseLayout;
    public static final int ivCover = R.id.ivCover;
    public static final int ivRecommend = R.id.ivRecommend;
    public static final int iv_placeholder = R.id.iv_placeholder;
    public static final int iv_search_clear = R.id.iv_search_clear;
    public static final int layoutTags = R.id.layoutTags;
    public static final int layout_search = R.id.layout_search;
    public static final int recOrganizationLayout = R.id.recOrganizationLayout;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int rv_cell_ads_bottom = R.id.rv_cell_ads_bottom;
    public static final int rv_cell_ads_top = R.id.rv_cell_ads_top;
    public static final int rv_hot_course = R.id.rv_hot_course;
    public static final int rv_rec_organization = R.id.rv_rec_organization;
    public static final int scrollView = R.id.scrollView;
    public static final int searchView = R.id.searchView;
    public static final int tagText = R.id.tagText;
    public static final int titleBar = R.id.titleBar;
    public static final int tvAddress = R.id.tvAddress;
    public static final int tvCertification = R.id.tvCertification;
    public static final int tvDistance = R.id.tvDistance;
    public static final int tvFlag = R.id.tvFlag;
    public static final int tvPrice = R.id.tvPrice;
    public static final int tvPriceUnit = R.id.tvPriceUnit;
    public static final int tvSale = R.id.tvSale;
    public static final int tvStoreName = R.id.tvStoreName;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_hot_course_title = R.id.tv_hot_course_title;
    public static final int tv_rec_organization_title = R.id.tv_rec_organization_title;
    public static final int tv_search_action = R.id.tv_search_action;
    public static final int tv_view_all_courses = R.id.tv_view_all_courses;
    public static final int tv_view_all_institutions = R.id.tv_view_all_institutions;
}
