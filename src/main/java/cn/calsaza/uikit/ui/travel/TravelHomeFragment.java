/*
 * Builds a travel home screen: a search bar with a city label, an auto-scrolling banner, a
 * ten-slot navigation grid, ads and news, recommendation, hotel and strategy sections, and a paged
 * video list inside a pull-to-refresh layout. onCreate resolves the current city from
 * SiteCityUtils storage, location lookup or a city selection screen. onCreateView wires the
 * widgets and then starts every network load through reloadAll. Results arrive in ResultCallback
 * handlers that fill the widgets, and EventBus subscribers react to city selection, message counts
 * and forced reloads. The fragment also adds a shortcut menu panel to the host activity's content
 * view and removes it again in onDestroyView.
 */
package cn.calsaza.uikit.ui.travel;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.data.remote.AppDataRepository;
import app.data.remote.TravelRemoteSource;
import config.AppEnvironment;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageTravelVideoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.nativeui.server.resp.TravelModuleInfoResp;
import cn.calsaza.nativeui.server.resp.TravelSelectionHotelResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.travel.widget.TravelAutoBannerLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelSearchView;
import cn.calsaza.uikit.ui.travel.widget.TravelSeasonalHotLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelSelectionHotelLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelSpotRecommendLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelStrategyLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelTopNewsLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelVideoLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingBottomFooter;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.callback.ResultCallback;

public class TravelHomeFragment extends BaseHomeFragment {

    private SmartRefreshLayout refreshLayout;
    private ConsecutiveScrollView stickyScrollView;
    private MenuPanelView menuPanel;

    private TravelSearchView searchView;
    private TravelAutoBannerLayout autoBannerLayout;
    private FuncModuleLayout funcModuleLayout;
    private TravelTopNewsLayout topNewsLayout;
    private TravelSeasonalHotLayout seasonalHotLayout;
    private TravelSpotRecommendLayout spotRecommendLayout;
    private TravelSelectionHotelLayout selectionHotelLayout;
    private TravelStrategyLayout strategyLayout;
    private TravelVideoLayout videoLayout;
    private ModuleTitleBar titleBar;
    private LoadingBottomFooter loadingFooter;

    /**
     * Current city held in memory; it is created lazily by setSiteCity, and "0" is the id used
     * when no city is known.
     */
    private SiteCity siteCity;

    private Context context;
    private int viewType;
    /**
     * Set from SiteCityUtils.isSingleSiteCity in onCreate; when true the city label is hidden and
     * the domain check, city selection events and location updates of the label are all skipped.
     */
    private boolean cityFixed;
    /**
     * Guards against opening the city selection screen more than once; it is set whenever this
     * fragment launches that screen and cleared only in onSelectCity.
     */
    private boolean citySelectPending = false;
    /**
     * Filled by loadModuleInfo; moduleUrl is the base for the search, ticket, hotel and strategy
     * links, and the share fields feed the menu panel's share dialog.
     */
    private String moduleUrl, shareTitle, shareDesc, shareImage;

    /**
     * Single list instance that buildNavModules clears and refills on each call and then hands to
     * funcModuleLayout.
     */
    private List<FuncResp> funcList = new ArrayList<>();

    private AppDataRepository homeApi;
    private TravelRemoteSource travelRepository;
    private String moduleTitle;
    /**
     * Last successful module info, kept so onReloadView can rebuild the navigation grid with new
     * language text; a failed load sets it back to null.
     */
    private TravelModuleInfoResp navModuleInfo;

    /**
     * Despite its name this only pauses the banner auto-scroll and the news flipper; onPause calls
     * it, and the null checks cover a pause before the views exist.
     */
    @Override
    public void initView() {
        if (autoBannerLayout != null) {
            autoBannerLayout.stopAutoScroll();
        }
        if (topNewsLayout != null) {
            topNewsLayout.stopFlipping();
        }
    }

    /**
     * Resumes the banner auto-scroll and news flipping that initView stopped; onResume calls it.
     */
    @Override
    public void initData() {
        if (autoBannerLayout != null) {
            autoBannerLayout.startAutoScroll();
        }
        if (topNewsLayout != null) {
            topNewsLayout.startFlipping();
        }
    }

    /**
     * Asks the server whether the stored city domain still exists. It does nothing for a
     * single-city site or when no domain is set.
     */
    @Override
    public void initListeners() {
        if (cityFixed) {
            return;
        }

        String siteCityDomain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(siteCityDomain)) {
            return;
        }
        // 获取域名的Json对象，用于判断城市是否存在
        homeApi.fetchJsonData(siteCityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject data) {
                // A state of 100 keeps the current city; any other state falls through and clears
                // it.
                if (data.get("state").getAsInt() == 100) {
                    return;
                }
                // 不存在时清空数据
                setSiteCity("0", "", "");
                // The stored name, id and domain are cleared as well as the in-memory city, so the
                // next onCreate also finds no cached city.
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (searchView != null) {
                    // A single space rather than an empty string is passed to blank the city
                    // label.
                    searchView.setCity(" ");
                }
                // Only the first failed check opens city selection; later checks wait until
                // onSelectCity clears the flag.
                if (!citySelectPending) {
                    // 跳转选择城市页面
                    citySelectPending = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(TravelHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    protected void onReloadView() {
        // Applies the current language text to every section. A missing site config leaves all
        // text unchanged.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }

        // The widgets are dereferenced without null checks, so this must run only after initViews,
        // as onCreateView and the reload event both ensure.
        searchView.setHint(siteConfig.getTextTravelSearchHint());
        topNewsLayout.setSiteConfig(siteConfig);
        seasonalHotLayout.bindTextConfig(siteConfig);
        spotRecommendLayout.bindTextConfig(siteConfig);
        selectionHotelLayout.bindTextConfig(siteConfig);
        strategyLayout.bindTextConfig(siteConfig);
        videoLayout.setSiteConfig(siteConfig);
        loadingFooter.setSiteConfig(siteConfig);
        // The navigation grid is rebuilt from the last module info so its labels follow the
        // current language config.
        if (navModuleInfo != null) {
            buildNavModules("travel", navModuleInfo.getModuleUrl(), navModuleInfo);
        }
    }

    @Override
    protected void onReloadData() {
        reloadAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is used as the context for storage, the repositories and the views for
        // the fragment's whole life.
        context = getActivity();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);
        homeApi = new AppDataRepository(context);
        travelRepository = new TravelRemoteSource(context);

        // 获取 view type，指定页面需要隐藏部分组件
        Bundle arguments = getArguments();
        // Defaults to 3 (title bar shown, back button hidden) when there are no arguments or the
        // key is absent.
        viewType = arguments == null ? 3 : arguments.getInt("BaseHomeFragment.viewType", 3);

        // 判断本地缓存是否存在城市信息，没有时进入城市选择界面
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            setSiteCity("0", "", "");
            if (!citySelectPending) {
                // Without either location permission the user picks a city by hand. Otherwise
                // BaseActivity.loadSiteCity looks one up and reports it to onCityLocated.
                if (!PermissionUtils.hasSelfPermissions(context,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION) || getActivity() == null) {
                    // 跳转到城市选择界面
                    citySelectPending = true;
                    CitySelectActivity.launchFromFragment(this, false);
                } else {
                    ((BaseActivity) getActivity()).loadSiteCity(this::onCityLocated);
                }
            }
        } else {
            // A stored city with an empty id is still loaded, using "0" as its id.
            setSiteCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0"
                    : SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews must fill the widget fields before onReloadView applies text to
        // them and onReloadData starts the requests whose callbacks write into them.
        View view = inflater.inflate(LayoutIds.uikit_top_fixed_content_layout, container, false);
        initViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    private void initViews(View view) {
        // The root view is pushed down by the status bar height, which requires its layout params
        // to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        view.setLayoutParams(layoutParams);

        loadingFooter = view.findViewById(ViewIds.loading_footer);
        titleBar = view.findViewById(ViewIds.title_bar);
        // Values other than 1, 2 and 3 leave the title bar as the layout defines it.
        switch (viewType) {
            case 1:
                // 隐藏标题栏
                titleBar.setVisibility(View.GONE);
                break;
            case 2:
                // 显示标题栏
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 显示标题栏并且隐藏返回键
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
        }

        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onCirclePostClick() {
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                if (menuPanel != null) {
                    // 切换快捷菜单显示/隐藏状态
                    menuPanel.toggle();
                }
            }
        });

        // The panel is added to the activity's content view rather than to this fragment's view,
        // so it covers the whole screen and must be removed by hand in onDestroyView.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {

            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                routeFunc(context, func, "travel");
            }

            @Override
            public void onClose() {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity == null || baseActivity.isDestroyed()) {
                    return;
                }
                // The share data comes from the fields set by loadModuleInfo; before that load
                // succeeds they are still null.
                baseActivity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage),
                        new ShareFuncConfig(moduleUrl));
            }

            @Override
            public void onReport() {
            }
        });

        refreshLayout = view.findViewById(ViewIds.refresh_layout);
        // Pull-down refreshes every section, and pull-up loads only further video pages.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // isLoadMore is set in onVideoPageLoaded from the page info; when it is false the
                // footer is switched straight to its no-more-data state.
                if (videoLayout.isLoadMore()) {
                    // 加载视频
                    loadVideoPage();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh runs right away instead of waiting for the requests, and
                // setNoMoreData(false) lets the footer load videos again after an earlier end of
                // the list.
                videoLayout.reset();
                reloadAll();
                refreshlayout.setNoMoreData(false);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // Passes the footer's drag offset to the scroll view so its sticky part moves
                // along while the footer is pulled.
                stickyScrollView.setStickyOffset(offset);
            }
        });
        stickyScrollView = view.findViewById(ViewIds.nested_scroll_view);


        autoBannerLayout = view.findViewById(ViewIds.banner_layout);
        // 横幅轮播图资源位跳转
        autoBannerLayout.setOnClickBannerListener(this::openUrl);

        searchView = view.findViewById(ViewIds.search_view);
        // The label is filled only when a city name is already known; otherwise it waits for
        // onCityLocated or onSelectCity.
        searchView.getCityTV().setVisibility(cityFixed ? View.GONE : View.VISIBLE);
        if (!cityFixed) {
            String siteCityName = siteCity == null ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(siteCityName)) {
                searchView.setCity(siteCityName);
            }
        }
        searchView.setOnSearchViewClickListener(new TravelSearchView.OnSearchViewClickListener() {
            @Override
            public void onCityClick() {
                // 跳转选择城市
                CitySelectActivity.launchFromFragment(TravelHomeFragment.this, false);
            }

            @Override
            public void onSearchClick() {
                // Depends on moduleUrl, which is set only after loadModuleInfo succeeds.
                openUrl(moduleUrl + "/travelSearch.html");
            }
        });

        funcModuleLayout = view.findViewById(ViewIds.func_module_layout);
        funcModuleLayout.setOnClickModuleListener(this::openFuncUrl);

        topNewsLayout = view.findViewById(ViewIds.top_news_layout);
        topNewsLayout.setPossessFragment(this);

        seasonalHotLayout = view.findViewById(ViewIds.seasonal_hot_layout);
        seasonalHotLayout.setPossessFragment(this);

        spotRecommendLayout = view.findViewById(ViewIds.spot_recommend_layout);
        spotRecommendLayout.setPossessFragment(this);
        spotRecommendLayout.setOnClickViewMoreListener(this::openTicketPage);

        selectionHotelLayout = view.findViewById(ViewIds.selection_hotel_layout);
        selectionHotelLayout.setPossessFragment(this);
        selectionHotelLayout.setOnClickViewMoreListener(this::openHotelPage);

        strategyLayout = view.findViewById(ViewIds.strategy_layout);
        strategyLayout.setPossessFragment(this);
        strategyLayout.setOnClickViewMoreListener(this::openStrategyPage);

        videoLayout = view.findViewById(ViewIds.video_layout);
        videoLayout.setPossessFragment(this);
    }

    private void openFuncUrl(FuncResp funcResp) {
        openUrl(funcResp.getUrl());
    }

    /**
     * These "view more" targets are built the same way as the matching navigation grid URLs in
     * buildNavModules.
     */
    private void openTicketPage() {
        openUrl(moduleUrl + "/ticket.html");
    }

    private void openHotelPage() {
        openUrl(moduleUrl + "/hotel.html");
    }

    private void openStrategyPage() {
        openUrl(moduleUrl + "/strategy.html");
    }

    /**
     * Called from the location lookup started in onCreate, so it can run before onCreateView and
     * must check searchView. It updates only the in-memory city; SiteCityUtils storage is not
     * written here.
     */
    private void onCityLocated(SiteCity city) {
        setSiteCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(),
                city.getDomain(), city.getChineseName());
        if (cityFixed) {
            return;
        }
        if (searchView != null) {
            searchView.setCity(city.getChineseName());
        }
    }

    /**
     * Requests the page that videoLayout currently holds; onVideoPageLoaded advances that page
     * after a success, so repeated load-more calls walk through the pages.
     */
    private void loadVideoPage() {
        travelRepository.loadTravelVideoPage(videoLayout.getCurrentPage(),
                new ResultCallback<PageTravelVideoResp, ApiError>() {
                    @Override
                    public void onSuccess(PageTravelVideoResp resp) {
                        onVideoPageLoaded(resp);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onVideoLoadFailed();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event is treated as zero messages, which also hides the title bar's message
            // tag.
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Events flagged as a separate city selection are ignored. Every other event clears the
        // pending flag, whether or not the city changed.
        if (cityFixed) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        citySelectPending = false;
        SiteCityResp cityResp = event.getSiteCity();
        String currentCityId = siteCity == null ? "" : siteCity.getCityId();
        String selectCityId = cityResp == null ? "" : cityResp.getCityId();
        // The city is stored only when the selection differs from the current id; selecting the
        // same city, or a null city, still reloads the page below.
        if (!currentCityId.equals(selectCityId) & cityResp != null) {
            setSiteCity(cityResp.getCityId(), cityResp.getDomain(), cityResp.getChineseName());
            SiteCityUtils.setCityName(context, cityResp.getChineseName());
            SiteCityUtils.setCityId(context, cityResp.getCityId());
            SiteCityUtils.setDomain(context, cityResp.getDomain());
            if (searchView != null) {
                searchView.setCity(cityResp.getChineseName());
            }
        }

        // The repositories are created again after the new city has been written to SiteCityUtils.
        homeApi = new AppDataRepository(context);
        travelRepository = new TravelRemoteSource(context);

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (videoLayout != null) {
            videoLayout.reset();
        }
        // loadFuncModules also runs inside reloadAll, so the module list is requested twice for
        // each selection event.
        loadFuncModules();
        reloadAll();
    }

    @Override
    public void onDestroyView() {
        // The panel belongs to the activity's content view, and initViews adds a new one each time
        // the view is created, so the old one is removed before the fragment's view goes away.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoBannerLayout != null) {
            autoBannerLayout.stopAutoScroll();
        }
        // Clears Glide's memory cache for the whole application, not only images loaded by this
        // fragment.
        Glide.get(context).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        initView();
    }

    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        TravelHomeFragment homeFragment = new TravelHomeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("BaseHomeFragment.viewType", viewType);
        homeFragment.setArguments(arguments);
        return homeFragment;
    }

    /**
     * Reuses the existing SiteCity object, so every holder of that reference sees the new values.
     */
    private void setSiteCity(String cityId, String domain, String cityName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(cityName);
    }

    private void loadFuncModules() {
        // 加载模块列表
        homeApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                // 请求成功才启用菜单选项
                titleBar.setMoreEnabled(true);
                List<FuncResp> moreFuncList = new ArrayList<>();
                for (MoreModuleResp module : data) {
                    FuncResp item = new FuncResp();
                    item.setName(module.getName());
                    item.setCode(module.getCode());
                    item.setIconUrl(module.getIconUrl());
                    item.setUrl(module.getUrl());
                    item.setTitle(module.getTitle());
                    item.setDescription(module.getDescription());
                    item.setLogo(module.getLogo());
                    item.setShowH5(module.isShowH5());
                    moreFuncList.add(item);
                }
                menuPanel.setFuncList(moreFuncList);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * Starts nine independent requests; their callbacks can arrive in any order, and each fills
     * only its own section.
     */
    private void reloadAll() {
        loadFuncModules();
        loadModuleInfo();
        loadBanners();
        loadStrategies();
        loadTopNews();
        loadHotRecommend();
        loadSpotRecommend();
        loadSelectionHotels();
        reloadVideos();
    }

    private void loadTopNews() {
        // A failed request passes null so the layout can clear or hide its ad content.
        travelRepository.loadHomeAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                topNewsLayout.setAdData(data);
            }

            @Override
            public void onFail(ApiError error) {
                topNewsLayout.setAdData(null);
            }
        });
    }

    private void loadBanners() {
        travelRepository.loadBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                List<Banner> bannerList = new ArrayList<>();
                // Each ad becomes one Banner carrying its image, link, ad-tag flag and tag
                // position; a null or empty list hides the banner layout instead.
                if (data != null && !data.isEmpty()) {
                    for (ImageAdResp image : data) {
                        Banner banner = new Banner(image.getImgUrl(), image.getLink(),
                                image.isShowAdvTag(), image.getAdvMarkPosition());
                        bannerList.add(banner);
                    }
                    autoBannerLayout.setVisibility(View.VISIBLE);
                    autoBannerLayout.setBanners(bannerList);
                } else {
                    autoBannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                autoBannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadStrategies() {
        travelRepository.loadStrategies(new ResultCallback<List<TravelStrategyInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelStrategyInfoResp> data) {
                // The same strategy list feeds both the top news flipper and the strategy section,
                // and a failure passes null to both.
                topNewsLayout.setNewsData(getActivity(), data);
                strategyLayout.setStrategies(data);
            }

            @Override
            public void onFail(ApiError error) {
                topNewsLayout.setNewsData(getActivity(), null);
                strategyLayout.setStrategies(null);
            }
        });
    }

    private void loadHotRecommend() {
        // Note the pairing: loadHotRecommendOther fills the seasonal section, while
        // loadHotRecommend fills the spot section below.
        travelRepository.loadHotRecommendOther(new ResultCallback<List<TravelHotRecommendInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelHotRecommendInfoResp> data) {
                seasonalHotLayout.setRecommendList(data);
            }

            @Override
            public void onFail(ApiError error) {
                seasonalHotLayout.setRecommendList(null);
            }
        });
    }

    private void loadSpotRecommend() {
        travelRepository.loadHotRecommend(new ResultCallback<List<TravelHotRecommendInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelHotRecommendInfoResp> data) {
                spotRecommendLayout.setRecommendList(data);
            }

            @Override
            public void onFail(ApiError error) {
                spotRecommendLayout.setRecommendList(null);
            }
        });
    }

    private void loadSelectionHotels() {
        travelRepository.loadSelectionHotels(new ResultCallback<List<TravelSelectionHotelResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelSelectionHotelResp> data) {
                selectionHotelLayout.setHotelList(data);
            }

            @Override
            public void onFail(ApiError error) {
                selectionHotelLayout.setHotelList(null);
            }
        });
    }

    /**
     * Clears the footer's no-more-data state and resets the video layout before fetching, so the
     * request starts from the page the reset leaves.
     */
    private void reloadVideos() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (videoLayout != null) {
            videoLayout.reset();
        }
        loadVideoPage();
    }

    private void onVideoPageLoaded(PageTravelVideoResp data) {
        if (data == null) {
            return;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        // Uses the server's current page when page info exists and keeps the layout's page
        // otherwise. For example, with current 1 of total 3, isLoadMore becomes true; with current
        // 3 of 3, or with no page info, it becomes false.
        videoLayout.setCurrentPage(pageInfo == null ? videoLayout.getCurrentPage() : pageInfo.getCurrentPage());
        videoLayout.setLoadMore(pageInfo != null && videoLayout.getCurrentPage() < pageInfo.getTotalPage());
        // Page 1 passes true to setVideoData and later pages pass false, so a fresh first page is
        // handled differently from additional pages.
        if (videoLayout.getCurrentPage() == 1) {
            videoLayout.setVideoData(true, data.getTravelVideoList());
        } else {
            videoLayout.setVideoData(false, data.getTravelVideoList());
        }
        // The page is advanced only when more remain, so the next onLoadMore asks for the
        // following page. After page 1 of 3 it becomes 2, while after the last page it stays put
        // and the footer shows no more data.
        if (videoLayout.isLoadMore()) {
            videoLayout.setCurrentPage(videoLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onVideoLoadFailed() {
        // The current page is not advanced, so the next load-more retries the same page.
        refreshLayout.finishLoadMore(false);
        if (videoLayout.getCurrentPage() == 1) {
            videoLayout.setVideoData(true, null);
        } else {
            videoLayout.setVideoData(false, null);
        }
    }

    private void loadModuleInfo() {
        travelRepository.loadModuleInfo(new ResultCallback<TravelModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(TravelModuleInfoResp data) {
                if (data == null) {
                    return;
                }
                // These fields are written only on a non-null success, so a failed or empty
                // response keeps the previous links and share data.
                moduleUrl = data.getModuleUrl();
                shareTitle = data.getShareTitle();
                shareDesc = data.getShareDesc();
                shareImage = data.getShareImage();
                moduleTitle = data.getModuleTitle();
                navModuleInfo = data;
                moduleUrl = data.getModuleUrl();
                titleBar.setTitle(moduleTitle);
                buildNavModules("travel", data.getModuleUrl(), data);
            }

            @Override
            public void onFail(ApiError error) {
                navModuleInfo = null;
                // Clearing navModuleInfo stops onReloadView from rebuilding a grid that is now
                // hidden.
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    private void buildNavModules(String moduleCode, String moduleUrl, TravelModuleInfoResp data) {
        // The parameter moduleUrl hides the field of the same name. With no language config the
        // method returns before touching the grid, leaving it as it was.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        String host = AppEnvironment.getInstance().getHost();
        List<String> nameList = new ArrayList<>(Arrays.asList(
                siteConfig.getTextSceneryTicket(),
                siteConfig.getTextTravelAgency(),
                siteConfig.getTextHotelOrHomeStay(),
                siteConfig.getTextOneDayTour(),
                siteConfig.getTextGroupTour(),
                siteConfig.getTextAirTicket(),
                siteConfig.getTextRailwayTicket(),
                siteConfig.getTextCarRental(),
                siteConfig.getTextJourneyVideo(),
                siteConfig.getTextVisa()
        ));
        // Index i of this list pairs with index i of nameList. The air and railway ticket slots
        // become empty strings when the server turns them off.
        List<String> urlList = new ArrayList<>(Arrays.asList(
                moduleUrl + "/ticket.html",
                moduleUrl + "/store.html",
                moduleUrl + "/hotel.html",
                moduleUrl + "/daytravel.html",
                moduleUrl + "/grouptravel.html",
                data.isShowAirTicket() ? data.getAirTicketUrl() : "",
                data.isShowRailwayTicket() ? data.getRailwayTicketUrl() : "",
                moduleUrl + "/rentcar.html",
                moduleUrl + "/video.html",
                moduleUrl + "/visaindex.html"
        ));
        funcList.clear();
        // Always walks all ten slots, so nameList and urlList must each keep ten entries in the
        // same order.
        for (int i = 0; i < 10; i++) {

            // Icon numbering is one-based. For example, i = 0 with moduleCode "travel" loads
            // ".../travel/images/nav_1.png".
            String iconUrl = host + "/static/images/admin/app/touch/" + moduleCode + "/images/nav_" + (i + 1) + ".png";
            String name = nameList.get(i);
            String url = urlList.get(i);
            FuncResp funcResp = new FuncResp(name, iconUrl, url);
            // Slots with an empty URL are dropped, but icon numbers follow the slot index. For
            // example, with air tickets turned off the grid has nine entries, and the railway
            // entry still uses nav_7.png.
            if (!TextUtils.isEmpty(url)) {
                funcList.add(funcResp);
            }
        }
        funcModuleLayout.setVisibility(View.VISIBLE);
        // The grid is shown whenever it is rebuilt, undoing an earlier GONE from a failed module
        // info load.
        funcModuleLayout.setFuncs(funcList);
    }
}
