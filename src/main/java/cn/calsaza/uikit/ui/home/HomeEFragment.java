/*
 * Builds a home screen whose title bar, top and bottom banners, function grid and four-tab paged
 * list share one vertical scroll view and one pull-to-load-more layout. onCreate reads the stored
 * city. When no city is stored, it either resolves one through the hosting BaseActivity (location
 * permission granted) or opens the city picker. onCreateView then wires the views and loads
 * banners and functions, and load-more gestures from the shared refresh layout go to whichever
 * HomeETuanTabFragment is current. A city picked through EventOnSelectCity is stored, fresh data
 * sources are handed to every tab, and the current tab reloads while the others are reset.
 */
package cn.calsaza.uikit.ui.home;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callback.ResultCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.adapter.HomeETuanTabAdapter;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.HomeTitleBar;
import cn.calsaza.uikit.ui.widget.footer.HomeEFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import config.AppEnvironment;

import app.core.FragmentHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.data.remote.AppDataRepository;
import app.data.remote.RecommendDataSource;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.SiteCityUtils;

public class HomeEFragment extends BaseHomeFragment {

    /**
     * Prefix for the log line written when verifying the city domain fails.
     */
    private final String tag = HomeEFragment.class.getSimpleName();

    /**
     * 是否为单城市（不能切换城市）
     */
    private boolean cityFixed;
    /**
     * 是否已打开过选择城市页面
     */
    private boolean cityPromptShown = false;

    /**
     * Source for the function grid and for city-domain verification; it is rebuilt after a city
     * change.
     */
    private AppDataRepository homeDataRepo;
    /**
     * Source for both banner lists, also handed to every tab fragment for its list requests;
     * onSelectCity replaces it and gives the new instance to each tab.
     */
    private RecommendDataSource bannerRepo;
    /**
     * Hosting activity captured in onCreate and used for storage, string resources and repository
     * construction, so it is null before onCreate runs.
     */
    private Context context;
    private String cityName;
    /**
     * Domain of the stored city; initListeners checks it, and it is cleared to empty when that
     * check returns a state other than 100.
     */
    private String cityDomain;

    private ConsecutivePager tabPager;
    private HomeTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private AutoBannerLayout topBanner;
    private AutoBannerLayout bottomBanner;
    private FuncModuleLayout funcModuleLayout;
    private HomeEFooter footer;

    /**
     * 当前 tab 的索引
     */
    private int currentTab = 0;
    private boolean pendingInit = true;
    /**
     * One holder per tab type, in pager order, so an index here matches currentTab and the tab
     * buttons; a holder's enabled flag means that tab still needs setupView.
     */
    private List<FragmentHolder> tabs = new ArrayList<>();



    public static HomeEFragment newInstance() {
        return new HomeEFragment();
    }


    @Override
    protected void onReloadView() {
    }

    /**
     * Finds and wires every child view, then creates the tab fragments; other methods null-check
     * titleBar, the banners and the pager because they can run before this.
     */
    private void initViews(View view) {
        footer = view.findViewById(ViewIds.homeEFooter);

        titleBar = view.findViewById(ViewIds.homeTitleBar);
        titleBar.setOnClickHomeTitleBarListener(new HomeTitleBar.NavigationListener() {
            @Override
            public void onLeftClick() {
                // 搜索页面
                SearchActivity.open(getActivity());
            }

            @Override
            public void onCityClick() {
                // 切换城市
                CitySelectActivity.launchFromFragment(HomeEFragment.this, false);
            }

            @Override
            public void onRightClick() {
                // 扫描二维码，条形码
                CaptureActivity.openFromFragment(HomeEFragment.this);
            }
        });
        titleBar.setPaddingTop(getStatusBarHeight());
        // A single-city site never shows the city as title; otherwise a stored non-empty name
        // replaces the default title.
        if (!cityFixed && !TextUtils.isEmpty(cityName)) {
            titleBar.setTitle(cityName);
        }

        refreshLayout = view.findViewById(ViewIds.homeRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 上拉加载更多功能在 HomeETuanTabFragment 中单独处理，这里仅用于分发此回调事件
                FragmentHolder holder = tabs.get(currentTab);
                if (holder != null && holder.getFragment() != null) {
                    HomeETuanTabFragment fragment = (HomeETuanTabFragment) holder.getFragment();
                    fragment.loadMore();
                }
            }
        });

        ConsecutiveScrollView scrollView = view.findViewById(ViewIds.homeScrollView);
        // scrollY arrives in onScrollChanged as its second parameter l, the only argument that
        // method reads.
        scrollView.setOnVerticalScrollChangeListener((scrollView1, scrollY, scrollXDistance, scrollYDistance) -> {
            onScrollChanged(scrollView1, scrollY, scrollXDistance, scrollYDistance);
        });

        topBanner = view.findViewById(ViewIds.homeTopBanner);
        topBanner.setOnClickBannerListener(this::openUrl);
        bottomBanner = view.findViewById(ViewIds.homeBottomBanner);
        bottomBanner.setOnClickBannerListener(this::openUrl);

        funcModuleLayout = view.findViewById(ViewIds.homeFuncModule);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);

        tabPager = view.findViewById(ViewIds.homeTuanPager);
        // 禁用手动滑动
        tabPager.setTouchEnabled(false);
        // A limit of 4 keeps all four tab pages alive, so switching back does not rebuild a loaded
        // list.
        tabPager.setOffscreenPageLimit(4);
        tabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                currentTab = i;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Tab state is applied only after the pager settles, so setup and no-more handling
                // target the page actually shown.
                if (ViewPager.SCROLL_STATE_IDLE == state) {
                    FragmentHolder holder = tabs.get(currentTab);
                    if (holder != null && holder.getFragment() != null) {
                        HomeETuanTabFragment fragment = (HomeETuanTabFragment) holder.getFragment();
                        // enabled means this tab's views have not been set up since creation or
                        // since the last city change; clearing it before setupView makes setup run
                        // once per reset.
                        if (holder.getEnabled()) {
                            // 待初始化完成
                            tabs.get(currentTab).setEnabled(false);
                            fragment.setupView(fragment.getView());
                        }
                        else {
                            // 已完成初始化，检查所有数据是否加载完成
                            if (fragment.canLoadMore()) {
                                // The shared footer and refresh layout may still hold the previous
                                // tab's no-more state, so both are re-armed for a tab with more
                                // pages.
                                footer.setNoMoreData(false);
                                refreshLayout.setNoMoreData(false);
                            }
                            else {
                                // Shows the no-more footer for a tab whose last page is already
                                // loaded, replacing whatever state the previous tab left.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
            }
        });
        NoTitleFragmentPagerAdapter adapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        tabPager.setAdapter(adapter);
        tabs.clear();
        // One fragment per TUAN_TYPES entry. Type 1 is created not pending because it calls
        // setupView itself in onViewCreated, while types 2 to 4 wait until the pager first settles
        // on them.
        for (int tab : HomeETuanTabFragment.TUAN_TYPES) {
            HomeETuanTabFragment fragment = HomeETuanTabFragment.newInstance(tab);
            fragment.setRepo(bannerRepo);
            fragment.setParentFragment(this);
            fragment.setRefreshLayout(refreshLayout);
            boolean enabled = tab != 1;
            tabs.add(new FragmentHolder(fragment, enabled));
        }
        adapter.setItems(tabs);

        // 初始化 tab 按钮
        RecyclerView systemRv = view.findViewById(ViewIds.homeTuanTabList);
        // Four columns put the four tab buttons in one row.
        systemRv.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        HomeETuanTabAdapter tabAdapter = new HomeETuanTabAdapter(context);
        systemRv.setAdapter(tabAdapter);
        List<String> tabItems = Arrays.asList(
                context.getString(StringRes2.tuanTabFirst),
                context.getString(StringRes2.tuanTabSecond),
                context.getString(StringRes2.tuanTabThird),
                context.getString(StringRes2.tuanTabFourth)
        );
        tabAdapter.setTabs(tabItems);
        tabAdapter.setOnTabClickListener((index, id, title) -> {
            onTabSelected(index, id, title);
        });
    }

    /**
     * Fades the title bar from transparent to white over the first 300 units of scroll. For
     * example, l = 150 gives alpha 150 * 255 / 300 = 127 and l = 300 gives 255. Any value above
     * 300 switches to the fixed white style instead.
     */
    private void onScrollChanged(View scrollView, int l, int t, int oldt) {
        if (l > 300) {
            titleBar.showWhiteStyle();
        }
        else {
            int v = Math.min(l, 300) * 255 / 300;
            titleBar.setBackgroundColor(Color.argb(v, 255, 255, 255));
            titleBar.showTransparentStyle(v);
        }
    }

    private void onFuncClick(FuncResp resp) {
        openFunc(resp, "");
    }

    private void setCurrentTab(int tab) {
        if (tabPager != null) {
            tabPager.setCurrentItem(tab);
        }
    }

    /**
     * Taps on the tab already shown are ignored; otherwise the page switches after a 200 ms delay.
     * Touch paging is disabled, so these buttons are what change the tab.
     */
    private void onTabSelected(int index, int id, String title) {
        if (currentTab == index) {
            return;
        }
        tabPager.postDelayed(() -> setCurrentTab(index), 200);
    }

    /**
     * 设置切换/更改的城市
     */
    private void applyCity(SiteCity siteCity) {
        // Callback for BaseActivity.loadSiteCity from onCreate; it updates only the in-memory
        // city, not SiteCityUtils storage, and sets the title only once the title bar exists.
        cityName = siteCity.getChineseName();
        cityDomain = siteCity.getDomain();
        if (!cityFixed && !TextUtils.isEmpty(cityName)) {
            if (titleBar != null) {
                titleBar.setTitle(cityName);
            }
        }
    }

    private void loadBannersAndFuncs() {
        loadBanners();
        loadFuncs();
    }

    /**
     * Starts two independent requests: image ads fill the top banner and banners fill the bottom
     * one. Each banner is hidden on failure or on a null or empty list, and shown once items
     * arrive.
     */
    private void loadBanners() {
        bannerRepo.loadImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (topBanner != null) {
                    topBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<ImageAdResp> list) {
                if (list != null && !list.isEmpty()) {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp source : list) {
                        // Copies each response into a Banner, keeping its ad-tag flag and ad-mark
                        // position.
                        Banner banner = new Banner(source.getImgUrl(), source.getLink(), source.isShowAdvTag(), source.getAdvMarkPosition());
                        banners.add(banner);
                    }
                    topBanner.setBannersWithCache(banners, false);
                    if (topBanner != null) {
                        topBanner.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (topBanner != null) {
                        topBanner.setVisibility(View.GONE);
                    }
               }
            }
        });
        bannerRepo.loadBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> list) {
                if (list != null && !list.isEmpty()) {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp source : list) {
                        Banner banner = new Banner(source.getImgUrl(), source.getLink(), source.isShowAdvTag(), source.getAdvMarkPosition());
                        banners.add(banner);
                    }
                    bottomBanner.setBannersWithCache(banners, false);
                    if (bottomBanner != null) {
                        bottomBanner.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (bottomBanner != null) {
                        bottomBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (bottomBanner != null) {
                    bottomBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadFuncs() {
        // The grid is shown only for a non-empty list; a failed request leaves its visibility and
        // contents as they were.
        homeDataRepo.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {

            @Override
            public void onSuccess(List<FuncResp> data) {
                if (data != null && !data.isEmpty()) {
                    funcModuleLayout.setVisibility(View.VISIBLE);
                    funcModuleLayout.setFuncsPersisted(data, false);
                }
                else {
                    funcModuleLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError err) {
            }
        });
    }


    /**
     * Called from onPause, it stops both banner carousels while the fragment is not resumed.
     */
    @Override
    public void initView() {
        if (topBanner != null) {
            topBanner.stopAutoPlay();
        }
        if (bottomBanner != null) {
            bottomBanner.stopAutoPlay();
        }
    }

    /**
     * Called from onResume, it restarts the carousels that initView stopped.
     */
    @Override
    public void initData() {
        if (topBanner != null) {
            topBanner.startAutoPlay();
        }
        if (bottomBanner != null) {
            bottomBanner.startAutoPlay();
        }
    }

    /**
     * 验证当前城市，如果未找到该城市，则提示重新选择城市。
     */
    @Override
    public void initListeners() {
        if (cityFixed) {
            return;
        }
        // Only a stored, non-empty domain is checked.
        if (cityDomain != null && !TextUtils.isEmpty(cityDomain)) {
            homeDataRepo.fetchJsonData(cityDomain, new ResultCallback<JsonObject, ApiError>() {
                @Override
                public void onSuccess(JsonObject result) {
                    // 正常状态码为 100
                    int state = result.get("state").getAsInt();
                    if (state == 100) {
                        // 已找到有效的城市，在此中断验证过程
                        return;
                    }
                    // 清除原有位置信息
                    cityName = "";
                    cityDomain = "";
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setDomain(context, "");
                    // 重新提示选择城市
                    if (!cityPromptShown) {
                        // The flag keeps a repeated failed check from opening the picker again;
                        // onSelectCity resets it.
                        cityPromptShown = true;
                        if (getActivity() != null) {
                            CitySelectActivity.launchFromFragment(HomeEFragment.this, false);
                        }
                    }
                }

                @Override
                public void onFail(ApiError error) {
                    // A failed request only logs; the stored city stays in place.
                    Logger.i(tag + ", verify current city domain failed, errCode:" + error.getErrorCode() + "  errMsg:" +  error.getErrorMessage());
                }
            });
        }
    }

    @Override
    protected void onReloadData() {
        loadBannersAndFuncs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles a result for request code 997 that carries extras and a non-empty result string.
        // A bar code becomes a shop barcode-search URL with the code appended, other text opens
        // only if it contains http, and anything else is ignored.
        if(requestCode == 997 && data != null){
            if(null == data.getExtras()){
                return;
            }
            String result = data.getStringExtra("result");
            if(TextUtils.isEmpty(result)){
                return;
            }
            if(data.getBooleanExtra("isBarCode", false)){
                String shopUrl = AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=";
                openUrl(shopUrl + result);
            }
            else if(result.contains("http")){
                openUrl(result);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the storage reads and repository construction below, which all use
        // context.
        context = getActivity();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);

        homeDataRepo = new AppDataRepository(context);
        bannerRepo = new RecommendDataSource(context);

        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getDomain(context);

        // 未获得当前城市时，需要定位并选择当前城市
        if (TextUtils.isEmpty(cityName) && !cityPromptShown) {
            // With both location permissions the activity resolves the city and reports it to
            // applyCity; without them the picker opens and cityPromptShown records that it was
            // shown.
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (PermissionUtils.hasSelfPermissions(context, permissions) && getActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.loadSiteCity(this::applyCity);
            }
            else {
                cityPromptShown = true;
                CitySelectActivity.launchFromFragment(this, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are wired before the data loads, whose callbacks write into the banner and
        // function views.
        View view = inflater.inflate(LayoutIds.fragmentHomeE, container, false);
        initViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (topBanner != null) {
            topBanner.stopAutoPlay();
        }
        if (bottomBanner != null) {
            bottomBanner.stopAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
    }

    @Override
    public void onPause() {
        super.onPause();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Events flagged as a separate city selection are ignored, and so is picking the city already
     * shown. A new city is stored, gets fresh data sources, and reloads banners, functions and
     * tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // 单城市不支持切换城市
        if (cityFixed) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        // 重置城市提示标志位
        cityPromptShown = false;
        SiteCityResp siteCity = event.getSiteCity();
        if (siteCity == null) {
            return;
        }
        if (cityName.equals(siteCity.getChineseName())) {
            // 选择相同的城市，无需重新加载数据
            return;
        }
        cityName = siteCity.getChineseName();
        cityDomain = siteCity.getDomain();
        SiteCityUtils.setCityName(context, siteCity.getChineseName());
        SiteCityUtils.setCityId(context, siteCity.getCityId());
        SiteCityUtils.setDomain(context, siteCity.getDomain());

        // Rebuilt after the new city is written to storage; the fresh bannerRepo is the one each
        // tab receives below.
        homeDataRepo = new AppDataRepository(context);
        bannerRepo = new RecommendDataSource(context);

        if (titleBar != null) {
            titleBar.setTitle(siteCity.getChineseName());
        }
        if (refreshLayout != null) {
            // Clears any no-more state left from the previous city's list.
            refreshLayout.setNoMoreData(false);
        }
        loadBannersAndFuncs();

        // The visible tab reloads from page 1 now. Every other tab is reset to its empty look and
        // marked pending, so the pager's idle handler runs setupView, and with it a fresh load,
        // when that tab is next shown.
        for (int i = 0; i < tabs.size(); i++) {
            FragmentHolder holder = tabs.get(i);
            if (holder != null && holder.getFragment() != null) {
                HomeETuanTabFragment fragment = (HomeETuanTabFragment) holder.getFragment();
                holder.setEnabled(i != currentTab);
                fragment.setRepo(bannerRepo);
                if (i == currentTab) {
                    fragment.reload();
                }
                else {
                    fragment.onTabHidden();
                }
            }
        }
    }
}
