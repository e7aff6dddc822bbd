/*
 * Builds the education home screen: it inflates the layout, binds the header, search, banner,
 * function grid, ads, recommended organizations and a paged hot-course list, then fills each
 * section from its own asynchronous request. loadAllData starts every request, and each callback
 * fills or hides only its own section, so results can arrive in any order. The current city lives
 * in siteCity and in SiteCityUtils storage; it is set up in onCreate, checked in initListeners,
 * and replaced by location or city-selection events, after which all sections reload. The module
 * URL and share texts come from the module-info response and are later used by search, share and
 * the course and organization sections. A menu panel is attached to the host activity rather than
 * the fragment view, so it is added in initViews and removed in onDestroyView.
 */
package cn.calsaza.uikit.ui.education;

import api.ApiError;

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
import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageEduHotCourseResp;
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
import cn.calsaza.uikit.ui.education.widget.EduHotCourseLayout;
import cn.calsaza.uikit.ui.education.widget.EduRecOrganizationLayout;
import cn.calsaza.uikit.ui.education.widget.EducationCellAdsLayout;
import cn.calsaza.uikit.ui.education.widget.EducationSearchView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingBottomFooter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.AppDataRepository;
import app.data.remote.HomeApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import res.IdRes;
import app.resource2.LayoutRes2;

import app.util.LanguageStorage;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * 教育首页Fragment
 */
public class EducationHomeFragment extends BaseHomeFragment {

    /**
     * Module, more-menu and city-domain requests; replaced by a new instance whenever a city is
     * selected.
     */
    private AppDataRepository moduleRepo;
    /**
     * Client for banners, ads, navigation functions, organizations and hot courses; also replaced
     * on city selection.
     */
    private HomeApiClient homeRepo;
    private Context context;
    /**
     * In-memory current city, created lazily by saveCity; cityId falls back to "0" when none is
     * known.
     */
    private SiteCity siteCity;
    /**
     * True when SiteCityUtils reports a single site city; city checks, city events and the city
     * label on the search view are then skipped.
     */
    private boolean fixedCity;
    /**
     * Header mode read from the arguments in onCreate: 1 hides the title bar, 2 shows it, 3 (the
     * default) shows it without a back button.
     */
    private int viewType;
    /**
     * Keeps the city picker from being launched again by the same flow; set when the picker opens
     * and cleared when a city-selection event arrives.
     */
    private boolean citySelectShown = false;
    private ModuleTitleBar titleBar;
    private EducationSearchView searchView;
    private MenuPanelView menuPanel;
    private AutoBannerLayout bannerLayout;
    private FuncModuleLayout funcModuleLayout;
    private EducationCellAdsLayout cellAdsLayout;
    private EduRecOrganizationLayout recOrganizationLayout;
    private EduHotCourseLayout hotCourseLayout;
    private SmartRefreshLayout refreshLayout;
    private LoadingBottomFooter bottomFooter;
    private String moduleTitle;
    /**
     * Set only by the module-info response, so search URLs and share data built before that
     * response use a null value.
     */
    private String moduleUrl;
    /**
     * Share texts and image, also filled from the module-info response and read when the menu
     * panel's close callback opens the share dialog.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    /**
     * 加载所有数据
     */
    private void loadAllData() {
        //模块url
        loadModules();
        //加载顶部轮播
        loadBanners();
        //加载顶部功能
        loadNavFuncs();
        //广告
        loadAds();
        //推荐机构
        loadRecOrganizations();
        //热门课程信息
        resetHotCourses();
    }

    /********************** 热门课程 ********************/
    private void onHotCourseLoadFailed() {
        // Any failure ends the load-more gesture as failed; page 1 then replaces the list
        // (updateList(true, null)), while later pages use append mode with no items.
        refreshLayout.finishLoadMore(false);
        if (hotCourseLayout.getCurrentPage() == 1) {
            //第一页加载失败
            hotCourseLayout.updateList(true, null);
        } else {
            hotCourseLayout.updateList(false, null);
        }
    }

    private void onHotCourseLoaded(PageEduHotCourseResp resp) {
        // A null result ends the load-more gesture as failed and leaves the list untouched.
        if (resp == null) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // The page comes from the server when it sends page info; otherwise the locally tracked
        // page is kept.
        hotCourseLayout.setCurrentPage(pageInfo == null ? hotCourseLayout.getCurrentPage() : pageInfo.getCurrentPage());
        // Paging stays open only while the current page is below the total; for example, current 2
        // of 5 gives true and 5 of 5 gives false. Missing page info always gives false.
        hotCourseLayout.setLoadMore((pageInfo != null) && (hotCourseLayout.getCurrentPage() < pageInfo.getTotalPage()));
        // Page 1 replaces the list (a refresh or the first load); any later page is appended.
        if (hotCourseLayout.getCurrentPage() == 1) {
            //第一页加载成功
            hotCourseLayout.updateList(true, resp.getHotCourseList());
        } else {
            hotCourseLayout.updateList(false, resp.getHotCourseList());
        }

        if (hotCourseLayout.isLoadMore()) {
            // After rendering, the page is moved ahead so the next loadHotCourses asks for the
            // following page; with 2 of 5 the next request is for page 3.
            hotCourseLayout.setCurrentPage(hotCourseLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            // No further pages, so the footer shows its no-more-data state until
            // setNoMoreData(false) is called again.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void initViews(View contentView) {
        // Pushes the content below the status bar; the cast needs the root to carry margin layout
        // params from its container.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        contentView.setLayoutParams(layoutParams);

        bottomFooter = contentView.findViewById(IdRes.bottomFooter);
        titleBar = contentView.findViewById(IdRes.titleBar);
        //判断显示类型
        switch (this.viewType) {
            case 1: {
                titleBar.setVisibility(View.GONE);
                break;
            }

            case 2: {
                titleBar.setVisibility(View.VISIBLE);
                break;
            }

            case 3: {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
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
            public void onMoreCheckedChange(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        // The panel is added full-screen over the activity content and starts hidden, so it covers
        // the whole screen when it opens; it belongs to the activity's view tree and must be
        // removed explicitly.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                //更多模块
                routeFunc(context, func, "education");
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onClose() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    activity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage),
                            new ShareFuncConfig(moduleUrl));
                }
            }
        });

        //顶部轮播
        bannerLayout = contentView.findViewById(IdRes.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openUrl);

        searchView = contentView.findViewById(IdRes.searchView);
        // Shows the stored city name on the search action only for multi-city sites, and only when
        // a name exists, so the layout's default text otherwise remains.
        if (!fixedCity) {
            String cityName = siteCity == null ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                searchView.setActionText(cityName);
            }
        }

        searchView.setOnSearchViewClickListener(new EducationSearchView.SearchViewListener() {
            @Override
            public void onCancel() {
                CitySelectActivity.launchFromFragment(EducationHomeFragment.this, false);
            }

            @Override
            public void onSearch(String keywords) {
                // Keywords are URI-encoded before being joined to the module URL; "math class"
                // becomes keywords=math%20class.
                openUrl(moduleUrl + "/search.html?action=education&keywords=" + Uri.encode(keywords));
            }
        });

        //顶部功能模块
        funcModuleLayout = contentView.findViewById(IdRes.funcModuleLayout);
        funcModuleLayout.setOnClickModuleListener(funcResp -> onFuncModuleClick(funcResp));

        cellAdsLayout = contentView.findViewById(IdRes.cellAdsLayout);
        cellAdsLayout.setPossessFragment(this);

        recOrganizationLayout = contentView.findViewById(IdRes.recOrganizationLayout);
        recOrganizationLayout.setPossessFragment(this);

        hotCourseLayout = contentView.findViewById(IdRes.hotCourseLayout);
        hotCourseLayout.setPossessFragment(this);

        refreshLayout = contentView.findViewById(IdRes.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hotCourseLayout.isLoadMore()) {
                    loadHotCourses();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                hotCourseLayout.resetPaging();
                loadAllData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        ConsecutiveScrollView scrollView = contentView.findViewById(IdRes.scrollView);
        // Scroll changes are passed on only so a drag can drop the keyboard focus from the search
        // field.
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(v, scrollY, oldScrollY, scrollState));

        bottomFooter = contentView.findViewById(IdRes.bottomFooter);
    }

    private void onFuncModuleClick(FuncResp funcResp) {
        //点击顶部功能菜单
        openUrl(funcResp.getUrl());
    }

    private void onScrollChanged(View scrollView, int scrollY, int oldScrollY, int scrollState) {
        // Only scroll state 1 clears the search input focus.
        if (ConsecutiveScrollView.SCROLL_STATE_DRAGGING == scrollState) {
            searchView.clearInputFocus();
        }
    }

    /**
     * Receives the city found by location. Only the in-memory city is updated here; SiteCityUtils
     * storage is not written. An empty city id is stored as "0".
     */
    private void onLocationCity(SiteCity city) {
        //保存城市信息
        saveCity((TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId()),
                city.getDomain(),
                city.getChineseName());

        if (!fixedCity) {
            if (searchView != null) {
                searchView.setActionText(city.getChineseName());
            }
        }
    }

    /*************************** 热门课程 ********************************/
    private void loadHotCourses() {
        // Requests whatever page hotCourseLayout currently holds, so callers must reset or advance
        // that page first; both outcomes go to the handlers above.
        homeRepo.getEduHotCourse(hotCourseLayout.getCurrentPage(), new ResultCallback<PageEduHotCourseResp, ApiError>() {
            @Override
            public void onSuccess(PageEduHotCourseResp result) {
                onHotCourseLoaded(result);
            }

            @Override
            public void onFail(ApiError err) {
                onHotCourseLoadFailed();
            }
        });
    }

    /******************************** 广告加载 ********************************/
    private void loadAds() {
        // Bottom ads come from the banner-ads endpoint and top ads from the splash-ads endpoint;
        // on failure each slot gets null and the ads layout decides what to show.
        homeRepo.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> bottomAds) {
                //底部广告
                cellAdsLayout.setBottomAds(bottomAds);
            }

            @Override
            public void onFail(ApiError err) {
                cellAdsLayout.setBottomAds(null);
            }
        });

        homeRepo.getSplashAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> topAds) {
                cellAdsLayout.setTopAds(topAds);
            }

            @Override
            public void onFail(ApiError err) {
                cellAdsLayout.setTopAds(null);
            }
        });
    }

    /******************************** 顶部功能模块 ****************************/
    private void loadNavFuncs() {
        homeRepo.getNavFunctions(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> navFuncRespList) {
                // A null or empty list hides the whole function grid instead of showing an empty
                // one.
                if (navFuncRespList == null || navFuncRespList.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                    return;
                }

                List<FuncResp> funcRespList = new ArrayList<>();
                for (NavFuncResp navFuncResp : navFuncRespList) {
                    // Each navigation entry is copied into a FuncResp with name, icon URL and
                    // link, in server order.
                    funcRespList.add(new FuncResp(navFuncResp.getName(), navFuncResp.getIconUrl(), navFuncResp.getLink()));
                }
                funcModuleLayout.setVisibility(View.VISIBLE);
                funcModuleLayout.setFuncs(funcRespList);
            }

            @Override
            public void onFail(ApiError err) {
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    /**************************** 热门课程 ************************************/
    private void resetHotCourses() {
        // The null checks skip the view resets when the views are not bound yet; loadHotCourses
        // then requests the page held by the layout.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (hotCourseLayout != null) {
            hotCourseLayout.resetPaging();
        }
        loadHotCourses();
    }

    /**************************** More Modules ***************************************/
    private void loadModules() {
        moduleRepo.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> modules) {
                // The more button is enabled on any success, even when the list is empty or null.
                titleBar.setMoreEnabled(true);
                // Every more-module field is copied into a FuncResp one to one; a null list gives
                // the panel an empty list.
                List<FuncResp> funcList = new ArrayList<>();
                if (modules != null) for (MoreModuleResp moreModule : modules) {
                    FuncResp resp = new FuncResp();
                    resp.setName(moreModule.getName());
                    resp.setCode(moreModule.getCode());
                    resp.setIconUrl(moreModule.getIconUrl());
                    resp.setUrl(moreModule.getUrl());
                    resp.setTitle(moreModule.getTitle());
                    resp.setDescription(moreModule.getDescription());
                    resp.setLogo(moreModule.getLogo());
                    resp.setShowH5(moreModule.isShowH5());
                    funcList.add(resp);
                }
                menuPanel.setFuncList(funcList);
            }

            @Override
            public void onFail(ApiError err) {
                titleBar.setMoreEnabled(false);
            }
        });

        // Module info is what supplies moduleUrl and the share texts; a null result keeps the
        // previous values.
        moduleRepo.getModuleInfo("education", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp moduleInfo) {
                if (moduleInfo == null) return;

                shareTitle = moduleInfo.getShareTitle();
                shareDesc = moduleInfo.getShareDesc();
                shareImage = moduleInfo.getShareImage();

                moduleTitle = moduleInfo.getModuleTitle();
                moduleUrl = moduleInfo.getModuleUrl();
                if (titleBar != null) {
                    titleBar.setTitle(moduleTitle);
                }
                if (recOrganizationLayout != null) {
                    recOrganizationLayout.setEduModuleUrl(moduleUrl);
                }

                if (hotCourseLayout != null) {
                    hotCourseLayout.setEduModuleUrl(moduleUrl);
                }
            }

            @Override
            public void onFail(ApiError err) {
                // A module-info failure hides the function grid, not the title or share data,
                // which keep their earlier values.
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    /************************ 推荐机构 ***********************/
    private void loadRecOrganizations() {
        homeRepo.getEduRecOrganizations(new ResultCallback<List<EduRecOrganizationResp>, ApiError>() {
            @Override
            public void onSuccess(List<EduRecOrganizationResp> respList) {
                // The list, null included, is passed through as-is, and a failure also passes
                // null, so the layout handles both cases.
                recOrganizationLayout.setData(respList);
            }

            @Override
            public void onFail(ApiError error) {
                recOrganizationLayout.setData(null);
            }
        });
    }

    /********************** 顶部广告 **************************/
    private void loadBanners() {
        // The top carousel is filled from the popup-ads endpoint; a null or empty list hides the
        // carousel.
        homeRepo.getPopupAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> banners) {
                if (banners == null || banners.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }

                List<Banner> bannerList = new ArrayList<>();
                for (ImageAdResp bannerResp : banners) {
                    // Each ad becomes a Banner carrying its image, link, ad-tag flag and tag
                    // position.
                    bannerList.add(new Banner(bannerResp.getImgUrl(), bannerResp.getLink(), bannerResp.isShowAdvTag(), bannerResp.getAdvMarkPosition()));
                }
                bannerLayout.setVisibility(View.VISIBLE);
                // The list goes to the carousel with the cache flag set to false.
                bannerLayout.setBannersWithCache(bannerList, false);
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Writes only to the in-memory city, creating it on first use; callers that need the city kept
     * across launches also write SiteCityUtils.
     */
    private void saveCity(String cityId,
                          String domain,
                          String chineaseName) {

        if (siteCity == null) {
            siteCity = new SiteCity();
        }

        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(chineaseName);
    }

    /**
     * Used here as the pause hook: onPause calls it to stop the carousel from cycling while the
     * fragment is not visible.
     */
    @Override
    public void initView() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void initData() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void initListeners() {
        // Skipped on single-city sites and when no domain is stored, so there is nothing to check.
        if (fixedCity) return;
        String cacheDomain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(cacheDomain)) return;

        //初始化定位到城市，需要检查如果没有开通则跳转到城市选择列表
        moduleRepo.fetchJsonData(cacheDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                // A state of 100 keeps the current city. Any other state clears the city in memory
                // and in storage and sets a single space as the search label.
                if (result.get("state").getAsInt() == 100) return;
                saveCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (searchView != null) {
                    searchView.setActionText(" ");
                }

                // The picker opens at most once per flow, and only while the fragment still has an
                // activity.
                if (!citySelectShown) {
                    //未开通则启动城市选择
                    citySelectShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(EducationHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError err) {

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
        // The activity is kept as the context for storage, the clients and the menu panel, so this
        // must run before any of them is used.
        context = getActivity();
        fixedCity = SiteCityUtils.isSingleSiteCity(context);
        moduleRepo = new AppDataRepository(context);
        homeRepo = new HomeApiClient(context);

        Bundle bundle = getArguments();
        // Without arguments, or without the key, the header defaults to mode 3.
        viewType = bundle == null ? 3 : bundle.getInt("BaseHomeFragment.viewType", 3);
        boolean hasCity = !TextUtils.isEmpty(SiteCityUtils.getCityName(context));
        // A stored city name counts as an existing choice; its id falls back to "0" when empty.
        if (hasCity) {
            saveCity((TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context)),
                    SiteCityUtils.getDomain(context),
                    SiteCityUtils.getCityName(context));
        } else {
            // With no stored city, a placeholder is saved, then either location lookup runs when
            // both location permissions are granted, or the city picker opens and citySelectShown
            // is set.
            saveCity("0", "", "");
            if (!citySelectShown) {
                if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION") && getActivity() != null) {
                    //如果有定位权限，使用定位
                    ((BaseActivity) getActivity()).loadSiteCity(city -> onLocationCity(city));
                } else {
                    //打开城市选择
                    citySelectShown = true;
                    CitySelectActivity.launchFromFragment(this, false);
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // initViews must run before onReloadView and onReloadData, because both use the bound
        // views without null checks.
        View view = inflater.inflate(LayoutRes2.fragment_home_education, container, false);
        initViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The menu panel was added to the activity content, so it is detached here; otherwise it
        // would stay on screen after this view is gone.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending search-view messages are cancelled and the carousel stopped so neither keeps
        // running after the fragment is destroyed.
        if (searchView != null) {
            searchView.cancelHandlerMessages();
        }
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // City events are ignored on single-city sites and when the selection was made for a
        // separate flow.
        if (fixedCity) return;
        if (event.isSeparateCitySelect()) return;
        citySelectShown = false;
        SiteCityResp cityResp = event.getSiteCity();
        String cacheCityId = siteCity == null ? "" : siteCity.getCityId();
        String selectCityId = cityResp == null ? "" : cityResp.getCityId();
        boolean hasSelectedCity = cityResp != null;
        // The non-short-circuit & evaluates both sides; ids are never null here, so equals is
        // safe. A cached "0" and a selected "12" store the new city in memory and in storage.
        if (!cacheCityId.equals(selectCityId) & hasSelectedCity) {
            saveCity(cityResp.getCityId(), cityResp.getDomain(), cityResp.getChineseName());
            SiteCityUtils.setCityName(context, cityResp.getChineseName());
            SiteCityUtils.setCityId(context, cityResp.getCityId());
            SiteCityUtils.setDomain(context, cityResp.getDomain());
            if (searchView != null) {
                searchView.setActionText(cityResp.getChineseName());
            }
        }
        // Both clients are recreated and all sections reload even when the id is unchanged or no
        // city came with the event.
        moduleRepo = new AppDataRepository(context);
        homeRepo = new HomeApiClient(context);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        loadAllData();
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp textSiteConfigResp = LanguageStorage.getSiteConfig(context);
        // Without a stored site config, every text binding is skipped and the views keep their
        // current hints and labels.
        if (textSiteConfigResp == null) return;
        searchView.setInputHint(textSiteConfigResp.getTextSearchHint());
        bottomFooter.setSiteConfig(textSiteConfigResp);
        //bindText
        recOrganizationLayout.bindConfig(textSiteConfigResp);
        hotCourseLayout.bindConfig(textSiteConfigResp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event counts as zero messages, which sets the panel count to 0 and hides the
            // title-bar tag.
            menuPanel.setMessageCount((event == null ? 0 : event.getMsgCount()));
        }

        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        EducationHomeFragment fragment = new EducationHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
