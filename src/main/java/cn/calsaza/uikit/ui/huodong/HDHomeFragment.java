/*
 * Builds and drives a home screen that shows activity listings: a banner carousel, a search bar
 * with a city picker, navigation shortcuts, image ads, recommended items, organizers and a paged
 * "hot" list. Creation runs in a fixed order. onCreate restores or resolves the current city and
 * builds the two repositories. onCreateView then inflates and wires the views, applies the site
 * text config and fires every load request. Each request's callback fills or hides one section.
 * The paged list advances through hotLayout's current page, together with the refresh layout's
 * load-more state. Pulling to refresh and city-change events rebuild this state and reload
 * everything.
 */
package cn.calsaza.uikit.ui.huodong;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageHuoDongResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.huodong.widget.HDCellAdsLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDHotLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDOrganizerLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDRecommendLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDSearchView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingBottomFooter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.AppDataRepository;
import app.data.remote.HuoDongRepository;

import app.banner.LayoutIds;
import app.res3.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.util.LanguageStorage;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

public class HDHomeFragment extends BaseHomeFragment {

    private ConsecutiveScrollView scrollView;
    private AutoBannerLayout bannerLayout;
    private HDSearchView searchView;
    private FuncModuleLayout funcModuleLayout;
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private SmartRefreshLayout refreshLayout;
    private LoadingBottomFooter loadingFooter;
    private HDHotLayout hotLayout;
    private HDRecommendLayout recommendLayout;
    private HDCellAdsLayout cellAdsLayout;
    private HDOrganizerLayout organizerLayout;
    private SiteCity siteCity;
    /**
     * True when the app serves a single site city; the city label, city selection events and the
     * domain check are then all skipped.
     */
    private boolean cityFixed;
    private Context context;
    private AppDataRepository moduleRepository;
    private HuoDongRepository hdClient;
    /**
     * Selects the title bar mode in initViews: 3 shows it without a back button, 2 shows it fully
     * and 1 hides it; defaults to 3 when no argument is given.
     */
    private int viewType;
    /**
     * Filled by the module info request; it is the base for search URLs and the link shared from
     * the menu panel.
     */
    private String moduleUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    /**
     * Keeps the city selection screen from being launched more than once; it is set when a prompt
     * is shown and cleared when a city selection event arrives.
     */
    private boolean cityPromptShown = false;
    private String moduleTitle;

    /**
     * Fires every section request independently; the callbacks may finish in any order, because
     * each one touches only its own view.
     */
    private void loadAllData() {
        loadModules();
        loadBanners();
        loadNavFuncs();
        loadAds();
        loadOrganizers();
        loadRecommend();
        refreshAllData();
    }

    /**
     * Applies one page of the hot list and prepares the next request. For example, with page info
     * current=1 and total=3, the list is replaced, load-more stays on and the stored page becomes
     * 2. With current=3 and total=3, the rows are appended and the footer shows no more data. A
     * null page info keeps the current page and turns load-more off.
     */
    private void applyHotPage(PageHuoDongResp pageHuoDongResp) {
        if (pageHuoDongResp != null) {
            PageInfoResp pageInfo = pageHuoDongResp.getPageInfo();
            hotLayout.setCurrentPage(pageInfo == null ? hotLayout.getCurrentPage() : pageInfo.getCurrentPage());
            hotLayout.setLoadMore(pageInfo != null && hotLayout.getCurrentPage() < pageInfo.getTotalPage());
            // Page 1 replaces the list contents; any later page is appended.
            if (hotLayout.getCurrentPage() == 1) {
                hotLayout.updateList(true, pageHuoDongResp.getHuoDongList());
            } else {
                hotLayout.updateList(false, pageHuoDongResp.getHuoDongList());
            }
            if (hotLayout.isLoadMore()) {
                // The page is advanced only after a successful page, so a failed request retries
                // the same page on the next load-more.
                hotLayout.setCurrentPage(hotLayout.getCurrentPage() + 1);
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Closes the footer as failed and still passes a null list, replacing on page 1 and appending
     * otherwise, so the layout can show its empty or error state.
     */
    private void applyHotPageFailure() {
        refreshLayout.finishLoadMore(false);
        if (hotLayout.getCurrentPage() == 1) {
            hotLayout.updateList(true, null);
        } else {
            hotLayout.updateList(false, null);
        }
    }

    private void initViews(View view) {
        // The cast relies on the view being inflated against its container, which gives it margin
        // layout params. The top margin pushes the content below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        view.setLayoutParams(layoutParams);

        loadingFooter = view.findViewById(ViewIds.loading_footer);

        titleBar = view.findViewById(ViewIds.title_bar);
        // Any other view type leaves the title bar visibility as set in the layout.
        switch (viewType) {
            case 3: {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
            }
            case 2: {
                titleBar.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                titleBar.setVisibility(View.GONE);
                break;
            }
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
                    menuPanel.toggle();
                }
            }
        });

        // The panel sits on top of the activity's content rather than inside this fragment's view,
        // so it can cover the whole screen; onDestroyView removes it again.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParamsM = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(menuPanel, layoutParamsM);

        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            // This callback opens the share dialog using the share fields from the module info
            // request. Until that request succeeds, those fields are still null.
            @Override
            public void onClose() {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity == null || baseActivity.isDestroyed()) {
                    return;
                }
                baseActivity.showShareDialog(
                        new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage),
                        new ShareFuncConfig(moduleUrl));
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                routeFunc(context, func, "huodong");
            }
        });

        refreshLayout = view.findViewById(ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hotLayout's load-more flag, set in applyHotPage, decides whether another page is
                // requested.
                if (hotLayout.isLoadMore()) {
                    loadMoreHot();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is reset before reloading so that the paged request starts from the
                // beginning. The refresh indicator is closed right away instead of waiting for the
                // requests to finish.
                hotLayout.reset();
                loadAllData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // Passes the footer's drag offset to the scroll view's sticky offset while the
                // footer moves.
                scrollView.setStickyOffset(offset);
            }
        });

        scrollView = view.findViewById(ViewIds.scroll_view);
        scrollView.setOnVerticalScrollChangeListener(this::onContentScrolled);

        bannerLayout = view.findViewById(ViewIds.banner_layout);
        bannerLayout.setOnClickBannerListener(this::openUrl);

        searchView = view.findViewById(ViewIds.search_view);
        // The city label is shown only when the city is not fixed, and a name is set only when one
        // is stored.
        searchView.getCityTV().setVisibility(cityFixed ? View.GONE : View.VISIBLE);
        if (!cityFixed) {
            String cityName = siteCity == null ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                searchView.setCityName(cityName);
            }
        }
        searchView.setOnSearchViewClickListener(new HDSearchView.SearchViewListener() {
            @Override
            public void onSearch(String search) {
                // The keywords are URL encoded before being appended.
                openUrl(moduleUrl + "/list.html?keywords=" + Uri.encode(search));
            }

            @Override
            public void onCityClick() {
                CitySelectActivity.launchFromFragment(HDHomeFragment.this, false);
            }
        });

        funcModuleLayout = view.findViewById(ViewIds.func_module_layout);
        funcModuleLayout.setOnClickModuleListener(this::onFuncModuleClick);

        hotLayout = view.findViewById(ViewIds.hot_layout);
        hotLayout.setPossessFragment(this);

        cellAdsLayout = view.findViewById(ViewIds.cell_ads_layout);
        cellAdsLayout.setPossessFragment(this);

        recommendLayout = view.findViewById(ViewIds.recommend_layout);
        recommendLayout.setPossessFragment(this);

        organizerLayout = view.findViewById(ViewIds.organizer_layout);
        organizerLayout.setPossessFragment(this);
        // The organizer layout keeps its own reference to the repository, so every place that
        // replaces hdClient must hand it over again.
        organizerLayout.setHdClientFactory(hdClient);
    }

    private void onContentScrolled(View view, int scrollY, int oldScrollY, int scrollState) {
        // Collapses the search box as soon as the user starts dragging the content.
        if (ConsecutiveScrollView.SCROLL_STATE_DRAGGING == scrollState) {
            searchView.collapseEdit();
        }
    }

    private void onFuncModuleClick(FuncResp func) {
        openUrl(func.getUrl());
    }

    /**
     * Callback for location-based city lookup from onCreate; an empty city id is stored as "0".
     * Only the in-memory city and the label are updated, not the persisted city settings.
     */
    private void onCitySelected(SiteCity siteCity) {
        saveCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
        if (!cityFixed && searchView != null) {
            searchView.setCityName(siteCity.getChineseName());
        }
    }

    private void loadMoreHot() {
        // Requests whatever page hotLayout currently holds; applyHotPage advances it after a
        // successful, non-final page.
        hdClient.loadPage(hotLayout.getCurrentPage(), new ResultCallback<PageHuoDongResp, ApiError>() {
            @Override
            public void onSuccess(PageHuoDongResp pageHuoDongResp) {
                applyHotPage(pageHuoDongResp);
            }

            @Override
            public void onFail(ApiError error) {
                applyHotPageFailure();
            }
        });
    }

    private void loadAds() {
        hdClient.loadImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                // A null or empty list hides the ad section, the same as a failed request.
                if (ads != null && !ads.isEmpty()) {
                    cellAdsLayout.setVisibility(View.VISIBLE);
                    cellAdsLayout.setAds(ads);
                } else {
                    cellAdsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadOrganizers() {
        hdClient.loadOrganizers(new ResultCallback<List<HuoDongOrganizerResp>, ApiError>() {
            @Override
            public void onSuccess(List<HuoDongOrganizerResp> organizers) {
                // The organizer list is passed through unchecked; on failure null is passed, so
                // the layout must accept null.
                organizerLayout.setOrganizers(organizers);
            }

            @Override
            public void onFail(ApiError error) {
                organizerLayout.setOrganizers(null);
            }
        });
    }

    private void loadNavFuncs() {
        hdClient.loadNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> dataList) {
                // Each navigation entry is mapped to a function item built from its name, icon URL
                // and link. An empty result or a failure hides the whole section.
                if (dataList != null && !dataList.isEmpty()) {
                    List<FuncResp> funcs = new ArrayList<>();
                    for (NavFuncResp navFuncResp : dataList) {
                        FuncResp func = new FuncResp(navFuncResp.getName(), navFuncResp.getIconUrl(), navFuncResp.getLink());
                        funcs.add(func);
                    }
                    funcModuleLayout.setVisibility(View.VISIBLE);
                    funcModuleLayout.setFuncs(funcs);
                } else {
                    funcModuleLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears the footer's no-more-data state and the hot list's paging before requesting the first
     * page again. The null checks allow a call before the views exist.
     */
    private void refreshAllData() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (hotLayout != null) {
            hotLayout.reset();
        }
        loadMoreHot();
    }

    private void loadModules() {
        // The menu and the module info are fetched as two independent requests. The "more" button
        // is enabled only when the menu list arrives.
        moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcRespList = new ArrayList<>();
                // Copies each menu module into a function item field by field, ready for the menu
                // panel.
                for (MoreModuleResp more : moreModuleResps) {
                    FuncResp func = new FuncResp();
                    func.setName(more.getName());
                    func.setCode(more.getCode());
                    func.setIconUrl(more.getIconUrl());
                    func.setUrl(more.getUrl());
                    func.setTitle(more.getTitle());
                    func.setDescription(more.getDescription());
                    func.setLogo(more.getLogo());
                    func.setShowH5(more.isShowH5());
                    funcRespList.add(func);
                }
                menuPanel.setFuncList(funcRespList);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });

        moduleRepository.getModuleInfo("huodong", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp moduleInfoResp) {
                // A null response leaves the share fields, module URL and title unchanged.
                if (moduleInfoResp == null) {
                    return;
                }
                shareTitle = moduleInfoResp.getShareTitle();
                shareDesc = moduleInfoResp.getShareDesc();
                shareImage = moduleInfoResp.getShareImage();
                moduleTitle = moduleInfoResp.getModuleTitle();
                moduleUrl = moduleInfoResp.getModuleUrl();
                titleBar.setTitle(moduleTitle);
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    private void loadRecommend() {
        hdClient.loadActivities(new ResultCallback<List<HuoDongResp>, ApiError>() {
            @Override
            public void onSuccess(List<HuoDongResp> dataList) {
                recommendLayout.setData(dataList);
            }

            @Override
            public void onFail(ApiError error) {
                recommendLayout.setData(null);
            }
        });
    }

    private void loadBanners() {
        hdClient.loadBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> adResps) {
                // Each ad becomes a banner carrying its image, link and ad tag settings. An empty
                // list or a failure hides the carousel.
                if (adResps != null && !adResps.isEmpty()) {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp resp : adResps) {
                        Banner banner = new Banner(resp.getImgUrl(), resp.getLink(),
                                resp.isShowAdvTag(), resp.getAdvMarkPosition());
                        banners.add(banner);
                    }
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setBannersWithCache(banners, false);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates the in-memory city on first use and overwrites all three fields. Persisted settings
     * are written separately through SiteCityUtils.
     */
    private void saveCity(String cityId, String domain, String cityName) {
        if (siteCity == null) siteCity = new SiteCity();
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(cityName);
    }

    @Override
    public void initView() {
        // Stops the banner autoplay; onPause calls this method, so the carousel does not run while
        // the fragment is paused.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void initData() {
        // Restarts the banner autoplay; onResume calls this method.
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    /**
     * Checks the stored city domain with the server. This is skipped when the city is fixed or no
     * domain is stored.
     */
    @Override
    public void initListeners() {
        if (cityFixed) {
            return;
        }

        String domain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        moduleRepository.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // State 100 keeps the current city; any other value falls through to the reset
                // below. A failed request changes nothing.
                int state = jsonObject.get("state").getAsInt();
                if (state == 100) {
                    return;
                }

                // Any other state clears the stored city and asks the user to pick one
                saveCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (searchView != null) {
                    // A single space rather than an empty string is written, so the label is
                    // visibly cleared.
                    searchView.setCityName(" ");
                }
                if (!cityPromptShown) {
                    cityPromptShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(HDHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    @Override
    protected void onReloadData() {
        loadAllData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity serves as the context for the repositories and the stored settings, so it
        // must already be attached when this runs.
        context = getActivity();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);
        moduleRepository = new AppDataRepository(context);
        hdClient = new HuoDongRepository(context);

        Bundle args = getArguments();
        viewType = args != null
                ? args.getInt("BaseHomeFragment.viewType", 3)
                : 3;

        // A stored city name is treated as a usable city, with its id falling back to "0". Without
        // one, the city is cleared. The device location is then tried when location permission is
        // held; otherwise the user is sent to city selection.
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            String cityId = TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context);
            saveCity(cityId, SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
        } else {
            saveCity("0", "", "");
            if (!cityPromptShown) {
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(this::onCitySelected);
                } else {
                    cityPromptShown = true;
                    CitySelectActivity.launchFromFragment(this, false);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews must assign the view fields before onReloadView and
        // onReloadData dereference them.
        View mainView = inflater.inflate(LayoutIds.fragment_hd_home, container, false);
        initViews(mainView);
        onReloadView();
        onReloadData();
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the search view's timer and stops the carousel when the fragment is destroyed.
        if (searchView != null) {
            searchView.cancelTimer();
        }

        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the panel that initViews added to the activity; otherwise each recreated view
        // would stack another panel on the activity.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        moduleRepository = new AppDataRepository(context);
        hdClient = new HuoDongRepository(context);
        organizerLayout.setHdClientFactory(hdClient);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityFixed) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }

        // Reopens the prompt allowance, so a later failed domain check can ask for a city again.
        cityPromptShown = false;
        SiteCityResp siteCityResp = event.getSiteCity();

        String oldCityId = siteCity == null ? "" : siteCity.getCityId();
        String cityId = siteCityResp != null ? siteCityResp.getCityId() : "";
        boolean valid = siteCityResp != null;
        // Both operands are evaluated; the city is saved and persisted only when a response is
        // present and its id differs from the current one. For example, with a current id of "12"
        // and an incoming id of "12", nothing is saved, but all sections are still reloaded below.
        if (!oldCityId.equals(cityId) & valid) {
            saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setDomain(context, siteCityResp.getDomain());
            if (searchView != null) {
                searchView.setCityName(siteCityResp.getChineseName());
            }
        }

        // Fresh repositories are built for the new city, and the new client is passed to the
        // organizer layout before everything is reloaded.
        moduleRepository = new AppDataRepository(context);
        hdClient = new HuoDongRepository(context);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (hotLayout != null) {
            hotLayout.reset();
        }
        if (organizerLayout != null) {
            organizerLayout.setHdClientFactory(hdClient);
        }
        loadAllData();
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp textSiteConfigResp = LanguageStorage.getSiteConfig(context);
        if (textSiteConfigResp == null) {
            return;
        }
        loadingFooter.setSiteConfig(textSiteConfigResp);
        searchView.setHint(textSiteConfigResp.getTextSearchHint());
        recommendLayout.setTextConfig(textSiteConfigResp);
        hotLayout.setSiteConfig(textSiteConfigResp);
        organizerLayout.setSiteConfig(textSiteConfigResp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }

        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        HDHomeFragment fragment = new HDHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

}
