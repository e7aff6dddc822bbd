/*
 * Gives the screens their view ids under names that can be imported from one place. Every field
 * copies one R.id value, so the class holds no state and needs no instance or call order. A field
 * is only meaningful as an argument to a view lookup in the same build, since R values can change
 * whenever the resources are rebuilt.
 */
package app.resourceids;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class ViewIds2 {

    public static final int addressId = R.id.addressId;
    public static final int adsRecycler = R.id.adsRecycler;
    public static final int advTagLayout = R.id.advTagLayout;
    /**
     * advTagLayout and adv_tag_layout are two separate R.id entries with different values, so a
     * lookup with one does not find a view that the layout tags with the other. The same holds for
     * the coverImageId and cover_img pair below.
     */
    public static final int adv_tag_layout = R.id.adv_tag_layout;
    public static final int avatarId = R.id.avatarId;
    public static final int bannerPager = R.id.bannerPager;
    public static final int bannerTabs = R.id.bannerTabs;
    public static final int cityText = R.id.cityText;
    public static final int coverImageId = R.id.coverImageId;
    public static final int cover_img = R.id.cover_img;
    /**
     * emptyImage, emptyView and noDataText are three distinct ids, so code that shows or hides an
     * empty state must target the id its layout actually declares.
     */
    public static final int emptyImage = R.id.emptyImage;
    public static final int emptyView = R.id.emptyView;
    public static final int labelId = R.id.labelId;
    public static final int leftTitle = R.id.leftTitle;
    public static final int newsFlipper = R.id.newsFlipper;
    public static final int noDataText = R.id.noDataText;
    public static final int priceId = R.id.priceId;
    /**
     * priceId and price_txt, symbolId and symbol_txt, and titleId and title_txt further down are
     * likewise distinct ids. Switching which one a caller uses also means the layout must carry
     * that id.
     */
    public static final int price_txt = R.id.price_txt;
    public static final int radioButton = R.id.radioButton;
    public static final int rightTitle = R.id.rightTitle;
    public static final int searchContent = R.id.searchContent;
    public static final int searchHint = R.id.searchHint;
    public static final int seasonalRecyclerView = R.id.seasonalRecyclerView;
    public static final int seasonalTitleView = R.id.seasonalTitleView;
    public static final int selectionRecyclerView = R.id.selectionRecyclerView;
    public static final int selectionTitleView = R.id.selectionTitleView;
    public static final int spotRecyclerView = R.id.spotRecyclerView;
    public static final int spotTitleView = R.id.spotTitleView;
    public static final int strategyList = R.id.strategyList;
    public static final int strategyTitleView = R.id.strategyTitleView;
    public static final int suffixId = R.id.suffixId;
    public static final int symbolId = R.id.symbolId;
    public static final int symbol_txt = R.id.symbol_txt;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tabRadio = R.id.tabRadio;
    public static final int titleContainer = R.id.titleContainer;
    public static final int titleId = R.id.titleId;
    public static final int title_txt = R.id.title_txt;
    public static final int topNewsTitle = R.id.topNewsTitle;
    public static final int travelTitle = R.id.travelTitle;
    public static final int unit_txt = R.id.unit_txt;
    public static final int userNameId = R.id.userNameId;
    public static final int videoIconId = R.id.videoIconId;
    public static final int videoRecycler = R.id.videoRecycler;
    public static final int videoTitle = R.id.videoTitle;
    public static final int video_tag_img = R.id.video_tag_img;
    public static final int viewCountId = R.id.viewCountId;
    public static final int viewMoreView = R.id.viewMoreView;
    public static final int viewPager = R.id.viewPager;
}
