/*
 * Builds and runs a home screen fragment: a title bar with city text and hot-search keywords, a
 * horizontal type list, a carousel banner, a single ad, a function grid, a flash sale view and a
 * two-page news pager under fixed and sticky tab rows. onCreate reads the stored city and the tab
 * strings and may start a location lookup or the city picker. onCreateView then wires the views,
 * applies site-config text and calls loadAll, which fires independent requests whose callbacks
 * fill or hide each section. City changes arrive through onSelectCity or the domain check in
 * initListeners; they are stored through SiteCityUtils, rebuild the repositories and reload the
 * page. The two Home6TabFragment pages share the refresh layout, and currentTabIndex, kept by the
 * pager listener, decides which page gets load-more and reload calls.
 */
package cn.calsaza.uikit.ui.home;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import config.AppEnvironment;
import app.core.FragmentHolder;
import app.data.remote.AppDataRepository;
import app.data.remote.HomeDataRepository2;
import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.ui.popup.MoreMenuPopup;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.adapter.home6.Home6TypeAdapter;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.Home6FlashSaleView;
import cn.calsaza.uikit.ui.widget.Home6NewsTabView;
import cn.calsaza.uikit.ui.widget.Home6StickyNewsTabView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.Home6AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.Home6TitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * Home page fragment; findView, openUrl, openFunc and getStatusBarHeight are inherited, and the
 * two EventBus handlers below run on the main thread.
 */
public class Home6Fragment extends BaseHomeFragment {

    private final String logTag = Home6Fragment.class.getSimpleName();
    // 服务端站点配置是否已单个城市方式
    private boolean fixedCity;

    // 通用请求服务
    private AppDataRepository funcApi;
    // 首页请求服务
    private HomeDataRepository2 homeApi;

    // 吸顶资讯页签容器
    private ViewGroup pagerContainer;
    /**
     * Two-page news pager; page 0 goes with the ok-news tabs and page 1 with the local-news tabs,
     * and the tab click handlers switch it through setCurrentItem.
     */
    private ConsecutivePager newsPager;
    private ViewGroup articleContainer;
    private LoadingTextFooter loadingFooter;
    // Base Views
    private Context context;
    private SmartRefreshLayout refreshLayout;
    /**
     * Scroll container for the whole page; its scroll listener drives the sticky tab row, and
     * onSelectCity scrolls it back to the top.
     */
    private ConsecutiveScrollView refreshSiteConfig;
    private MoreMenuPopup moreFuncMenu;

    // 城市选择界面是否已拉起
    private boolean cityPickerShown = false;
    private Home6TitleBar titleBar;
    /**
     * Name of the current city, read from SiteCityUtils in onCreate, replaced by city selection,
     * and set to an empty string when the domain check in initListeners fails.
     */
    private String cityName;
    private String cityDomain;
    private ImageView allAdvButton;

    private RecyclerView typeRecycler;
    private Home6TypeAdapter typeAdapter;
    private Home6AutoBannerLayout bannerLayout;
    private AdvTagLayout advTagLayout;
    private FuncModuleLayout funcModuleLayout;
    private Home6FlashSaleView flashSaleView;
    private Home6NewsTabView okNewsTab;
    private Home6NewsTabView localNewsTab;
    private Home6StickyNewsTabView pauseCarousels;
    private Home6StickyNewsTabView resumeCarousels;
    private String okNewsTabName;
    private String okNewsTabDesc;
    private String localNewsTabName;
    private String localNewsTabDesc;

    /**
     * One FragmentHolder per news page, in pager order; a holder's enabled flag marks a page whose
     * view must be set up again the next time the pager settles on it.
     */
    private List<FragmentHolder> tabFragments = new ArrayList<>();
    /**
     * Index of the shown news page, written by onPageSelected and read by load more, the tab
     * clicks and the city reload; it must stay inside tabFragments, which holds two entries.
     */
    private int currentTabIndex = 0;
    private int articleTop = 0;
    /**
     * Label of the all-navigation entry; loadFuncs appends an entry with this name, and
     * onFuncClick recognises that entry by the same name.
     */
    private String allNavName;

    public static Home6Fragment newInstance() {
        return new Home6Fragment();
    }

    /**
     * Finds and wires every view in the inflated layout and builds the two news pages. It reads
     * context, cityName, fixedCity and the tab strings, so onCreate must have run first, and it
     * must finish before onReloadView or any loader touches the views.
     */
    private void initViews(View view) {
        // refresh view
        refreshLayout = findView(view, ViewIds.refresh_layout);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        refreshSiteConfig = findView(view, ViewIds.scroll_view);
        refreshSiteConfig.setOnVerticalScrollChangeListener(this::onScrollChanged);

        // 更多菜单
        moreFuncMenu = new MoreMenuPopup(context);
        moreFuncMenu.setFragment(this);

        // title bar
        titleBar = findView(view, ViewIds.title_bar);
        // The status bar height is added to the top padding so the bar's content sits below it;
        // for example, a top padding of 8px with a 72px status bar becomes 80px.
        titleBar.setPaddingRelative(
                titleBar.getPaddingStart(),
                titleBar.getPaddingTop() + getStatusBarHeight(),
                titleBar.getPaddingEnd(),
                titleBar.getPaddingBottom());

        titleBar.setPossessFragment(this);
        titleBar.setOnClickMoreFuncListener(this::showMoreMenu);

        // With a fixed site city the city label keeps whatever the layout gives it.
        if (!fixedCity && !TextUtils.isEmpty(cityName)) {
            titleBar.setCityText(cityName);
        }

        // 全部广告按钮
        allAdvButton = findView(view, ViewIds.all_adv_button);
        allAdvButton.setOnClickListener(this::onAllAdvClick);

        // recommend
        typeRecycler = findView(view, ViewIds.type_recycler);
        // Horizontal list of type entries; its items come from loadTopAds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        typeRecycler.setLayoutManager(layoutManager);
        // Dividers between items and at the edges use two stroke paints built from the same color
        // with different stroke arguments; showLastDivider also draws one after the final item.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 17f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 15f))
                .showLastDivider(true)
                .build();
        typeRecycler.addItemDecoration(itemDecoration);
        typeAdapter = new Home6TypeAdapter(context);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setClickListener(this::onTypeClick);

        // 轮播图
        bannerLayout = findView(view, ViewIds.banner_layout);
        bannerLayout.setPossessFragment(this);
        advTagLayout = findView(view, ViewIds.adv_tag_layout);

        // 设置广告容器尺寸
        if (getActivity() != null) {
            // The sizes depend on the window width, which is known only after layout, so a
            // one-shot global layout listener sets them.
            View rootView = getActivity().getWindow().getDecorView().getRootView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the sizing runs only once and not on
                    // every later layout pass.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Banner height is 30% of the width minus 24dp, and the single ad height is
                    // 24% of the full width; for example, a 1080px width at density 3 gives (1080
                    // - 72) * 0.3 = 302px and 1080 * 0.24 = 259px after the int cast truncates.
                    bannerLayout.getLayoutParams().height =
                            (int) ((rootView.getWidth() - DensityUtil.dp2px(context, 24f)) * 0.3f);
                    advTagLayout.getLayoutParams().height = (int) (rootView.getWidth() * 0.24f);
                }
            });
        }

        // 功能模块
        funcModuleLayout = findView(view, ViewIds.func_module_layout);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);

        // 限时抢购
        flashSaleView = findView(view, ViewIds.flash_sale_view);
        flashSaleView.setPossessFragment(this);

        // 分类资讯页签
        okNewsTab = findView(view, ViewIds.ok_news_tab);
        // The negative dp offsets passed with the titles, -35dp here and -43dp for the local tab,
        // are reused unchanged in onReloadView.
        okNewsTab.setTitles(okNewsTabName, okNewsTabDesc, DensityUtil.dp2px(context, -35f));
        // Selection starts on page 0, matching the initial value of currentTabIndex, and the fixed
        // and sticky rows show the same choice.
        okNewsTab.setSelectStatus(true);
        okNewsTab.setOnClickListener(this::onOkNewsClick);

        localNewsTab = findView(view, ViewIds.local_news_tab);
        localNewsTab.setTitles(localNewsTabName, localNewsTabDesc, DensityUtil.dp2px(context, -43f));
        localNewsTab.setSelectStatus(false);
        localNewsTab.setOnClickListener(this::onLocalNewsClick);

        pauseCarousels = findView(view, ViewIds.sticky_ok_news_tab);
        pauseCarousels.setTabName(okNewsTabName);
        pauseCarousels.setSelectStatus(true);
        pauseCarousels.setOnClickListener(this::onStickyOkClick);

        resumeCarousels = findView(view, ViewIds.sticky_local_news_tab);
        resumeCarousels.setTabName(localNewsTabName);
        resumeCarousels.setSelectStatus(false);
        resumeCarousels.setOnClickListener(this::onStickyLocalClick);

        pagerContainer = findView(view, ViewIds.sticky_tab_container);
        newsPager = findView(view, ViewIds.news_pager);
        // Touch on the pager is turned off through its own setter, so in this code pages change
        // through setCurrentItem calls from the tab click handlers.
        newsPager.setTouchEnabled(false);
        // A limit of 2 keeps both pages' fragments alive, because the pager has only two pages.
        newsPager.setOffscreenPageLimit(2);
        newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                currentTabIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The work runs only once the pager settles, so one page switch leads to at most
                // one setup or one load-more state update.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder holder = tabFragments.get(currentTabIndex);
                    if (holder == null) return;
                    if (holder.getFragment() == null) return;

                    Home6TabFragment fragment = (Home6TabFragment) holder.getFragment();
                    // 标记disable，重新加载
                    if (holder.getEnabled()) {
                        // A marked page has the mark cleared and its view set up on this settle,
                        // so later visits skip the setup; page 1 starts marked, so the first
                        // switch to it sets it up.
                        tabFragments.get(currentTabIndex).setEnabled(false);
                        fragment.setupView(fragment.getView());
                    }
                    // 加载更多
                    else {
                        // Otherwise the shared refresh layout's load-more state is brought in line
                        // with the page now shown, so a page with more data turns load more back
                        // on even if the other page had run out.
                        if (fragment.canLoadMore()) {
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        NoTitleFragmentPagerAdapter adapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        newsPager.setAdapter(adapter);
        // Clearing first keeps the list at exactly two pages if initViews runs again for a new
        // view.
        tabFragments.clear();
        // fragment
        Home6TabFragment fragment = Home6TabFragment.newInstance(true, true);
        fragment.setHostFragment(this);
        fragment.setRefreshLayout(refreshLayout);
        // Page 0 is built with both flags true and held unmarked; page 1 is built with both flags
        // false and marked for setup on its first settle. Both pages take this fragment as host
        // and share the same refresh layout.
        tabFragments.add(new FragmentHolder(fragment, false));

        fragment = Home6TabFragment.newInstance(false, false);
        fragment.setHostFragment(this);
        fragment.setRefreshLayout(refreshLayout);
        tabFragments.add(new FragmentHolder(fragment, true));

        adapter.setItems(tabFragments);

        articleContainer = findView(view, ViewIds.article_container);
        loadingFooter = findView(view, ViewIds.loading_footer);
    }

    /**
     * Opens the all-ads page under the current base URL and ignores a fast second tap.
     */
    private void onAllAdvClick(View view) {
        if (CommonUtil.isFastDoubleClick(allAdvButton)) {
            return;
        }

        openUrl(AppEnvironment.getInstance().getBaseUrl() + "/allAdv.html");
    }

    /**
     * The sticky local tab behaves like the fixed one: it returns if page 1 is already shown,
     * otherwise it selects local in both rows and moves the pager to page 1.
     */
    private void onStickyLocalClick(View view) {
        if (CommonUtil.isFastDoubleClick(resumeCarousels)) {
            return;
        }

        if (currentTabIndex == 1) {
            return;
        }

        setTabSelection(false, true, false, true);
        newsPager.setCurrentItem(1);
    }

    /**
     * An entry with an empty code whose name equals allNavName opens the all-navigation page; any
     * other entry goes to openFunc with an empty second argument.
     */
    private void onFuncClick(FuncResp funcResp) {
        if (TextUtils.isEmpty(funcResp.getCode()) &&
                funcResp.getName().equals(allNavName)) {

            openUrl(AppEnvironment.getInstance().getBaseUrl() + "/allNav.html");
            return;
        }
        openFunc(funcResp, "");
    }

    /**
     * Load more from the refresh layout goes to the page at currentTabIndex; a missing holder or
     * fragment ends the call without doing anything.
     */
    private void onLoadMore(RefreshLayout layout) {
        FragmentHolder holder = tabFragments.get(currentTabIndex);
        if (holder == null) return;
        if (holder.getFragment() == null) return;
        Home6TabFragment fragment = (Home6TabFragment) holder.getFragment();
        fragment.loadMore();
    }

    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollY) {
        setStickyVisible(scrollX > (articleTop = articleContainer.getTop()));
    }

    /**
     * Shows the sticky tab row and gives the pager a 44dp height adjustment while it is visible,
     * and 0 otherwise; the null checks let it run before the views exist.
     */
    private void setStickyVisible(boolean visible) {
        if (pagerContainer != null) {
            pagerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (newsPager != null) {
            newsPager.setAdjustHeight(visible ? DensityUtil.dp2px(context, 44f) : 0);
        }
    }

    /**
     * Pops up the more menu anchored to the title bar, with offsets of -7dp and -10dp.
     */
    private void showMoreMenu() {
        moreFuncMenu.showAt(titleBar, DensityUtil.dp2px(context, -7f), DensityUtil.dp2px(context, -10f));
    }


    /**
     * 点击分类，打开其链接
     */
    private void onTypeClick(int position, int id, String name) {
        // The name argument of the clicked item is passed straight to openUrl as the link.
        openUrl(name);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context holds the host activity and is used by the repositories, the storage helpers and
        // the resource lookups below.
        context = getActivity();

        // Read once here; it decides whether the city text, the city events and the domain check
        // apply.
        fixedCity = SiteCityUtils.isSingleSiteCity(context);

        // 请求服务
        funcApi = new AppDataRepository(context);
        homeApi = new HomeDataRepository2(context);

        // The strings are read here because initViews uses them before any site config is applied.
        okNewsTabName = getString(StringRes2.ok_news_tab_name);
        okNewsTabDesc = getString(StringRes2.ok_news_tab_desc);
        localNewsTabName = getString(StringRes2.local_news_tab_name);
        localNewsTabDesc = getString(StringRes2.local_news_tab_desc);
        allNavName = context.getString(StringRes2.all_nav_name);

        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getDomain(context);

        // Without a stored city there are two routes. With both location permissions the activity
        // resolves the city and calls onCitySelected. Without them the picker opens, and
        // cityPickerShown blocks a second launch.
        if (TextUtils.isEmpty(cityName) && !cityPickerShown) {
            if (PermissionUtils.hasSelfPermissions(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {

                ((BaseActivity) getActivity()).loadSiteCity(this::onCitySelected);
            }
            // 直接选择城市
            else {
                cityPickerShown = true;
                CitySelectActivity.launchFromFragment(this, false);
            }
        }
    }

    /**
     * Keeps the resolved name and domain in memory and shows the name unless the city is fixed;
     * titleBar can still be null here, because it is set in initViews, which runs later from
     * onCreateView.
     */
    private void onCitySelected(SiteCity city) {
        cityName = city.getChineseName();
        cityDomain = city.getDomain();
        if (!fixedCity && !TextUtils.isEmpty(cityName)) {
            {
                if (titleBar != null) {
                    titleBar.setCityText(cityName);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view setup runs first, then the site-config text, then loading; the last two need
        // every view from initViews.
        View view = inflater.inflate(LayoutIds.fragment_home6, container, false);

        initViews(view);

        onReloadView();
        onReloadData();

        return view;
    }

    @Override
    protected void onReloadData() {
        loadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();

        funcApi = new AppDataRepository(context);
        homeApi = new HomeDataRepository2(context);

        loadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Fixed-city sites and selections flagged as separate are ignored.
        if (fixedCity) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }

        // Clearing the flag lets the picker be launched again later.
        cityPickerShown = false;

        SiteCityResp city = event.getSiteCity();

        // Choosing the same city again changes nothing.
        if (city == null || cityName.equals(city.getChineseName())) return;

        cityName = city.getChineseName();
        cityDomain = city.getDomain();

        // Name, id and domain are stored so that onCreate reads the new city the next time it
        // runs.
        SiteCityUtils.setCityName(context, city.getChineseName());
        SiteCityUtils.setCityId(context, city.getCityId());
        SiteCityUtils.setDomain(context, city.getDomain());

        // 请求服务
        funcApi = new AppDataRepository(context);
        homeApi = new HomeDataRepository2(context);

        if (titleBar != null) {
            titleBar.setCityText(city.getChineseName());
        }

        if (refreshLayout != null) {
            // The shared load-more state is reset because the new city's lists start fresh.
            refreshLayout.setNoMoreData(false);
        }

        // 滚动到顶部
        refreshSiteConfig.scrollTo(0, 0);

        // 刷新数据
        loadAll();
        // 重新加载文章tabs
        for (int i = 0; i < tabFragments.size(); i++) {
            // The shown page reloads now, and every other page is marked and shows loading, so its
            // view is set up when the pager next settles on it; for example, while on page 1, page
            // 0 is marked and shows loading and page 1 reloads.
            FragmentHolder holder = tabFragments.get(i);
            if (holder == null) continue;
            if (holder.getFragment() == null) continue;
            // 标记disable，重新加载
            holder.setEnabled(i != currentTabIndex);

            Home6TabFragment fragment = (Home6TabFragment) holder.getFragment();
            if (i == currentTabIndex) {
                fragment.reload();
            }
            // 显示loading效果
            else {
                fragment.showLoading();
            }
        }
    }

    /**
     * Starts each section's request in turn without waiting for any of them, so the callbacks can
     * finish in any order.
     */
    private void loadAll() {
        loadHotSearch();
        loadTopAds();
        loadFuncs();
        loadAds();
        refreshFlashSale();
        initExtra();
    }

    @Override
    protected void onReloadView() {
        // Without stored site config, the text set in initViews stays.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }

        // Site-config text replaces the resource strings on the type list, both fixed tabs and
        // both sticky tabs.
        typeAdapter.setRecommendText(siteConfig);
        okNewsTab.setTitles(siteConfig.getTextOkNews(), siteConfig.getTextOkNewsDesc(), DensityUtil.dp2px(context, -35f));
        localNewsTab.setTitles(siteConfig.getTextLocalNews(), siteConfig.getTextLocalNewsDesc(), DensityUtil.dp2px(context, -43f));
        pauseCarousels.setTabName(siteConfig.getTextOkNews());
        resumeCarousels.setTabName(siteConfig.getTextLocalNews());
    }

    private void initExtra() {
    }

    @Override
    public void initView() {
        // Stops the banner's auto play and the title bar's hot-search flipper; onPause calls it,
        // and initData, called from onResume, restarts both.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }

        if (titleBar != null) {
            titleBar.stopHotSearchFlipper();
        }
    }

    @Override
    public void initData() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }

        if (titleBar != null) {
            titleBar.startHotSearchFlipper();
        }
    }

    @Override
    public void initListeners() {
        // Checks the stored city domain with the server, skipping fixed-city sites and an empty
        // domain; a response state other than 100 clears the city in memory and in storage and
        // opens the picker once.
        if (fixedCity) return;

        if (cityDomain != null && !TextUtils.isEmpty(cityDomain)) {
            funcApi.fetchJsonData(cityDomain, new ResultCallback<JsonObject, ApiError>() {

                @Override
                public void onFail(ApiError apiError) {
                    Logger.i(logTag + ", verify current city domain failed, errCode:" + apiError.getCode() + "  errMsg:" + apiError.getMessage());
                }

                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // The state field is read as an int, and 100 keeps the city as it is.
                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        return;
                    }

                    // 本地站点可能已关闭，请求显示站点选择弹框
                    cityName = "";
                    cityDomain = "";
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setDomain(context, "");

                    // The flag stops a second picker if one is already open or was launched from
                    // onCreate.
                    if (cityPickerShown) return;

                    cityPickerShown = true;

                    // The fragment must still be attached to launch the picker from it.
                    if (getActivity() == null) return;
                    CitySelectActivity.launchFromFragment(Home6Fragment.this, false);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 997 is handled: the scan text comes from the extra "result", and the
        // extra "isBarCode" chooses the route; missing data, missing extras or empty text end it.
        super.onActivityResult(requestCode, resultCode, data);

        // 二维码
        if (requestCode == 997) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();

            if (extras == null) {
                return;
            }

            String scanResult = data.getStringExtra("result");

            if (TextUtils.isEmpty(scanResult)) return;
            boolean isBarCode = data.getBooleanExtra("isBarCode", false);

            if (isBarCode) {
                // Bar codes open the shop barcode search with the code URL-encoded, so a result of
                // "a b" is sent as "a%20b"; other results open only when they contain "http", and
                // nothing happens otherwise.
                openUrl(AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + Uri.encode(scanResult));
            } else {
                if (scanResult.contains("http")) {
                    openUrl(scanResult);
                }
            }
        }
    }

    private void loadHotSearch() {
        // On failure the title bar gets a null list, so both outcomes go through setHotSearchList.
        homeApi.loadHotSearchKeywords(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (titleBar != null) {
                    titleBar.setHotSearchList(getActivity(), null);
                }
            }

            @Override
            public void onSuccess(List<HotSearchResp> hotSearchList) {
                if (titleBar != null) {
                    titleBar.setHotSearchList(getActivity(), hotSearchList);
                }
            }
        });
    }

    private void loadFuncs() {
        // Fills the function grid and uses the entry codes to decide whether the flash sale view
        // and the article section are shown; an empty, null or failed list hides only the grid.
        funcApi.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> funcList) {

                if (funcList == null || funcList.isEmpty()) {
                    if (funcModuleLayout != null) {
                        funcModuleLayout.setVisibility(View.GONE);
                    }
                    return;
                }

                boolean hasShop = false;
                boolean hasExhibit = false;
                boolean hasArticle = false;
                for (FuncResp resp : funcList) {
                    if (resp == null) continue;
                    // 商城
                    if ("shop".equals(resp.getCode())) {
                        // Each "shop" entry also starts loadShopFlash with that entry.
                        loadShopFlash(resp);
                        hasShop = true;
                    }
                    // 活动
                    if ("huodong".equals(resp.getCode())) {
                        hasExhibit = true;
                    }

                    if ("article".equals(resp.getCode())) {
                        hasArticle = true;
                    }
                }

                // Visibility follows the flags, so a list without "shop" or "article" hides those
                // sections.
                flashSaleView.setVisibility(hasShop ? View.VISIBLE : View.GONE);

                articleContainer.setVisibility(hasArticle ? View.VISIBLE : View.GONE);
                newsPager.setVisibility(hasArticle ? View.VISIBLE : View.GONE);

                if (funcModuleLayout == null) {
                    return;
                }

                funcModuleLayout.setVisibility(View.VISIBLE);
                // With more than nine entries the grid shows the first nine plus an all-navigation
                // entry named allNavName; for example, 12 entries give 10 cells, while exactly 9
                // are shown as they are.
                if (funcList.size() > 9) {
                    List<FuncResp> respList = new ArrayList<>();
                    respList.addAll(funcList.subList(0, 9));
                    respList.add(new FuncResp(allNavName, DrawableUtils.getDrawable(context, DrawableRes2.all_nav_icon), null));
                    funcModuleLayout.setFuncs(respList);
                } else {
                    funcModuleLayout.setFuncs(funcList);
                }

            }

            @Override
            public void onFail(ApiError apiError) {
                if (funcModuleLayout != null) {
                    funcModuleLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets selection on the fixed ok, fixed local, sticky ok and sticky local tabs, in that order;
     * the callers pass matching pairs so both rows agree.
     */
    private void setTabSelection(boolean okFixSelected, boolean localFixSelected, boolean okStickySelected, boolean localStickySelected) {
        okNewsTab.setSelectStatus(okFixSelected);
        localNewsTab.setSelectStatus(localFixSelected);
        pauseCarousels.setSelectStatus(okStickySelected);
        resumeCarousels.setSelectStatus(localStickySelected);
    }

    /**
     * Returns on a fast repeat tap or when page 0 is already shown, otherwise selects ok in both
     * rows and moves to page 0; onStickyOkClick does the same from the sticky row.
     */
    private void onOkNewsClick(View view) {
        if (CommonUtil.isFastDoubleClick(okNewsTab)) {
            return;
        }

        if (currentTabIndex == 0) {
            return;
        }

        setTabSelection(true, false, true, false);
        newsPager.setCurrentItem(0);
    }

    private void onLocalNewsClick(View view) {
        if (CommonUtil.isFastDoubleClick(localNewsTab)) {
            return;
        }

        if (currentTabIndex == 1) {
            return;
        }

        setTabSelection(false, true, false, true);
        newsPager.setCurrentItem(1);
    }

    private void onStickyOkClick(View view) {
        if (CommonUtil.isFastDoubleClick(pauseCarousels)) {
            return;
        }

        if (currentTabIndex == 0) {
            return;
        }

        setTabSelection(true, false, true, false);
        newsPager.setCurrentItem(0);
    }

    /**
     * A null or empty list, or a failure, leaves the type list's current items in place.
     */
    private void loadTopAds() {
        homeApi.loadChannelAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> imageAdRespList) {
                if (imageAdRespList == null || imageAdRespList.isEmpty()) {
                    return;
                }

                typeAdapter.setItems(imageAdRespList);
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        });
    }

    private void loadShopFlash(FuncResp resp) {
        // Asks for the shop module URL and hands the entry to the flash sale view with that URL,
        // or with null on failure, so the view gets its data either way.
        funcApi.getModuleUrl("shop", new ResultCallback<String, ApiError>() {

            @Override
            public void onSuccess(String url) {
                flashSaleView.setFuncData(resp, url);
            }

            @Override
            public void onFail(ApiError apiError) {
                flashSaleView.setFuncData(resp, null);
            }
        });
    }

    private void loadAds() {
        // Two independent requests: the carousel list for the banner and one ad for advTagLayout;
        // each one hides its view on failure or on an empty result.
        homeApi.loadCarouselAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<ImageAdResp> imageAdRespList) {

                if (bannerLayout == null) {
                    return;
                }

                if (imageAdRespList == null || imageAdRespList.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    bannerLayout.setVisibility(View.VISIBLE);
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp resp : imageAdRespList) {
                        // Each ad becomes a Banner with its image, link, tag flag and mark
                        // position, in response order.
                        banners.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition()));
                    }
                    bannerLayout.setBanners(banners);
                }
            }
        });

        homeApi.loadSingleAd(new ResultCallback<ImageAdResp, ApiError>() {

            @Override
            public void onFail(ApiError apiError) {
                if (advTagLayout != null) {
                    advTagLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ImageAdResp imageAdResp) {
                if (advTagLayout == null) {
                    return;
                }

                if (imageAdResp == null) {
                    advTagLayout.setVisibility(View.GONE);
                } else {
                    advTagLayout.setVisibility(View.VISIBLE);
                    advTagLayout.setScaledImage(ImageView.ScaleType.FIT_CENTER,
                            imageAdResp.getImgUrl(), imageAdResp.isShowAdvTag(), imageAdResp.getAdvMarkPosition());

                    // The click opens the ad's link with a guard against fast repeat taps; each
                    // load sets a new listener, which replaces the previous one.
                    advTagLayout.setOnClickListener(v -> openAdLink(imageAdResp, v));
                }
            }

            private void openAdLink(ImageAdResp imageAdResp, View view) {
                if (CommonUtil.isFastDoubleClick(advTagLayout)) {
                    return;
                }

                openUrl(imageAdResp.getLink());
            }
        });
    }

    private void refreshFlashSale() {
        // Reinitialises the flash sale view's ad providers on each loadAll.
        if (flashSaleView != null) {
            flashSaleView.initAdProviders();
        }
    }

    @Override
    public void onPause() {
        // Stops the banner and the flipper through initView and marks the flash sale view paused;
        // onResume reverses both.
        super.onPause();

        initView();

        if (flashSaleView != null) {
            flashSaleView.setPagePause(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        initData();

        if (flashSaleView != null) {
            flashSaleView.setPagePause(false);
        }
    }

    @Override
    public void onDestroy() {
        // Banner auto play is also stopped at teardown.
        super.onDestroy();

        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }
}
