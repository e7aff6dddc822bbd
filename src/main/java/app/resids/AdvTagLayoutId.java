/*
 * Re-exports fifty-six view ids from the generated R class under their own names, so view lookup
 * code can refer to them through this class. Both camelCase names such as refreshLayout and
 * underscore names such as recommend_list are kept as in the resources, so each constant matches
 * its @+id entry. A layout that lacks one of these ids makes findViewById return null rather than
 * failing at build time.
 */
package app.resids;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class AdvTagLayoutId {

    public static final int adContainer = R.id.adContainer;
    public static final int advTagLayout = R.id.advTagLayout;
    public static final int bannerLayout = R.id.bannerLayout;
    public static final int bannerViewPager = R.id.bannerViewPager;
    public static final int cityText = R.id.cityText;
    public static final int clearButton = R.id.clearButton;
    public static final int commodityCover = R.id.commodityCover;
    public static final int commodityList = R.id.commodityList;
    public static final int commodityPrice = R.id.commodityPrice;
    public static final int commodityTitle = R.id.commodityTitle;
    public static final int countText = R.id.countText;
    /**
     * firstAdLayout through thirdAdLayout and their Shadow ids are separate integers, so looking
     * up one never yields the other, and each must be found on its own.
     */
    public static final int firstAdLayout = R.id.firstAdLayout;
    public static final int firstAdShadow = R.id.firstAdShadow;
    public static final int flashSecKillAds = R.id.flashSecKillAds;
    public static final int footerText = R.id.footerText;
    public static final int headerLayout = R.id.headerLayout;
    public static final int hotGroupLayout = R.id.hotGroupLayout;
    public static final int hourText = R.id.hourText;
    /**
     * loadingFooter here and loading_footer in ResId are different R fields and therefore
     * different ids, so a view declared with one is not found through the other.
     */
    public static final int loadingFooter = R.id.loadingFooter;
    public static final int minuteText = R.id.minuteText;
    public static final int moreLayout = R.id.moreLayout;
    public static final int moreText = R.id.moreText;
    public static final int navCellAds = R.id.navCellAds;
    public static final int openTuan = R.id.openTuan;
    public static final int originalPrice = R.id.originalPrice;
    public static final int pinPrice = R.id.pinPrice;
    public static final int placeholder = R.id.placeholder;
    public static final int recBusinessLayout = R.id.recBusinessLayout;
    public static final int recommendView = R.id.recommendView;
    public static final int recommend_image = R.id.recommend_image;
    public static final int recommend_list = R.id.recommend_list;
    public static final int recommend_price = R.id.recommend_price;
    public static final int recommend_subtitle = R.id.recommend_subtitle;
    public static final int recommend_title = R.id.recommend_title;
    public static final int recommend_top = R.id.recommend_top;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int searchBar = R.id.searchBar;
    public static final int searchButton = R.id.searchButton;
    public static final int searchInput = R.id.searchInput;
    public static final int secondAdLayout = R.id.secondAdLayout;
    public static final int secondAdShadow = R.id.secondAdShadow;
    public static final int secondText = R.id.secondText;
    public static final int singleAdLayout = R.id.singleAdLayout;
    public static final int thirdAdLayout = R.id.thirdAdLayout;
    public static final int thirdAdShadow = R.id.thirdAdShadow;
    public static final int titleBar = R.id.titleBar;
    /**
     * Each initializer names an R field directly, so renaming an id in XML without editing its
     * line here breaks the build instead of failing at runtime.
     */
    public static final int top_image = R.id.top_image;
    public static final int top_original_price = R.id.top_original_price;
    public static final int top_price = R.id.top_price;
    public static final int top_sales = R.id.top_sales;
    public static final int top_subtitle = R.id.top_subtitle;
    public static final int top_title = R.id.top_title;
    public static final int tuanCount = R.id.tuanCount;
    public static final int tuanCover = R.id.tuanCover;
    public static final int tuanTitle = R.id.tuanTitle;
}
