/*
 * Builds a special-estate section: a title, a two-column grid of recommended buildings that swaps
 * to an empty-state text when there is no data, a more button, a view-more button, and a
 * three-page tabbed pager holding a recommendation page, a resold page and a rent page. The
 * constructors inflate the layout and wire up the grid, buttons, pager and tab strip. initSubViews
 * must then run before setTexts or the set*Data methods, because it creates the three page views
 * those methods write to. Clicks on buildings, estates and both buttons are forwarded to the
 * single OnClickEstateListener. The view-more button's target URL depends on the selected page,
 * and setLinks supplies the URLs it reads at click time.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.home.section.RentEstateView;
import app.home.section.ResoldEstateView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.ui.house.adapter.SpecialEstateAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;
import cn.calsaza.uikit.ui.widget.pager.AutoFitPagerAdapter;
import cn.calsaza.uikit.ui.widget.tab.HNTabLayout;

import res.ArrayIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.res3.ViewIds;

import app.home.ui.HouseRecommendView;

import app.ui.tabs.TitledView;

import app.util.DensityUtil;
import app.util.PaintFactory;

import java.util.ArrayList;
import java.util.List;

public class SpecialEstateLayout extends LinearLayout {

    /**
     * Kept from the constructor so initViews and setupTabs can inflate layouts, build paints and
     * read resources after super() has run.
     */
    private final Context context;

    private TextView titleView;
    private RecyclerView recyclerView;
    private SpecialEstateAdapter recommendAdapter;
    private TextView emptyView;

    /**
     * This view and the two page views below stay null until initSubViews runs. setTexts,
     * setRecommendPresenterData, setResoldData and setRentData all dereference them, so calling
     * any of those earlier throws a NullPointerException.
     */
    private HouseRecommendView recommendView;

    // 二手房
    private ResoldEstateView resoldView;
    // 租房
    private RentEstateView rentView;

    private TextView viewMoreButton;
    private TextView moreButton;
    private AutoFitHeightViewPager estatePager;
    private AutoFitPagerAdapter pagerAdapter;
    /**
     * Holds the pages in a fixed order: recommendation at 0, resold at 1, rent at 2. setTexts
     * retitles by these indices and onPageSelected picks the view-more URL by them, so the order
     * built in setupTabs must stay the same.
     */
    private final List<TitledView> tabItems = new ArrayList<>();

    private OnClickEstateListener onClickEstateListener;
    /**
     * These URLs are read when the view-more button is clicked, not when its listener is bound, so
     * calling setLinks after the pages exist still takes effect. A null or empty URL makes the
     * click do nothing.
     */
    private String moreUrl;
    private String viewMoreUrl;
    private String rentUrl;

    /**
     * onEstateClick receives nearly every click; onEstateMoreClick is reached only from the
     * recommendation page's item action.
     */
    public interface OnClickEstateListener {
        void onEstateClick(String url);

        void onEstateMoreClick(String url);
    }

    public SpecialEstateLayout(Context context) {
        this(context, null);
    }

    /**
     * An empty list is turned into null, so the recommendation view receives one no-data value; an
     * empty ArrayList and null both end in setBuildings(null).
     */
    public void setRecommendPresenterData(List<EstateRecommendBuildingInfo> data) {
        if (data == null || data.isEmpty()) {
            recommendView.setBuildings(null);
        } else {
            recommendView.setBuildings(data);
        }
    }

    public void setOnClickEstateListener(OnClickEstateListener onClickEstateListener) {
        this.onClickEstateListener = onClickEstateListener;
    }

    /**
     * Only the first URL is bound right away. The other three are stored for the view-more
     * handlers: moreUrl for page 0, viewMoreUrl for page 1, rentUrl for page 2.
     */
    public void setLinks(String newHouseMoreUrl, String resoldViewMore, String rentViewMore, String rentMoreUrl) {
        if (!TextUtils.isEmpty(newHouseMoreUrl)) {
            // The lambda captures this call's URL. A later call with a non-empty first argument
            // replaces the listener, while an empty one leaves the earlier URL active, or no
            // listener at all on a fresh layout.
            moreButton.setOnClickListener(v -> notifyMoreClick(newHouseMoreUrl, v));
        }
        moreUrl = resoldViewMore;
        viewMoreUrl = rentViewMore;
        rentUrl = rentMoreUrl;
    }

    /**
     * Same empty-to-null rule as setRecommendPresenterData, applied to the rent page.
     */
    public void setRentData(List<EstateRentInfo> data) {
        if (data == null || data.isEmpty()) {
            rentView.setData(null);
        } else {
            rentView.setData(data);
        }
    }

    /**
     * Call this once an Activity is available and before the data and text setters. It creates the
     * three page views, routes their clicks to onClickEstateListener, then builds the tabs. A
     * repeat call creates fresh views, and setupTabs clears the old tab list first.
     */
    public void initSubViews(Activity activity) {
        // 推荐
        recommendView = new HouseRecommendView(activity);
        recommendView.setListener(new HouseRecommendView.OnBuildingClickListener() {
            @Override
            public void onItemClick(String url) {
                // The listener is looked up at click time, so setOnClickEstateListener may be
                // called before or after initSubViews.
                if (SpecialEstateLayout.this.onClickEstateListener != null) {
                    SpecialEstateLayout.this.onClickEstateListener.onEstateClick(url);
                }
            }

            @Override
            public void onItemAction(String url) {
                if (SpecialEstateLayout.this.onClickEstateListener != null) {
                    SpecialEstateLayout.this.onClickEstateListener.onEstateMoreClick(url);
                }
            }
        });
        // 二手房
        resoldView = new ResoldEstateView(activity, 2);
        // The resold and rent pages both end in onEstateClick through their notify helpers.
        resoldView.setOnEstateClickListener(url -> notifyNewHouseClick(url));
        // 租房
        rentView = new RentEstateView(activity, 21);
        rentView.setOnEstateClickListener(url -> notifyResoldClick(url));

        setupTabs();
    }

    public void setResoldData(List<EstateResoldInfo> data) {
        if (data == null || data.isEmpty()) {
            resoldView.setData(null);
        } else {
            resoldView.setData(data);
        }
    }

    /**
     * For null or an empty list, the grid is hidden and the adapter keeps its previous buildings.
     * The click listener is set again on every non-empty call.
     */
    public void setRecommendBuildings(List<EstateRecommendBuildingInfo> buildings) {
        if (buildings == null || buildings.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            recommendAdapter.setBuildings(buildings);
            recommendAdapter.setListener((position, item, url) -> notifyBuildingClick(position, item, url));
        }
    }

    /**
     * A null response leaves every text unchanged. Otherwise this updates the title, both buttons,
     * the grid labels and all three pages, so initSubViews must already have run.
     */
    public void setTexts(TextSiteConfigResp resp) {
        if (resp == null) {
            return;
        }
        titleView.setText(resp.getTextSpecialEstate());
        emptyView.setText(resp.getTextNoData());
        moreButton.setText(resp.getTextMore());
        viewMoreButton.setText(resp.getTextViewMore());

        recommendAdapter.setLabels(resp.getTextPricePending(), resp.getTextForSale(), resp.getTextOnSale(), resp.getTextOutOfSale(), resp.getTextOutOfSale());
        recommendView.bindSiteConfig(resp);

        resoldView.setLabels(resp.getTextNoData(), resp.getTextFullView(), resp.getTextEstateSize(), resp.getTextEstateTotalPrice(), resp.getTextEstateAvgPrice());
        rentView.setLabels(resp.getTextNoData(), resp.getTextEstateSize(), resp.getTextMonthRental());

        // Each title is set only if that tab exists, so a list shorter than three, such as an
        // empty one before setupTabs, is skipped index by index.
        if (tabItems.size() >= 1) {
            tabItems.get(0).setTitle(resp.getTextNewHouse());
        }
        if (tabItems.size() >= 2) {
            tabItems.get(1).setTitle(resp.getTextResoldHouse());
        }
        if (tabItems.size() >= 3) {
            tabItems.get(2).setTitle(resp.getTextRentHouse());
        }
        // The same list, with its items retitled in place, is handed to the adapter again.
        pagerAdapter.setItems(tabItems);
    }

    public SpecialEstateLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The double-click guard is keyed to moreButton, the button this handler is attached to in
     * setLinks.
     */
    private void notifyMoreClick(String url, View action) {
        if (CommonUtil.isFastDoubleClick(moreButton)) {
            return;
        }
        if (onClickEstateListener != null) {
            onClickEstateListener.onEstateClick(url);
        }
    }

    private void notifyBuildingClick(int position, int item, String url) {
        if (onClickEstateListener != null) {
            onClickEstateListener.onEstateClick(url);
        }
    }

    private void notifyNewHouseClick(String url) {
        if (onClickEstateListener != null) {
            onClickEstateListener.onEstateClick(url);
        }
    }

    private void notifyResoldClick(String url) {
        if (onClickEstateListener != null) {
            onClickEstateListener.onEstateClick(url);
        }
    }

    /**
     * The one- and two-argument constructors both delegate here, so the layout is inflated exactly
     * once, whichever constructor is used.
     */
    public SpecialEstateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns it, so the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(LayoutIds.specialEstateLayout, this);

        titleView = view.findViewById(ViewIds.titleId);
        recyclerView = view.findViewById(ViewIds.recyclerId);
        // Turned off so the grid does not take part in nested scrolling with an enclosing scroll
        // container.
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns fill row by row: five buildings make three rows, and the last row is half
        // full.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // Both decorations draw with a stroke paint built from the same divider color and a 10f
        // width. showLastDivider(true) also draws a divider after the final item.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 10f))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 10f))
                .verticalDivider(dividerItemDecoration)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        recommendAdapter = new SpecialEstateAdapter(context);
        recyclerView.setAdapter(recommendAdapter);
        emptyView = view.findViewById(ViewIds.emptyId);
        viewMoreButton = view.findViewById(ViewIds.viewMoreId);
        // Starting view-more handler, doing what openMoreUrl does for page 0; onPageSelected
        // replaces it whenever a page is selected.
        viewMoreButton.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(viewMoreButton)) {
                return;
            }
            if (onClickEstateListener != null && !TextUtils.isEmpty(moreUrl)) {
                onClickEstateListener.onEstateClick(moreUrl);
            }
        });
        moreButton = view.findViewById(ViewIds.moreId);

        estatePager = view.findViewById(ViewIds.pagerId);
        pagerAdapter = new AutoFitPagerAdapter();
        estatePager.setAdapter(pagerAdapter);
        estatePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // position indexes tabItems directly, which lines up because the pager's adapter
                // was given this same list.
                estatePager.setContentView(position, tabItems.get(position).getView());
                // Only pages 0, 1 and 2 rebind the view-more button. Page 0's listener is also
                // bound when the views are created, since the first page shows without a
                // selection event.
                switch (position) {
                    case 0:
                        viewMoreButton.setOnClickListener(v -> openMoreUrl(v));
                        break;
                    case 1:
                        viewMoreButton.setOnClickListener(v -> openViewMoreUrl(v));
                        break;
                    case 2:
                        viewMoreButton.setOnClickListener(v -> openRentUrl(v));
                        break;
                    default:
                        break;
                }
            }

            // Each open helper follows the same steps for its own URL. It drops a fast double
            // click on viewMoreButton, then forwards the URL only if a listener is set and the URL
            // is non-empty.
            private void openMoreUrl(View v) {
                if (CommonUtil.isFastDoubleClick(viewMoreButton)) {
                    return;
                }
                if (onClickEstateListener != null && !TextUtils.isEmpty(moreUrl)) {
                    onClickEstateListener.onEstateClick(moreUrl);
                }
            }

            private void openViewMoreUrl(View v) {
                if (CommonUtil.isFastDoubleClick(viewMoreButton)) {
                    return;
                }
                if (onClickEstateListener != null && !TextUtils.isEmpty(viewMoreUrl)) {
                    onClickEstateListener.onEstateClick(viewMoreUrl);
                }
            }

            private void openRentUrl(View v) {
                if (CommonUtil.isFastDoubleClick(viewMoreButton)) {
                    return;
                }
                if (onClickEstateListener != null && !TextUtils.isEmpty(rentUrl)) {
                    onClickEstateListener.onEstateClick(rentUrl);
                }
            }
        });

        HNTabLayout tabLayout = view.findViewById(ViewIds.tabLayoutId);
        // Indicator sizes are given in dp and converted to pixels for the current screen; the 2dp
        // corner radius is half the 4dp height.
        tabLayout.setSelectedTabIndicatorHeight(DensityUtil.dpToPx(context, 4f));
        tabLayout.setSelectedTabIndicatorWidth(DensityUtil.dpToPx(context, 18f));
        tabLayout.setSelectedTabIndicatorRoundRadius(DensityUtil.dpToPx(context, 2f));
        // Linked last, after the pager has its adapter and page listener, so the tab strip takes
        // its tabs from pagerAdapter.
        tabLayout.setupWithViewPager(estatePager);
    }

    private void setupTabs() {
        // Clearing first stops a repeated call from appending a second set of three tabs.
        tabItems.clear();
        // The string array must hold at least three entries, one default title per tab; setTexts
        // can replace them later.
        String[] textTabs = context.getResources().getStringArray(ArrayIds.estateTabs);
        // 推荐楼盘
        View recommendEstates = recommendView.buildView();
        TitledView recommendItem = new TitledView(textTabs[0], recommendEstates);
        tabItems.add(recommendItem);
        // 二手房
        View newHouses = resoldView.createView();
        TitledView newHouseItem = new TitledView(textTabs[1], newHouses);
        tabItems.add(newHouseItem);
        // 租房
        View resoldHouses = rentView.createView();
        TitledView resoldHouseItem = new TitledView(textTabs[2], resoldHouses);
        tabItems.add(resoldHouseItem);

        pagerAdapter.setItems(tabItems);
        // Page 0 appears without a selection event, so its view is handed to the pager here, as
        // onPageSelected would do for other pages.
        estatePager.setContentView(0, tabItems.get(0).getView());
    }
}
