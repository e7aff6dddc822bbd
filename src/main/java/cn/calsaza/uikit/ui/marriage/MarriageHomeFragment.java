/*
 * Builds the wedding-services home screen: a title bar with an overlay menu panel, a city-aware
 * search box, banner and ad strips, a ten-entry navigation grid, a hotel preview, and a pager of
 * MarriageSetTabFragment lists, all inside one pull-to-refresh layout. onCreate resolves the site
 * city from stored values, from device location or by launching the city picker. onCreateView then
 * wires the widgets and starts the module, banner, ad and hotel requests. Module info supplies
 * moduleUrl and the share fields, which the search, hotel link, nav grid and share dialog build
 * on. Refresh, load-more and city-change events reload the current tab and mark the others stale,
 * and a stale tab is rebuilt when the pager settles on it.
 */
package cn.calsaza.uikit.ui.marriage;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MarriageHotelResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.marriage.widget.MarriageAutoBannerLayout;
import cn.calsaza.uikit.ui.marriage.widget.MarriageCellAdsLayout;
import cn.calsaza.uikit.ui.marriage.widget.MarriageSearchView;
import cn.calsaza.uikit.ui.marriage.widget.MarriageSelectionHotelLayout;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.AppDataRepository;
import app.data.remote.HomeDataSource2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AppEnvironment;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import app.res3.StringIds;

import app.util.LanguageStorage;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * initView and initData are the base-class hooks used here to stop and start banner autoplay;
 * onPause and onResume call them. onReloadView re-applies localized texts, and onReloadData
 * refetches module and content data.
 */
public class MarriageHomeFragment extends BaseHomeFragment {

    /**
     * Filled from getModuleInfo and shown as the title bar text.
     */
    private String moduleTitle;
    /**
     * Base for the search, hotel-list and nav-grid URLs and for the share link; it is assigned
     * only when getModuleInfo succeeds.
     */
    private String moduleUrl;
    /**
     * These three share fields are also filled by getModuleInfo and are passed to ShareInfoModel
     * when the menu panel's onClose fires.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    /**
     * Current city, created on first use by updateCity and changed in place afterwards; cityId "0"
     * with empty domain and name marks "no city chosen".
     */
    private SiteCity siteCity;
    /**
     * Ensures CitySelectActivity is launched at most once per prompt cycle; onSelectCity resets it
     * when a selection event arrives.
     */
    private boolean cityPrompted = false;
    /**
     * Set from SiteCityUtils.isSingleSiteCity in onCreate. When true, the search title is not set
     * to the city, the stored domain is not validated and city selection events are ignored.
     */
    private boolean cityFixed;
    /**
     * Both repositories are built in onCreate and rebuilt in onSelectCity, after the new city has
     * been stored.
     */
    private AppDataRepository moduleRepo;
    private HomeDataSource2 adRepo;
    /**
     * Read from the "BaseHomeFragment.viewType" argument: 1 hides the title bar, 2 shows it, and 3
     * (the default) shows it without the back button.
     */
    private int viewType;
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private ConsecutiveScrollView scrollView;
    private ConsecutiveViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The host activity, captured in onCreate; everything below uses it as the Context.
     */
    private Context context;
    private LoadingFooter loadingFooter;
    private SmartRefreshLayout refreshLayout;

    private MarriageSearchView searchView;
    private MarriageAutoBannerLayout bannerLayout;
    private FuncModuleLayout funcLayout;
    private MarriageCellAdsLayout adsLayout;
    private MarriageSelectionHotelLayout hotelLayout;

    // ── ViewPager state ──────────────────────────────────────────────────────
    private int currentTab = 0;
    /**
     * One FragmentHolder per entry of MarriageSetTabFragment.DISPLAY_ORDER, in pager order. A
     * holder's enabled flag means "stale": the page must run setupView the next time the pager
     * settles on it.
     */
    private final List<FragmentHolder> tabPages = new ArrayList<>();
    /**
     * Nav grid entries built by loadNavItems. onReloadView renames them by position, so their
     * order must match the label list used there.
     */
    private final List<FuncResp> funcItems = new ArrayList<>();

    /**
     * Needs context, viewType, siteCity and cityFixed from onCreate, and a non-null activity,
     * because the menu panel is attached to the activity's content view.
     */
    private void initViews(View view) {
        // ── Status bar inset ────────────────────────────────────────────────
        ViewGroup.MarginLayoutParams rootParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Pushes the content below the status bar; the cast requires the inflated root's layout
        // params to support margins.
        rootParams.topMargin = getStatusBarHeight();
        view.setLayoutParams(rootParams);

        loadingFooter = view.findViewById(BannerIds.view_loading_footer);

        // ── Title bar ───────────────────────────────────────────────────────
        titleBar = view.findViewById(BannerIds.module_title_bar);
        // Any viewType other than 1, 2 or 3 leaves the visibility set in the layout file.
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
        }
        // Back goes to the activity's back handling, and the "more" toggle opens or closes the
        // menu panel; the circle-post callback does nothing on this screen.
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMoreCheckedChange(boolean enable) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {

            }
        });

        // ── Menu panel ──────────────────────────────────────────────────────
        menuPanel = new MenuPanelView(context);
        // The panel starts hidden and is added over the whole activity rather than inside this
        // fragment's view, so it overlays the entire screen when toggled.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams panelParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        // Because the panel is attached to the activity, onDestroyView must detach it; otherwise
        // each recreated view would stack another panel.
        getActivity().addContentView(menuPanel, panelParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                // "marry" is the same module code that loadModuleData passes to getModuleInfo.
                routeFunc(context, func, "marry");
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onClose() {
                // Requires the host to be a BaseActivity. The share dialog is skipped when the
                // activity is gone or destroyed, and the share fields may still be null if module
                // info has not arrived.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                ShareInfoModel info =
                        new ShareInfoModel(
                                shareTitle,
                                shareDesc,
                                moduleUrl,
                                shareImage
                        );
                activity.showShareDialog(info, new ShareFuncConfig(moduleUrl));
            }
        });

        // ── Banner ───────────────────────────────────────────────────────────
        bannerLayout = view.findViewById(BannerIds.marriage_banner);
        // Banner taps open the tapped banner's URL through openUrl.
        bannerLayout.setOnClickBannerListener(this::openUrl);

        // ── Search view ──────────────────────────────────────────────────────
        searchView = view.findViewById(BannerIds.marriage_search);
        // In a single-city build the search title is left as laid out; an empty city name also
        // leaves it untouched.
        if (!cityFixed) {
            String cityName = siteCity == null ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                searchView.setTitle(cityName);
            }
        }
        searchView.setOnSearchViewClickListener(new MarriageSearchView.OnSearchListener() {
            @Override
            public void onCancel() {
                // The cancel action of the search view opens the city picker.
                CitySelectActivity.launchFromFragment(MarriageHomeFragment.this, false);
            }

            // Example: keywords "red dress" give
            // <moduleUrl>/search_list.html?keywords=red%20dress.
            @Override
            public void onSearch(String keywords) {
                // The keywords are URL-encoded into the query string.
                openUrl(moduleUrl + "/search_list.html" + "?keywords=" + Uri.encode(keywords));
            }
        });

        // ── Function nav grid ────────────────────────────────────────────────
        funcLayout = view.findViewById(BannerIds.marriage_func_layout);
        funcLayout.setOnClickModuleListener(this::openFuncModule);

        // ── Ads ──────────────────────────────────────────────────────────────
        adsLayout = view.findViewById(BannerIds.marriage_ads);
        adsLayout.setPossessFragment(this);

        // ── Hotels ───────────────────────────────────────────────────────────
        hotelLayout = view.findViewById(BannerIds.hotel_pre_layout);
        hotelLayout.setPossessFragment(this);
        hotelLayout.setOnClickViewMoreListener(this::openHotelList);

        // ── Refresh ──────────────────────────────────────────────────────────
        refreshLayout = view.findViewById(BannerIds.marriage_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener);

        // While the load-more footer is dragged or animating, its offset is passed to the scroll
        // view so the sticky part follows the footer.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int height, int extendHeight) {
                // scrollView is assigned a few lines below; this listener reads it only when the
                // footer moves, after initViews has finished.
                scrollView.setStickyOffset(offset);
            }
        });

        // ── Scroll view ──────────────────────────────────────────────────────
        scrollView = view.findViewById(BannerIds.marriage_scroll_view);
        // Hides the search input as soon as the user starts dragging the page.
        scrollView.setOnVerticalScrollChangeListener(this::onVerticalScroll);

        // ── ViewPager + TabLayout ─────────────────────────────────────────────
        viewPager = view.findViewById(BannerIds.marriage_view_pager);
        // Keeps up to ten pages on each side of the current one alive, so tab fragments are not
        // destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(10);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentTab is what refresh, load-more and city changes use to pick the page to
                // reload directly.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Work is done only once the swipe settles, so intermediate pages passed during a
                // fling are not rebuilt.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder holder = tabPages.get(currentTab);
                    if (holder == null || holder.getFragment() == null) return;
                    MarriageSetTabFragment fragment = ((MarriageSetTabFragment) holder.getFragment());

                    // A stale page is cleared and set up now. A fresh page instead syncs the
                    // shared footer with whether that page still has more data.
                    if (holder.getEnabled()) {
                        tabPages.get(currentTab).setEnabled(false);
                        fragment.setupView(fragment.getView());
                    } else {
                        if (fragment.canLoadMore()) {
                            // The custom footer and the refresh layout both track "no more data",
                            // so both are reset together.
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
        viewPager.setAdapter(adapter);
        // Clearing first keeps a recreated view from appending a second set of pages.
        this.tabPages.clear();

        for (int orderType : MarriageSetTabFragment.DISPLAY_ORDER) {
            MarriageSetTabFragment pageFragment = MarriageSetTabFragment.newInstance(orderType);
            // Each page gets this fragment and the shared refresh layout, so it can report
            // load-more results to the one footer.
            pageFragment.setParentFragment(MarriageHomeFragment.this);
            pageFragment.setRefreshLayout(refreshLayout);
            // Only the page whose order type is 0 starts fresh; every other page starts stale and
            // runs setupView the first time the pager settles on it.
            this.tabPages.add(new FragmentHolder(pageFragment, orderType != 0));
        }
        adapter.setItems(this.tabPages);

        tabLayout = view.findViewById(BannerIds.tab_layout);
        // setupWithViewPager creates one tab per adapter page; setupTabs must run afterwards
        // because it fetches those tabs by index.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) return;
                // Tabs without a custom view, which exist only before setupTabs runs, are skipped.
                setTabSelected(view, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) return;
                setTabSelected(view, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setupTabs(tabLayout);
        // Posted so the tab bar has been measured; its height is passed to the pager.
        tabLayout.post(this::adjustPagerHeight);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Click handlers
    // ─────────────────────────────────────────────────────────────────────────

    private void openFuncModule(@NonNull FuncResp func) {
        openUrl(func.getUrl());
    }

    private void openHotelList() {
        // Opens the hotel list page under moduleUrl.
        openUrl(moduleUrl + "/hotellist.html");
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Scrolling
    // ─────────────────────────────────────────────────────────────────────────

    private void onVerticalScroll(View v, int scrollY, int oldScrollY, int scrollState) {
        // Only dragging hides the input; scroll changes from flings or programmatic scrolls leave
        // it as it is.
        if (ConsecutiveScrollView.SCROLL_STATE_DRAGGING == scrollState) {
            searchView.hideInput();
        }
    }

    private void adjustPagerHeight() {
        viewPager.setAdjustHeight(tabLayout.getHeight());
    }

    // ─────────────────────────────────────────────────────────────────────────
    // City selection
    // ─────────────────────────────────────────────────────────────────────────

    private void onLocationCity(SiteCity city) {
        // Receives the city found from device location. An empty id becomes "0". Unlike
        // onSelectCity, the city is not written to SiteCityUtils storage.
        updateCity(
                TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(),
                city.getDomain(),
                city.getChineseName()
        );

        // searchView can still be null here, because this callback may arrive before onCreateView
        // has built the views.
        if (!cityFixed && searchView != null) {
            searchView.setTitle(city.getChineseName());
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Data loading
    // ─────────────────────────────────────────────────────────────────────────

    private void loadAllData() {
        // The three requests run independently and their callbacks update their own widgets in
        // whatever order they complete; module info is not reloaded here.
        loadBanners();
        loadAds();
        loadHotels();
    }

    private void loadBanners() {
        adRepo.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                // A null or empty list, or a failure, hides the banner; otherwise each ad becomes
                // a Banner with image, link and ad-tag settings.
                if (result == null || result.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp ad : result) {
                    banners.add(new Banner(
                            ad.getImgUrl(),
                            ad.getLink(),
                            ad.isShowAdvTag(),
                            ad.getAdvMarkPosition()
                    ));
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setBanners(banners);
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadAds() {
        // Top ads go to setTopAds and bottom ads to setHotAds. A failure passes null, leaving the
        // empty case to the ads layout.
        adRepo.getTopAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                adsLayout.setTopAds(result);
            }

            @Override
            public void onFail(ApiError error) {
                adsLayout.setTopAds(null);
            }
        });
        adRepo.getBottomAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                adsLayout.setHotAds(result);
            }

            @Override
            public void onFail(ApiError error) {
                adsLayout.setHotAds(null);
            }
        });
    }

    /**
     * Returns without touching the grid when no site config is stored. Otherwise labels[i],
     * urls[i] and the icon nav_(i+1).png are paired by index; for example i = 1 gives the
     * wedding-plan label, url + "/list-9" and nav_2.png.
     */
    private void loadNavItems(String url) {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            return;
        }
        String baseUrl = AppEnvironment.getInstance().getBaseUrl();
        // This label order (hotel, plan, car rent, …) differs from the tab order in setupTabs, and
        // it must stay identical to the list in onReloadView, which renames entries by position.
        List<String> labels = new ArrayList<>(Arrays.asList(
                config.getTextWeddingHotel(), config.getTextWeddingPlan(), config.getTextWeddingCarRent(),
                config.getTextWeddingPhoto(), config.getTextWeddingFilm(), config.getTextWeddingHost(),
                config.getTextWeddingJewelry(), config.getTextWeddingDV(), config.getTextWeddingMakeup(),
                config.getTextWeddingDress()
        ));
        List<String> urls = new ArrayList<>(Arrays.asList(
                url + "/hotellist.html",
                url + "/list-9",
                url + "/list-10",
                url + "/list-1",
                url + "/list-2",
                url + "/list-7",
                url + "/list-3",
                url + "/list-4",
                url + "/list-5",
                url + "/list-6"
        ));
        funcItems.clear();
        // The fixed count of 10 must match the sizes of both lists above, or get(i) fails.
        for (int i = 0; i < 10; i++) {
            String iconUrl = baseUrl + "/static/images/admin/app/touch/marry/images/nav_" + (i + 1) + ".png";
            String label = labels.get(i);
            String link = urls.get(i);
            FuncResp func = new FuncResp(label, iconUrl, link);
            if (!TextUtils.isEmpty(link)) {
                funcItems.add(func);
            }
        }
        // The grid is made visible here because a getModuleInfo failure hides it.
        funcLayout.setVisibility(View.VISIBLE);
        funcLayout.setFuncs(this.funcItems);
    }

    private void loadModuleData() {
        // A successful "more modules" result enables the title bar's more button and fills the
        // menu panel with FuncResp copies; a failure disables the button.
        moduleRepo.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> items = new ArrayList<>();
                for (MoreModuleResp module : result) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    items.add(func);
                }
                menuPanel.setFuncList(items);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
        // Module info drives the title, the share fields, moduleUrl and the nav grid. A null
        // result changes nothing, and a failure hides the grid.
        moduleRepo.getModuleInfo("marry", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp result) {
                if (result == null) {
                    return;
                }
                shareTitle = result.getShareTitle();
                shareDesc = result.getShareDesc();
                shareImage = result.getShareImage();
                moduleTitle = result.getModuleTitle();
                moduleUrl = result.getModuleUrl();
                titleBar.setTitle(moduleTitle);
                // The nav grid is built only after moduleUrl is known, since every grid link is
                // derived from it.
                loadNavItems(result.getModuleUrl());
            }

            @Override
            public void onFail(ApiError error) {
                funcLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadHotels() {
        // Hotels go straight to the preview layout; a failure passes null.
        adRepo.getHotels(new ResultCallback<List<MarriageHotelResp>, ApiError>() {
            @Override
            public void onSuccess(List<MarriageHotelResp> result) {
                hotelLayout.setHotels(result);
            }

            @Override
            public void onFail(ApiError error) {
                hotelLayout.setHotels(null);
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // TabLayout setup
    // ─────────────────────────────────────────────────────────────────────────

    private void setupTabs(TabLayout tabLayout) {
        // Order: selection set, plan, DV, car rent, photo, film, host, jewelry, makeup, dress.
        // onReloadView relabels tabs by position with this same order.
        List<String> labels = Arrays.asList(
                context.getString(StringIds.wedding_selection_set),
                context.getString(StringIds.wedding_plan),
                context.getString(StringIds.wedding_dv),
                context.getString(StringIds.wedding_car_rent),
                context.getString(StringIds.wedding_photo),
                context.getString(StringIds.wedding_film),
                context.getString(StringIds.wedding_host),
                context.getString(StringIds.wedding_jewelry),
                context.getString(StringIds.wedding_makeup),
                context.getString(StringIds.wedding_dress)
        );
        // Tabs are fetched by index, so a tab missing at position i is skipped; the tab at
        // currentTab is selected and styled as selected.
        for (int i = 0; i < labels.size(); i++) {
            View tabView = View.inflate(context, BannerLayouts.item_marriage_tab, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
                new TabItemHolder(tabView).setTitle(labels.get(i));
                if (i == currentTab) {
                    tab.select();
                    setTabSelected(tabView, true);
                } else {
                    setTabSelected(tabView, false);
                }
            }
        }
    }

    private void setTabSelected(View view, boolean selected) {
        // The holder looks up the tab's child views again on each call; it keeps no state between
        // calls.
        TabItemHolder tabItemHolder = new TabItemHolder(view);
        if (selected) {
            tabItemHolder.showSelected();
        } else {
            tabItemHolder.showUnselected();
        }
    }

    /**
     * Each tab view holds two title/underline pairs, one for the selected look and one for the
     * unselected look.
     */
    static class TabItemHolder {
        private final TextView primaryTitle;
        private final TextView secondaryTitle;
        private final View primaryUnderline;
        private final View secondaryUnderline;

        TabItemHolder(View root) {
            this.primaryTitle = root.findViewById(BannerIds.tv_primary_title);
            this.secondaryTitle = root.findViewById(BannerIds.tv_secondary_title);
            this.primaryUnderline = root.findViewById(BannerIds.line_primary_underline);
            this.secondaryUnderline = root.findViewById(BannerIds.line_secondary_underline);
        }

        void setTitle(String title) {
            primaryTitle.setText(title);
            secondaryTitle.setText(title);
        }

        void showSelected() {
            // INVISIBLE instead of GONE keeps the hidden pair's space, so the tab width does not
            // change when the selection moves.
            primaryTitle.setVisibility(View.VISIBLE);
            secondaryTitle.setVisibility(View.INVISIBLE);
            primaryUnderline.setVisibility(View.VISIBLE);
            secondaryUnderline.setVisibility(View.INVISIBLE);
        }

        void showUnselected() {
            primaryTitle.setVisibility(View.INVISIBLE);
            secondaryTitle.setVisibility(View.VISIBLE);
            primaryUnderline.setVisibility(View.INVISIBLE);
            secondaryUnderline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the existing SiteCity in place and creates it only on first use; it does not persist
     * the values.
     */
    private void updateCity(String cityId, String domain, String cityName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(cityName);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Refresh and lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    private final OnRefreshLoadMoreListener refreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        // Pull-to-refresh reloads the current page directly and marks every other page stale with
        // a loading state, so each is rebuilt when next shown.
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            for (int i = 0; i < tabPages.size(); i++) {
                FragmentHolder holder = tabPages.get(i);
                if (holder == null || holder.getFragment() == null) continue;
                holder.setEnabled(i != currentTab);
                MarriageSetTabFragment tabFragment = (MarriageSetTabFragment) holder.getFragment();
                if (i == currentTab) {
                    tabFragment.reload();
                    continue;
                }
                tabFragment.showLoadingState();
            }
            // Reloads banners, ads and hotels but not module info; the refresh indicator is closed
            // right away rather than after those callbacks return.
            loadAllData();
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Load-more is delegated to the current page, which reports back through the refresh
            // layout it was given.
            FragmentHolder holder = tabPages.get(currentTab);
            if (holder == null || holder.getFragment() == null) {
                return;
            }
            MarriageSetTabFragment tabFragment = (MarriageSetTabFragment) holder.getFragment();
            tabFragment.loadMore();
        }
    };

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Order matters: initViews creates the widgets that onReloadView labels. At this point
        // funcItems is still empty, so only hints, configs and tab titles change. onReloadData
        // then starts the network loads.
        View root = inflater.inflate(BannerLayouts.fragment_marriage_home, container, false);
        initViews(root);
        onReloadView();
        onReloadData();
        return root;
    }

    @Override
    public void initView() {
        // Called from onPause, so the banner stops cycling while the screen is not visible.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void initData() {
        // Called from onResume to restart banner cycling.
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void initListeners() {
        // Checks the stored city's domain through fetchJsonData; nothing happens in a single-city
        // build or when no domain is stored.
        if (cityFixed) {
            return;
        }
        String domain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        moduleRepo.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                JsonElement state = result.get("state");
                // A state of 100 means the city is accepted. Any other value clears the city in
                // memory, in SiteCityUtils storage and in the search title, then opens the picker
                // once.
                boolean success = state.getAsInt() == 100;
                if (success) {
                    return;
                }
                // The stored city was not accepted: clear it and ask for a new one
                updateCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (searchView != null) {
                    searchView.setTitle(" ");
                }
                if (!cityPrompted) {
                    cityPrompted = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(MarriageHomeFragment.this, false);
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
        // Module data is requested first; it fills moduleUrl, on which the nav grid depends.
        loadModuleData();
        loadAllData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity doubles as the Context for the repositories and storage helpers.
        context = getActivity();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);
        moduleRepo = new AppDataRepository(context);
        adRepo = new HomeDataSource2(context);

        Bundle bundle = getArguments();
        viewType = bundle != null
                ? bundle.getInt("BaseHomeFragment.viewType", 3)
                : 3;

        // A stored city name wins. Otherwise the city is reset to "0". If no prompt is pending,
        // location permission leads to an asynchronous lookup via loadSiteCity, and without
        // permission the picker is launched once.
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            updateCity(
                    TextUtils.isEmpty(SiteCityUtils.getCityId(context))
                            ? "0"
                            : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getDomain(context),
                    SiteCityUtils.getCityName(context)
            );
            return;
        }
        updateCity("0", "", "");
        if (cityPrompted) {
            return;
        }
        // Both fine and coarse location are required; if either is missing, the fragment falls
        // through to the city picker.
        if (PermissionUtils.hasSelfPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) && getActivity() != null) {
            ((BaseActivity) getActivity()).loadSiteCity(this::onLocationCity);
            return;
        }
        cityPrompted = true;
        CitySelectActivity.launchFromFragment(MarriageHomeFragment.this, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the menu panel that initViews added to the activity's content view.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchView != null) {
            // Stops the search view's pending delayed hide and the banner cycling once the
            // fragment is gone.
            searchView.removeDelayedHide();
        }
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Re-applies localized texts when a forced page reload is broadcast.
        onReloadView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Ignored in single-city builds and for selections flagged as separate. For example, old
        // id "0" and new id "12" updates and stores the city; an unchanged id skips that part, but
        // all data is still reloaded.
        if (cityFixed) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        cityPrompted = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        String oldCity = siteCity == null ? "" : siteCity.getCityId();
        String newCity = siteCityResp == null ? "" : siteCityResp.getCityId();
        if (!oldCity.equals(newCity) & siteCityResp != null) {
            updateCity(
                    siteCityResp.getCityId(),
                    siteCityResp.getDomain(),
                    siteCityResp.getChineseName()
            );
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setDomain(context, siteCityResp.getDomain());
            if (searchView != null) {
                searchView.setTitle(siteCityResp.getChineseName());
            }
        }
        // The repositories are rebuilt after the new city has been stored, then every section
        // reloads and the pages follow the same current/stale split as pull-to-refresh.
        moduleRepo = new AppDataRepository(context);
        adRepo = new HomeDataSource2(context);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        loadModuleData();
        loadAllData();
        for (int i = 0; i < tabPages.size(); i++) {
            FragmentHolder holder = tabPages.get(i);
            if (holder == null || holder.getFragment() == null) continue;
            holder.setEnabled(i != currentTab);
            MarriageSetTabFragment tabFragment = (MarriageSetTabFragment) holder.getFragment();
            if (i == currentTab) {
                tabFragment.reload();
                continue;
            }
            tabFragment.showLoadingState();
        }
    }

    @Override
    protected void onReloadView() {
        // Does nothing without a stored site config. The search hint, ad and hotel configs, grid
        // labels and tab titles are all reset from it.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            return;
        }
        searchView.setHint(config.getTextSearchHint());
        adsLayout.setSiteConfig(config);
        hotelLayout.setSiteConfig(config);
        List<String> labels = Arrays.asList(
                config.getTextWeddingHotel(), config.getTextWeddingPlan(), config.getTextWeddingCarRent(),
                config.getTextWeddingPhoto(), config.getTextWeddingFilm(), config.getTextWeddingHost(),
                config.getTextWeddingJewelry(), config.getTextWeddingDV(), config.getTextWeddingMakeup(),
                config.getTextWeddingDress()
        );
        // Renames grid entries by index with the same label order as loadNavItems.
        for (int i = 0; i < funcItems.size(); i++) {
            funcItems.get(i).setName(labels.get(i));
        }
        funcLayout.setFuncs(funcItems);
        List<String> tabs = Arrays.asList(
                config.getTextSelectionSet(), config.getTextWeddingPlan(), config.getTextWeddingDV(),
                config.getTextWeddingCarRent(), config.getTextWeddingPhoto(), config.getTextWeddingFilm(),
                config.getTextWeddingHost(), config.getTextWeddingJewelry(), config.getTextWeddingMakeup(),
                config.getTextWeddingDress()
        );
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            for (int j = 0; j < tabLayout.getTabCount(); j++) {
                View tabView;
                TabLayout.Tab tabAt = tabLayout.getTabAt(j);
                if (tabAt == null || tabAt.getCustomView() == null) continue;
                tabView = tabAt.getCustomView();
                TabItemHolder tabItemHolder = new TabItemHolder(tabView);
                tabItemHolder.setTitle(tabs.get(j));
            }
        }
        // Only fresh pages reload their texts now; stale pages get them when setupView rebuilds
        // them.
        for (FragmentHolder fragmentHolder : tabPages) {
            if (fragmentHolder == null || fragmentHolder.getFragment() == null || fragmentHolder.getEnabled()) {
                continue;
            }
            MarriageSetTabFragment tabFragment = (MarriageSetTabFragment) fragmentHolder.getFragment();
            tabFragment.onReloadView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        // A null event counts as zero messages and hides the title bar's message tag.
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Override
    public BaseHomeFragment createWithViewType(int type) {
        // Builds a new instance; the receiver's own state is not used. The argument key matches
        // the one read in onCreate.
        MarriageHomeFragment fragment = new MarriageHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
