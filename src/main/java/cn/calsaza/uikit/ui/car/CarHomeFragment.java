/*
 * Drives a car-listing home screen: a scrolling page with a title bar and pop-up menu, banners, a
 * search box, ad and price blocks, vehicle, store and news sections, and a tab strip over a pager
 * of CarModelTabFragment pages. onCreate resolves the site city from stored values, device
 * location or the city picker. onCreateView wires the views and then starts every section load
 * through refreshAll, and each load writes its result, or null on failure, into its section.
 * Pull-to-refresh, a city chosen through the event bus and a forced page reload re-run parts of
 * this chain. Tab pages share the refresh layout, and a per-page enabled flag in tabFragments
 * marks pages whose setupView still has to run when the pager settles on them.
 */
package cn.calsaza.uikit.ui.car;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import api.ApiError;

import res.CarSearchIds;
import res.CarLayoutIds;
import app.res2.StringRes2;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CarModelInfoResp;
import cn.calsaza.nativeui.server.resp.CarNewsResp;
import cn.calsaza.nativeui.server.resp.CarNumberPlateResp;
import cn.calsaza.nativeui.server.resp.CarOfflineStoreResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.CarPrice;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.car.widget.CarLineCellAdsLayout;
import cn.calsaza.uikit.ui.car.widget.CarNewsLayout;
import cn.calsaza.uikit.ui.car.widget.CarNumberCellAdsLayout;
import cn.calsaza.uikit.ui.car.widget.CarOfflineStoreLayout;
import cn.calsaza.uikit.ui.car.widget.CarPersonalVehicleLayout;
import cn.calsaza.uikit.ui.car.widget.CarSearchView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.CarRepository;
import app.data.remote.AppDataRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.util.LanguageStorage;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

public class CarHomeFragment extends BaseHomeFragment {
    /**
     * One holder per tab page, in CarModelTabFragment.MODEL_TYPES order, so list index equals
     * pager position and tab index. The holder's enabled flag is true while the page still needs
     * setupView, which the pager's idle callback runs once and then clears.
     */
    private final List<FragmentHolder> tabFragments = new ArrayList<>();
    /**
     * Supplies more-menu entries, module info and the city domain check; it is replaced with a new
     * instance when a city is selected or a forced reload arrives.
     */
    private AppDataRepository carDataSource;
    /**
     * Supplies banners, ads, number plates, vehicles, stores and news; it is recreated at the same
     * points as carDataSource.
     */
    private CarRepository carAdSource;
    /**
     * The hosting activity, captured in onCreate and used for strings, stored settings and
     * repository construction.
     */
    private Context context;
    /**
     * True when SiteCityUtils reports a single site city. In that case the city name is never
     * written to the search box, the domain check is skipped and city selection events are
     * ignored.
     */
    private boolean cityFixed;
    /**
     * Keeps the automatic paths from launching the city picker more than once; onSelectCity clears
     * it when a selection event arrives.
     */
    private boolean cityPickerShown = false;
    /**
     * Read from the arguments in onCreate, defaulting to 3. initViews hides the title bar for 1,
     * shows it for 2, and shows it without its back button for 3.
     */
    private int viewType;
    /**
     * Index of the current pager page, updated in onPageSelected and used to choose which tab page
     * refreshes, loads more or gets set up.
     */
    private int selectedTabIndex = 0;
    /**
     * Working copy of the city. Before a real city is known it may hold the placeholder id "0"
     * with an empty domain and name.
     */
    private SiteCity siteCity;
    private ConsecutiveScrollView scrollView;
    private MenuPanelView menuPanel;
    private ModuleTitleBar titleBar;
    private AutoBannerLayout bannerLayout;
    private CarSearchView searchView;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private AutoFitHeightViewPager contentPager;
    private CarLineCellAdsLayout lineAdsLayout;
    private CarNumberCellAdsLayout numberAdsLayout;
    private CarOfflineStoreLayout offlineStoreLayout;
    private CarPersonalVehicleLayout personalVehicleLayout;
    private CarNewsLayout newsLayout;
    private LoadingFooter loadingFooter;
    /**
     * shareTitle, shareDesc, shareImage, moduleTitle and moduleUrl stay null until getModuleInfo
     * succeeds; moduleUrl is the base of every page link this fragment opens.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String moduleTitle;
    private String moduleUrl;

    /**
     * Starts three independent requests whose results may arrive in any order. Each callback
     * passes the list, or null on failure, to its section, so a failed request clears that section
     * rather than leaving stale data.
     */
    private void loadCarAds() {
        carAdSource.loadImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                numberAdsLayout.setAds(ads);
            }

            @Override
            public void onFail(ApiError error) {
                numberAdsLayout.setAds(null);
            }
        });
        carAdSource.loadCarAdsThree(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                lineAdsLayout.showAds(ads);
            }

            @Override
            public void onFail(ApiError error) {
                lineAdsLayout.showAds(null);
            }
        });
        // Tags for the number-plate ads block come from a separate request, so the block can
        // receive its ads and its tags at different times.
        carAdSource.loadAdPopups(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                numberAdsLayout.setAdTags(ads);
            }

            @Override
            public void onFail(ApiError error) {
                numberAdsLayout.setAdTags(null);
            }
        });
    }

    private void loadModuleConfig() {
        // On success the more button is enabled and each module is copied field by field into a
        // FuncResp for the menu panel. On failure the button is only disabled, and menu entries
        // from an earlier call stay in place.
        carDataSource.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp item : data) {
                    FuncResp resp = new FuncResp();
                    resp.setName(item.getName());
                    resp.setCode(item.getCode());
                    resp.setIconUrl(item.getIconUrl());
                    resp.setUrl(item.getUrl());
                    resp.setTitle(item.getTitle());
                    resp.setDescription(item.getDescription());
                    resp.setLogo(item.getLogo());
                    resp.setShowH5(item.isShowH5());
                    funcList.add(resp);
                }
                menuPanel.setFuncList(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });

        carDataSource.getModuleInfo("car", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp data) {
                // A null body keeps the share and title values from any earlier call.
                if (data == null) {
                    return;
                }
                shareTitle = data.getShareTitle();
                shareDesc = data.getShareDesc();
                shareImage = data.getShareImage();
                moduleTitle = data.getModuleTitle();
                moduleUrl = data.getModuleUrl();
                titleBar.setTitle(moduleTitle);
                // Price labels are rebuilt here because moduleUrl only becomes known now;
                // stored site texts are used when those exist.
                TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
                if (textSiteConfig != null) {
                    setPriceOptions(textSiteConfig.getTextWan(), textSiteConfig.getTextWanBelow(), textSiteConfig.getTextWanOver());
                } else {
                    setPriceOptions(context.getString(StringRes2.wan), context.getString(StringRes2.wan_below), context.getString(StringRes2.wan_over));
                }
            }

            // A failed request keeps earlier share values, title and moduleUrl.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * On failure null is passed, so the store section is cleared rather than left with old stores.
     */
    private void loadOfflineStores() {
        carAdSource.loadCarOfflineStores(new ResultCallback<List<CarOfflineStoreResp>, ApiError>() {
            @Override
            public void onSuccess(List<CarOfflineStoreResp> stores) {
                offlineStoreLayout.setStores(stores);
            }

            @Override
            public void onFail(ApiError error) {
                offlineStoreLayout.setStores(null);
            }
        });
    }

    /**
     * Follows the same pattern as the store load, for the personal vehicle section.
     */
    private void loadCarModels() {
        carAdSource.loadCarModelInfos(new ResultCallback<List<CarModelInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<CarModelInfoResp> vehicles) {
                personalVehicleLayout.setVehicles(vehicles);
            }

            @Override
            public void onFail(ApiError error) {
                personalVehicleLayout.setVehicles(null);
            }
        });
    }

    /**
     * Wraps the tab's custom view in a fresh TabLabelHolder on each call, so no holder is stored
     * per tab.
     */
    private void setTabState(View view, boolean isCurrentTab) {
        TabLabelHolder holder = new TabLabelHolder(view);
        if (isCurrentTab) {
            holder.showSelected();
        } else {
            holder.showUnselected();
        }
    }

    /**
     * A null list, an empty list and a failure all hide the banner area. Otherwise each ad becomes
     * a Banner with its image, link and ad-tag settings, in the same order, and the area is shown;
     * two ads give two banners.
     */
    private void loadBanners() {
        carAdSource.loadAdBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (data == null || data.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                List<Banner> bannerArr = new ArrayList<>();
                for (ImageAdResp item : data) {
                    bannerArr.add(new Banner(item.getImgUrl(), item.getLink(), item.isShowAdvTag(), item.getAdvMarkPosition()));
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setBannersWithCache(bannerArr, false);
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Creates the city object lazily and overwrites all three fields, so callers reset the city by
     * passing "0", "" and "".
     */
    private void saveSiteCity(String cityId, String domain, String cityName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(cityName);
    }

    /**
     * Fires every section request without waiting. Each section updates when its own callback
     * runs, so callers such as onRefresh carry on before any results arrive.
     */
    private void refreshAll() {
        loadModuleConfig();
        loadBanners();
        loadCarAds();
        loadNumberPlates();
        loadCarModels();
        loadOfflineStores();
        loadNews();
    }

    /**
     * The tabs already exist because setupWithViewPager created one per adapter page. This gives
     * each of the first three a custom view with its label and marks only selectedTabIndex as
     * selected; a missing tab is skipped.
     */
    private void setupTabs(TabLayout tabLayout) {
        List<String> tabTextList = Arrays.asList(context.getString(StringRes2.recommend_vehicle_model), context.getString(StringRes2.newest_post), context.getString(StringRes2.hot_vehicle_model));
        for (int i = 0; i < tabTextList.size(); i++) {
            View customTabView = View.inflate(context, CarLayoutIds.car_tab_item, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(customTabView);
            TabLabelHolder viewHolder = new TabLabelHolder(customTabView);
            viewHolder.setLabel(tabTextList.get(i));
            // select() on a tab that is already selected reports a reselection, not a selection,
            // so the selected look is also applied directly here.
            if (i == selectedTabIndex) {
                tab.select();
                setTabState(customTabView, true);
            } else {
                setTabState(customTabView, false);
            }
        }
    }

    /**
     * Views are looked up and listeners attached before the tab pages and tabs are built.
     * onCreateView calls this before onReloadView, which uses these views without null checks.
     */
    private void initViews(View view) {
        // Pushes the whole page below the status bar; the cast requires the root to carry margin
        // layout params from its container.
        ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        itemLayoutParams.topMargin = getStatusBarHeight();
        view.setLayoutParams(itemLayoutParams);
        loadingFooter = view.findViewById(CarSearchIds.loading_footer);
        titleBar = view.findViewById(CarSearchIds.module_title_bar);
        // Any other value leaves the title bar as the layout declared it.
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.GONE);
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
            default:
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
            public void onMoreCheckedChange(boolean selected) {
                // The panel toggles itself; the checked state passed in is not read.
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        //顶部更多菜单
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        // Any panel from an earlier view was detached above, so recreating the view adds only one
        // panel to the activity's content; onDestroyView detaches it as well. The panel starts
        // hidden and fills the content area.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuPanelItemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(menuPanel, menuPanelItemLayoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Seeds the count from the stored session value; later counts arrive through showMsgCount.
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                routeFunc(context, funcResp, "car");
            }

            @Override
            public void onReport() {

            }

            // Closing the panel opens the share dialog built from the share fields and moduleUrl,
            // and is skipped when the activity is gone or destroyed.
            @Override
            public void onClose() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                activity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });

        bannerLayout = view.findViewById(CarSearchIds.banner_layout);
        bannerLayout.setOnClickBannerListener(this::openUrl);

        searchView = view.findViewById(CarSearchIds.search_view);
        // For a fixed city the cancel text stays as the layout set it; an empty city name also
        // leaves it unchanged.
        if (!cityFixed) {
            String siteCityName = (siteCity == null) ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(siteCityName)) {
                searchView.setCancelText(siteCityName);
            }
        }
        searchView.setOnSearchViewClickListener(new CarSearchView.SearchViewListener() {
            @Override
            public void onCancel() {
                // The cancel text shows the city name, so tapping it opens the city picker.
                CitySelectActivity.launchFromFragment(CarHomeFragment.this, false);
            }

            @Override
            public void onSearch(String text) {
                // The text is percent-encoded; for example, "a b" opens moduleUrl +
                // "/search_list.html?keywords=a%20b".
                openUrl(moduleUrl + "/search_list.html?keywords=" + Uri.encode(text));
            }
        });

        refreshLayout = view.findViewById(CarSearchIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loading more is handed to the current tab page, which holds the same refresh
                // layout and reports the end of its data itself.
                FragmentHolder holder = tabFragments.get(selectedTabIndex);
                if (holder == null || holder.getFragment() == null) {
                    return;
                }
                CarModelTabFragment fragment = (CarModelTabFragment) holder.getFragment();
                fragment.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the selected page reloads now. The other pages show their empty view and
                // have their enabled flag set, so each reruns setupView when the pager next
                // settles on it.
                for (int i = 0; i < tabFragments.size(); i++) {
                    FragmentHolder holder = tabFragments.get(i);
                    if (holder == null || holder.getFragment() == null) {
                        continue;
                    }
                    holder.setEnabled(i != selectedTabIndex);
                    CarModelTabFragment fragment = (CarModelTabFragment) holder.getFragment();
                    if (i == selectedTabIndex) {
                        fragment.onRefresh();
                    } else {
                        fragment.showEmptyView();
                    }
                }
                refreshAll();
                // The spinner is finished at once; the section loads and the page refresh complete
                // later through their own callbacks.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Passes the footer's drag offset to the scroll view. scrollView is read when the
                // callback runs, and it is assigned just below, before any footer can move.
                scrollView.setStickyOffset(offset);
            }
        });

        scrollView = view.findViewById(CarSearchIds.scroll_view);
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(v, scrollY, oldScrollY, scrollState));
        lineAdsLayout = view.findViewById(CarSearchIds.line_cell_ads_layout);
        lineAdsLayout.setPossessFragment(this);
        numberAdsLayout = view.findViewById(CarSearchIds.number_cell_ads_layout);
        numberAdsLayout.setPossessFragment(this);
        personalVehicleLayout = view.findViewById(CarSearchIds.personal_vehicle_layout);
        personalVehicleLayout.setPossessFragment(this);
        personalVehicleLayout.setOnClickMoreListener(this::openCarList);
        offlineStoreLayout = view.findViewById(CarSearchIds.offline_store_layout);
        offlineStoreLayout.setPossessFragment(this);
        offlineStoreLayout.setOnClickMoreListener(this::openStore);
        newsLayout = view.findViewById(CarSearchIds.news_layout);
        newsLayout.setPossessFragment(this);
        newsLayout.setOnClickMoreListener(this::openNews);

        contentPager = view.findViewById(CarSearchIds.content_pager);
        // Swiping is turned off, so pages change only through the tab strip. The offscreen limit
        // of 3 keeps up to three pages on each side of the current page alive.
        contentPager.setScrollEnabled(false);
        contentPager.setOffscreenPageLimit(3);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager is handed the fragment at each scrolled or selected position.
                contentPager.setContentFragment(position, tabFragments.get(position).getFragment());
            }

            @Override
            public void onPageSelected(int position) {
                selectedTabIndex = position;
                contentPager.setContentFragment(position, tabFragments.get(position).getFragment());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs only once scrolling stops. A page still flagged enabled is set up once and
                // its flag cleared. An already set-up page restores load-more if it can load more;
                // otherwise the footer is put into its no-more-data state.
                if (ViewPager.SCROLL_STATE_IDLE == state) {
                    FragmentHolder holder = tabFragments.get(selectedTabIndex);
                    if (holder == null || holder.getFragment() == null) {
                        return;
                    }
                    CarModelTabFragment fragment = (CarModelTabFragment) holder.getFragment();
                    if (holder.getEnabled()) {
                        tabFragments.get(selectedTabIndex).setEnabled(false);
                        fragment.setupView(fragment.getView());
                    } else if (fragment.canLoadMore()) {
                        loadingFooter.setNoMoreData(false);
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        NoTitleFragmentPagerAdapter pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);

        // The list is cleared first so that rebuilding the view does not add duplicate pages.
        tabFragments.clear();
        for (int type : CarModelTabFragment.MODEL_TYPES) {
            CarModelTabFragment fragment = CarModelTabFragment.newInstance(type);
            fragment.setParentFragment(this);
            fragment.setRefreshLayout(refreshLayout);
            // Type 0 starts with the flag false, so it needs no deferred setup. Every other type
            // starts true and is set up when the pager first settles on it.
            tabFragments.add(new FragmentHolder(fragment, type != 0));
        }
        pagerAdapter.setItems(tabFragments);

        tabLayout = view.findViewById(CarSearchIds.tab_layout);
        // setupWithViewPager creates the tabs from the adapter, which is why the adapter receives
        // its items before this call.
        tabLayout.setupWithViewPager(contentPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                setTabState(customView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                setTabState(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs after the selection listener is attached, so selecting the current tab also passes
        // through that listener.
        setupTabs(tabLayout);
    }

    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        // Dragging the page clears focus from the search box.
        if (ConsecutiveScrollView.SCROLL_STATE_DRAGGING == scrollState) {
            searchView.resetSearchFocus();
        }
    }

    /**
     * Links are built by appending a path to moduleUrl; a base M opens M +
     * "/list.html?usertype=0".
     */
    private void openCarList() {
        openUrl(moduleUrl + "/list.html?usertype=0");
    }

    private void openStore() {
        openUrl(moduleUrl + "/store.html");
    }

    private void openNews() {
        openUrl(moduleUrl + "/news.html");
    }

    /**
     * Called back from the activity's location lookup, and an empty id is stored as "0". Only the
     * in-memory city changes here; the values stored through SiteCityUtils are not touched.
     */
    private void onLocationCity(SiteCity siteCity) {
        String cityId = TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId();
        saveSiteCity(cityId, siteCity.getDomain(), siteCity.getChineseName());
        if (!cityFixed && searchView != null) {
            searchView.setCancelText(siteCity.getChineseName());
        }
    }

    private void loadNews() {
        carAdSource.loadCarNews(new ResultCallback<List<CarNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<CarNewsResp> data) {
                newsLayout.setNews(data);
            }

            @Override
            public void onFail(ApiError error) {
                newsLayout.setNews(null);
            }
        });
    }

    /**
     * Each plate becomes a FuncResp of type name, icon and url. A null result, an empty result and
     * a failure all clear the function entries.
     */
    private void loadNumberPlates() {
        carAdSource.loadCarNumberPlates(new ResultCallback<List<CarNumberPlateResp>, ApiError>() {
            @Override
            public void onSuccess(List<CarNumberPlateResp> data) {
                if (data == null || data.isEmpty()) {
                    numberAdsLayout.setFuncs(null);
                    return;
                }
                List<FuncResp> funcRespArr = new ArrayList<>();
                for (CarNumberPlateResp item : data) {
                    funcRespArr.add(new FuncResp(item.getCarTypeName(), item.getIcon(), item.getUrl()));
                }
                numberAdsLayout.setFuncs(funcRespArr);
            }

            @Override
            public void onFail(ApiError error) {
                numberAdsLayout.setFuncs(null);
            }
        });
    }

    /**
     * Null texts fall back to string resources, then five price bands are built, each with a range
     * label plus unit text and a price-filter link on the list page. With unit text W, the second
     * band reads "3-5W" and links to moduleUrl + "/list.html?price=3,5", while open ends leave one
     * bound empty, as in "price=,3" and "price=20,". Java concatenation renders a null moduleUrl
     * as "null", and the rebuild in getModuleInfo later replaces those links.
     */
    private void setPriceOptions(String wan, String wanBelow, String wanOver) {
        wan = null == wan ? context.getString(StringRes2.wan) : wan;
        wanBelow = null == wanBelow ? context.getString(StringRes2.wan_below) : wanBelow;
        wanOver = null == wanOver ? context.getString(StringRes2.wan_over) : wanOver;
        List<CarPrice> data = new ArrayList<>();
        data.add(new CarPrice("3" + wanBelow, moduleUrl + "/list.html?price=,3"));
        data.add(new CarPrice("3-5" + wan, moduleUrl + "/list.html?price=3,5"));
        data.add(new CarPrice("5-10" + wan, moduleUrl + "/list.html?price=5,10"));
        data.add(new CarPrice("10-20" + wan, moduleUrl + "/list.html?price=10,20"));
        data.add(new CarPrice("20" + wanOver, moduleUrl + "/list.html?price=20,"));
        numberAdsLayout.setPrices(data);
    }

    /**
     * Called from onPause; it only stops banner rotation and does nothing when the view is not
     * built yet.
     */
    @Override
    public void initView() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    /**
     * Called from onResume; it restarts banner rotation when the banner exists.
     */
    @Override
    public void initData() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    /**
     * Checks the saved city domain with the server. A "state" of 100 keeps the city. Any other
     * state wipes the city in memory and storage, sets the search box text to a single space, and
     * opens the city picker unless it was already opened. Nothing happens for a fixed city, for an
     * empty domain, or when the request fails.
     */
    @Override
    public void initListeners() {
        if (cityFixed) {
            return;
        }
        String domain = (siteCity == null) ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        carDataSource.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (100 == result.get("state").getAsInt()) {
                    return;
                }
                saveSiteCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (searchView != null) {
                    searchView.setCancelText(" ");
                }
                if (cityPickerShown) {
                    return;
                }
                cityPickerShown = true;
                if (getActivity() != null) {
                    CitySelectActivity.launchFromFragment(CarHomeFragment.this, false);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * A forced reload from the base class re-runs every section load.
     */
    @Override
    protected void onReloadData() {
        refreshAll();
    }

    /**
     * Resolves the city before any view exists. With no stored name, a placeholder city "0" is
     * used, and then either the activity's location lookup fills it (when the location permissions
     * are held) or the picker opens. With a stored name, the stored id (an empty id becomes "0"),
     * domain and name are copied in.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);
        carDataSource = new AppDataRepository(context);
        carAdSource = new CarRepository(context);
        BaseBundle arguments = getArguments();
        // The key matches the one written by createWithViewType.
        viewType = arguments == null ? 3 : arguments.getInt("BaseHomeFragment.viewType", 3);
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            saveSiteCity("0", "", "");
            if (!cityPickerShown) {
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(data -> CarHomeFragment.this.onLocationCity(data));
                } else {
                    cityPickerShown = true;
                    CitySelectActivity.launchFromFragment(CarHomeFragment.this, false);
                }
            }
        } else {
            String cityId = TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context);
            saveSiteCity(cityId, SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before onReloadView and onReloadData, because both use views it
        // assigns.
        View view = inflater.inflate(CarLayoutIds.fragment_car_home, container, false);
        initViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the menu panel from the activity's content so that it does not outlive this
        // view.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending search reset and stops banner rotation so that neither acts after
        // the fragment is gone.
        super.onDestroy();
        if (searchView != null) {
            searchView.cancelPendingReset();
        }
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    /**
     * Re-applies the stored site texts and swaps in new repositories; it starts no loads itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        this.carDataSource = new AppDataRepository(context);
        this.carAdSource = new CarRepository(context);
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
     * Ignored for a fixed city or a separate-city selection. A different, non-null city is saved
     * to memory and storage and shown in the search box. Even when the city is unchanged or null,
     * the repositories are rebuilt, every section reloads and the tab pages reset as in
     * pull-to-refresh; for example, old id "12" and new id "12" save nothing but still reload
     * everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityFixed) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        cityPickerShown = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        String oldCityId = siteCity == null ? "" : siteCity.getCityId();
        String newCityId = siteCityResp == null ? "" : siteCityResp.getCityId();
        boolean hasCity = siteCityResp != null;
        // Both operands of & are evaluated. When siteCityResp is null, newCityId is "" and hasCity
        // is false, so nothing is saved.
        if (!oldCityId.equals(newCityId) & hasCity) {
            saveSiteCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setDomain(context, siteCityResp.getDomain());
            if (searchView != null) {
                searchView.setCancelText(siteCityResp.getChineseName());
            }
        }
        carDataSource = new AppDataRepository(context);
        carAdSource = new CarRepository(context);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        refreshAll();
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentHolder holder = tabFragments.get(i);
            if (holder == null || holder.getFragment() == null) {
                continue;
            }
            holder.setEnabled(i != selectedTabIndex);
            CarModelTabFragment fragment = (CarModelTabFragment) holder.getFragment();
            if (i == selectedTabIndex) {
                fragment.onRefresh();
            } else {
                fragment.showEmptyView();
            }
        }
    }

    /**
     * Applies the stored site texts to the search hint, the sections, the price bands and the tab
     * labels, then lets already set-up tab pages apply them. Pages still flagged enabled are
     * skipped because their setupView runs later. Without a stored config nothing changes.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) {
            return;
        }
        searchView.setSearchHint(textSiteConfig.getTextSearchHint());
        personalVehicleLayout.bindSiteConfig(textSiteConfig);
        offlineStoreLayout.bindSiteConfig(textSiteConfig);
        newsLayout.bindSiteConfig(textSiteConfig);
        setPriceOptions(textSiteConfig.getTextWan(), textSiteConfig.getTextWanBelow(), textSiteConfig.getTextWanOver());
        // Labels are picked by tab position, so tabs 0, 1 and 2 receive these three texts in
        // order.
        List<String> tabTextList = Arrays.asList(textSiteConfig.getTextRecommendVehicleModel(), textSiteConfig.getTextNewestPost(), textSiteConfig.getTextHotVehicleModel());
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null || tab.getCustomView() == null) {
                    continue;
                }
                TabLabelHolder holder = new TabLabelHolder(tab.getCustomView());
                holder.setLabel(tabTextList.get(i));
            }
        }
        for (FragmentHolder holder : tabFragments) {
            if (holder == null || holder.getFragment() == null || holder.getEnabled()) {
                continue;
            }
            CarModelTabFragment fragment = (CarModelTabFragment) holder.getFragment();
            fragment.applySiteConfig();
        }
    }

    /**
     * A null event counts as zero, and the title bar badge shows only for a positive count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * Returns a new instance instead of configuring this one; the view type travels in its
     * arguments under the key that onCreate reads.
     */
    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        CarHomeFragment fragment = new CarHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the two labels and the indicator of one custom tab view. Both labels carry the same
     * text, and the selected and unselected states differ only in which views are visible.
     */
    static class TabLabelHolder {
        private final View indicatorView;
        private final TextView primaryLabel;
        private final TextView secondaryLabel;

        TabLabelHolder(View rootView) {
            primaryLabel = rootView.findViewById(CarSearchIds.tab_primary_label);
            secondaryLabel = rootView.findViewById(CarSearchIds.tab_secondary_label);
            indicatorView = rootView.findViewById(CarSearchIds.tab_indicator);
        }

        void setLabel(String text) {
            primaryLabel.setText(text);
            secondaryLabel.setText(text);
        }

        /**
         * INVISIBLE rather than GONE keeps the hidden label's space, so the tab keeps the same
         * size in both states.
         */
        void showSelected() {
            primaryLabel.setVisibility(View.VISIBLE);
            secondaryLabel.setVisibility(View.INVISIBLE);
            indicatorView.setVisibility(View.VISIBLE);
        }

        void showUnselected() {
            primaryLabel.setVisibility(View.INVISIBLE);
            secondaryLabel.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }
}
