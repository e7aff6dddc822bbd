/*
 * Builds the home screen of the info module: a collapsing header with a city label and a search
 * bar, banner, navigation, ad and statistics sections filled by two API clients, and a three-tab
 * pager of ResoldTabFragment pages inside a pull-to-refresh layout. onCreate resolves the current
 * city from stored values, a location lookup or the city picker. onCreateView wires the views,
 * starts the six section loads, then measures the header margins that applyScrollOffset animates
 * as the page scrolls. Pull-to-refresh and a new city selection both force-refresh the visible tab
 * and reset the others, flagging them so their views are set up again when the pager next settles
 * on them.
 */
package cn.calsaza.uikit.ui.resold;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.ResoldStaticsResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnChangeAssignStyle;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldCellAdsLayout;
import cn.calsaza.uikit.ui.resold.widget.ResoldNavLayout;
import cn.calsaza.uikit.ui.resold.widget.ResoldStaticsCountView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.ResoldInfoApi;
import app.data.remote.AppDataRepository;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;
import app.util.AppInfoUtils;

import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import res.ColorRes2;

import app.callback.ResultCallback;

/**
 * 信息版块首页
 */
public class ResoldHomeFragment extends BaseHomeFragment {

    /**
     * Prefix for the log line written when city domain verification fails.
     */
    private final String tag = ResoldHomeFragment.class.getSimpleName();
    /**
     * Read from the fragment arguments in onCreate, defaulting to 3; 1 and 3 show the title bar
     * without a back button, 2 shows it with one, and 2 also widens cityMarginLimit.
     */
    private int viewType;
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private TextView cityView;
    private RelativeLayout searchBar;
    private TextView searchHintView;
    private RelativeLayout headerLayout;
    private RelativeLayout.LayoutParams headerParams;
    private RelativeLayout.LayoutParams searchBarParams;
    private ImageView locationIcon;
    /**
     * Header top margin once fully collapsed: status bar height plus 6dp, set in onCreateView.
     */
    private int scrollStart;
    /**
     * Header top margin when not scrolled: status bar height plus 50dp; also the scroll distance
     * at which the title fades out.
     */
    private int scrollEnd;
    /**
     * Search bar start margin when not scrolled; beside the city label it is re-measured as label
     * width plus 20dp whenever the label text changes.
     */
    private int cityMarginStart;
    /**
     * Value the search bar start margin moves toward while scrolling: 15dp, or 45dp when viewType
     * is 2.
     */
    private int cityMarginLimit;
    /**
     * Search bar end margin taken from the layout; it grows with scrolling up to
     * cityMarginEndLimit (45dp).
     */
    private int cityMarginEndBase;
    private int cityMarginEndLimit;
    /**
     * Last scroll position applied, so repeated callbacks at the same offset do no layout work.
     */
    private int lastScrollY;
    // 分享配置
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String mModuleTitle;
    private String mModuleUrl;

    private ConsecutiveScrollView scrollView;
    private ViewGroup contentContainer;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private ConsecutiveViewPager viewPager;
    private TabLayout tabLayout;
    private CheckBox styleCheckBox;
    private MarginAutoBannerLayout bannerLayout;
    private ResoldNavLayout navLayout;
    private ResoldCellAdsLayout cellAdsLayout;
    private ResoldStaticsCountView staticsView;

    /**
     * Index of the selected pager page, updated in onPageSelected and used to route load-more,
     * refresh and style changes to one tab.
     */
    private int currentPage = 0;
    /**
     * One holder per tab, in the same order as ResoldTabFragment.resoldTypes. The holder's enabled
     * flag marks a page whose view still needs setupView on its next settle.
     */
    private List<FragmentHolder> tabPages = new ArrayList<>();

    private SiteCity currentCity;
    /**
     * True when the site has a single city; the city label is then hidden and every city switch
     * path returns early.
     */
    private boolean cityFixed; // 是否固定城市
    /**
     * Makes sure the city picker is launched automatically at most once, until onSelectCity clears
     * the flag.
     */
    private boolean cityPromptedDefault = false;

    /**
     * Recreated in onSelectCity after the stored city changes.
     */
    private AppDataRepository infoApi;
    private ResoldInfoApi resoldApi;
    private Context context;

    private Paint titlePaint;

    /**
     * Callback for the location-based lookup started in onCreate. An empty city id becomes "0",
     * the same placeholder used when no city is known.
     */
    private void updateCity(SiteCity city) {
        setCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!cityFixed && cityView != null) {
            cityView.setText(city.getChineseName());
        }
    }

    /**
     * Fills the cell-ads section from the second home ad list. An empty result, a null result or a
     * failure hides the section.
     */
    private void loadAds() {
        resoldApi.getHomeAdListB(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> adsList) {
                if (adsList == null || adsList.isEmpty()) {
                    cellAdsLayout.setVisibility(View.GONE);
                    return;
                }
                cellAdsLayout.bindAds(adsList);
            }

            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns the navigation entries into FuncResp items for the nav grid. A null or empty list, or
     * a failure, hides the grid.
     */
    private void loadNavigation() {
        resoldApi.getNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> funcList) {
                // The callback can arrive after the view is gone, so a missing grid ends the
                // handler.
                if(navLayout == null) return;
                if (funcList == null || funcList.isEmpty()) {
                    navLayout.setVisibility(View.GONE);
                    return;
                }
                List<FuncResp> funcs = new ArrayList<>();
                for (NavFuncResp navFuncResp : funcList) {
                    FuncResp resp = new FuncResp(navFuncResp.getId(), navFuncResp.getName(), navFuncResp.getIconUrl(), navFuncResp.getLink());
                    // A null or empty redirect is stored as "", so FuncResp never holds a null
                    // redirect URL.
                    resp.setRedirectUrl(TextUtils.isEmpty(navFuncResp.getRedirect()) ? "" : navFuncResp.getRedirect());
                    funcs.add(resp);
                }
                navLayout.setData(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                navLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the "info" module's title and share settings. The share fields stay in place for the
     * share dialog that the menu panel's close callback opens. A failure keeps the previous
     * values.
     */
    private void loadModuleInfo() {
        infoApi.getModuleInfo("info", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp resp) {
                if (resp == null) return;
                shareTitle = resp.getShareTitle();
                shareDesc = resp.getShareDesc();
                shareImage = resp.getShareImage();
                mModuleTitle = resp.getModuleTitle();
                mModuleUrl = resp.getModuleUrl();
                titleBar.setTitle(mModuleTitle);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * On success it enables the title bar's more button and copies each module into a FuncResp for
     * the menu panel. On failure the more button is disabled, so the panel cannot be toggled from
     * an empty list.
     */
    private void loadMoreModules() {
        infoApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp resp : list) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(resp.getName());
                    funcResp.setCode(resp.getCode());
                    funcResp.setIconUrl(resp.getIconUrl());
                    funcResp.setUrl(resp.getUrl());
                    funcResp.setTitle(resp.getTitle());
                    funcResp.setDescription(resp.getDescription());
                    funcResp.setLogo(resp.getLogo());
                    funcResp.setShowH5(resp.isShowH5());
                    funcList.add(funcResp);
                }
                menuPanel.setFuncList(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * A null response is treated like a failure: all three counts are passed as null and the view
     * decides how to show them.
     */
    private void loadStatics() {
        resoldApi.getStatics(new ResultCallback<ResoldStaticsResp, ApiError>() {
            @Override
            public void onSuccess(ResoldStaticsResp resp) {
                if (staticsView != null) {
                    staticsView.setCounts(resp == null ? null : resp.getHistoryCount(), resp == null ? null : resp.getInfoCount(), resp == null ? null : resp.getStoreCount());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (staticsView != null) {
                    staticsView.setCounts(null, null, null);
                }
            }
        });
    }

    /**
     * Builds the banner carousel from the first home ad list. Visibility is set back to VISIBLE on
     * success, so a later refresh restores banners hidden by an earlier empty or failed load.
     */
    private void loadBanners() {
        resoldApi.getHomeAdListA(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> adsList) {
                if (adsList == null || adsList.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp resp : adsList) {
                    banners.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition()));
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

    /**
     * Updates the single SiteCity instance in place and creates it on first use. Callers that read
     * currentCity therefore always see the latest values and never need a null check after this
     * runs.
     */
    private void setCity(String cityId, String domain, String city) {
        if (currentCity == null) currentCity = new SiteCity();
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        currentCity.setChineseName(city);
    }

    /**
     * The header moves at half the scroll speed. For example, with a 60px status bar at density 3,
     * scrollEnd is 210 and scrollStart is 78. scrollY 100 gives headerDeltaY 50, topMargin 160 and
     * alpha (210-100)/160 ≈ 0.69. scrollY 210 gives topMargin 105 and alpha 0, which collapses the
     * header. Further scrolling clamps topMargin at 78, and alpha goes negative.
     */
    private void applyScrollOffset(int scrollY) {
        float headerDeltaY = scrollY * 0.5F;
        float topMargin = scrollEnd - headerDeltaY;
        if (topMargin < scrollStart) topMargin = scrollStart;

        float cityMarginStartY;
        // The start margin moves toward cityMarginLimit from whichever side it begins on, and is
        // clamped there. For example, a start of 240 with a limit of 45 becomes 190 after a delta
        // of 50.
        if (cityMarginStart > cityMarginLimit) {
            cityMarginStartY = cityMarginStart - headerDeltaY;
            if (cityMarginStartY < cityMarginLimit) cityMarginStartY = cityMarginLimit;
        } else {
            cityMarginStartY = cityMarginStart + headerDeltaY;
            if (cityMarginStartY > cityMarginLimit) cityMarginStartY = cityMarginLimit;
        }
        float cityMarginEndY = cityMarginEndBase + headerDeltaY;
        if (cityMarginEndY > cityMarginEndLimit) cityMarginEndY = cityMarginEndLimit;

        // Dividing by the already-clamped topMargin makes alpha reach 0 exactly when scrollY
        // equals scrollEnd. At scrollY 0 the value is scrollEnd/scrollEnd = 1.
        float alpha = (scrollEnd - scrollY) / topMargin;
        titleBar.getTitleView().setAlpha(alpha);
        if (!cityFixed) cityView.setAlpha(alpha);
        locationIcon.setAlpha(alpha);
        // At zero or negative alpha the title and city label are removed from layout, and the
        // search bar switches to its collapsed background.
        if (alpha <= 0) {
            titleBar.getTitleView().setVisibility(View.GONE);
            if (!cityFixed) cityView.setVisibility(View.GONE);
            searchBar.setBackgroundResource(DrawableRes2.searchBgCollapsed);
        } else {
            titleBar.getTitleView().setVisibility(View.VISIBLE);
            if (!cityFixed) cityView.setVisibility(View.VISIBLE);

            searchBar.setBackgroundResource(DrawableRes2.searchBgExpanded);
            searchHintView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableUtils.getDrawable(context, DrawableRes2.iconSearch), null, null, null
            );
            searchHintView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 2));
        }

        // The params objects are the views' own layout params, so they must be set back on the
        // views to trigger a new layout.
        headerParams.topMargin = (int) topMargin;
        headerLayout.setLayoutParams(headerParams);
        searchBarParams.setMarginStart((int) cityMarginStartY);
        searchBarParams.setMarginEnd((int) cityMarginEndY);
        searchBar.setLayoutParams(searchBarParams);
    }

    /**
     * Starts all six section requests together. Each callback updates only its own section, so the
     * order and the completion timing do not matter.
     */
    private void reloadAll() {
        loadMoreModules();
        loadModuleInfo();
        loadBanners();
        loadStatics();
        loadNavigation();
        loadAds();
    }

    /**
     * Must run after setupWithViewPager, which creates one tab per adapter page. Each tab gets a
     * custom view titled with the tab's text, and the first tab starts in the selected style. The
     * holders are thrown away because the listener rebuilds one around the custom view when
     * needed.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        int pageCount = pagerAdapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            View tabView = View.inflate(context, LayoutRes2.tabItem, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
                ResoldTitleIconHolder holder = new ResoldTitleIconHolder(tabView);
                holder.setTitle(tab.getText());
                holder.setSelectedStyle(i == 0);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ResoldTitleIconHolder holder = new ResoldTitleIconHolder(tab.getCustomView());
                    holder.setSelectedStyle(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ResoldTitleIconHolder holder = new ResoldTitleIconHolder(tab.getCustomView());
                    holder.setSelectedStyle(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initViews(View view) {
        titleBar = view.findViewById(IdRes.titleBar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        switch (viewType) {
            case 1:
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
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
            public void onMoreCheckedChange(boolean hasSearchIcon) {
                if (menuPanel != null) menuPanel.toggle();
            }

            @Override
            public void onCirclePostClick() {

            }
        });

        // The menu panel is added to the activity's content rather than the fragment layout, so it
        // covers the whole screen. onDestroyView has to remove it again.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getActivity() != null)
            getActivity().addContentView(menuPanel, params);

        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                routeFunc(context, funcResp, "info");
            }

            @Override
            public void onClose() {
                // The close callback opens the share dialog, using the share fields and module URL
                // stored by loadModuleInfo. It does nothing once the activity is gone.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) return;
                activity.showShareDialog(
                        new ShareInfoModel(
                                shareTitle, shareDesc,
                                mModuleUrl,
                                shareImage
                        ),
                        new ShareFuncConfig(mModuleUrl)
                );
            }

            @Override
            public void onReport() {

            }
        });

        locationIcon = view.findViewById(IdRes.locationIcon);
        cityView = view.findViewById(IdRes.cityText);
        cityView.setVisibility(cityFixed ? View.GONE : View.VISIBLE);
        if (!cityFixed) {
            // One-shot listener: after the city text is laid out, it sets the search bar start
            // margin to the label width plus 20dp. It runs after onCreateView has assigned
            // searchBarParams. The margin is written to the shared params object and takes effect
            // at the next layout.
            cityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    cityView.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听
                    cityMarginStart = cityView.getWidth() + DensityUtil.dp2px(context, 20);
                    searchBarParams.setMarginStart(cityMarginStart);
                }
            });
            String cityName = currentCity == null ? "" : currentCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                cityView.setText(cityName);
            }
            cityView.setOnClickListener(v -> onCityClick(v));
        }

        searchHintView = view.findViewById(IdRes.searchHint);
        searchBar = view.findViewById(IdRes.searchBar);
        searchBar.setOnClickListener(v -> onSearchClick(v));

        headerLayout = view.findViewById(IdRes.headerLayout);
        bannerLayout = view.findViewById(IdRes.bannerLayout);
        bannerLayout.setPossessActivity((BaseActivity) getActivity());
        navLayout = view.findViewById(IdRes.navLayout);
        navLayout.setPossessFragment(this);
        cellAdsLayout = view.findViewById(IdRes.cellAdsLayout);
        cellAdsLayout.setPossessFragment(this);
        staticsView = view.findViewById(IdRes.staticsView);

        contentContainer = view.findViewById(IdRes.contentContainer);

        refreshLayout = view.findViewById(IdRes.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is sent only to the selected tab's fragment.
                FragmentHolder holder = tabPages.get(currentPage);
                if (holder != null && holder.getFragment() != null) {
                    ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                    fragment.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The visible tab reloads at once. The other tabs clear their data and are marked
                // enabled, so the idle handler below calls setupView when the user settles on
                // them.
                for (int i = 0; i < tabPages.size(); i++) {
                    FragmentHolder holder = tabPages.get(i);
                    if (holder != null && holder.getFragment() != null) {
                        holder.setEnabled(i != currentPage);
                        ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                        if (i == currentPage) {
                            fragment.forceRefresh();
                        } else {
                            fragment.resetData();
                        }
                    }
                }
                reloadAll();
                refreshLayout.setNoMoreData(false);
                // The refresh indicator is closed straight away instead of waiting for the section
                // requests to finish.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Keeps the sticky tab bar in step with the load-more footer while it is dragged.
                scrollView.setStickyOffset(offset);
            }
        });

        loadingFooter = view.findViewById(IdRes.loadingFooter);

        scrollView = view.findViewById(IdRes.scrollView);
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(v, scrollY, oldScrollY, scrollState));

        viewPager = view.findViewById(IdRes.viewPager);
        // A limit of 3 keeps all three tab pages alive, so switching tabs does not destroy their
        // fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe settles, a page still flagged enabled gets its flag cleared and its
                // view set up once. Otherwise the shared footer's no-more-data state is synced
                // with that page's canLoadMore.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder holder = tabPages.get(currentPage);
                    if (holder == null || holder.getFragment() == null) return;
                    ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                    if (holder.getEnabled()) {
                        tabPages.get(currentPage).setEnabled(false);
                        fragment.setupView(fragment.getView());
                    } else {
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

        TitleFragmentPagerAdapter fragmentPagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmentPagerAdapter);

        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        // Titles come from the server text config when present, falling back to string resources.
        // The order must match ResoldTabFragment.resoldTypes, which indexes this array.
        String[] tabTitles = new String[]{
                (textSiteConfig == null ? context.getString(StringRes2.textRecommend) : textSiteConfig.getTextRecommend()),    // 推荐
                (textSiteConfig == null ? context.getString(StringRes2.textNearby) : textSiteConfig.getTextNearby()),        // 附近
                (textSiteConfig == null ? context.getString(StringRes2.textNewest) : textSiteConfig.getTextNewest())         // 最新
        };
        // Clearing first keeps the holder indices lined up with resoldTypes if the view is created
        // again. The pages share one loading footer and one refresh layout.
        tabPages.clear();
        for (int i = 0; i < ResoldTabFragment.resoldTypes.length; i++) {
            int type = ResoldTabFragment.resoldTypes[i];
            ResoldTabFragment fragment = ResoldTabFragment.newInstance(type, null);
            fragment.setLoadingFooter(loadingFooter);
            fragment.setRefreshLayout(refreshLayout);
            // Pages whose type is not 0 start flagged for setup on their first settle. The type-0
            // page does not.
            FragmentHolder holder = new FragmentHolder(fragment, type != 0, tabTitles[i]);
            tabPages.add(holder);
        }
        fragmentPagerAdapter.setItems(tabPages);

        tabLayout = view.findViewById(IdRes.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(tabLayout, fragmentPagerAdapter);
        // Posted so the tab bar has been measured before its height is passed to the pager's
        // adjust-height setting.
        tabLayout.post(() -> adjustPagerHeight());

        styleCheckBox = view.findViewById(IdRes.styleCheckBox);
        styleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onStyleToggled(buttonView, isChecked));
        // The listener is attached first, so a stored grid preference applies the grid
        // backgrounds. setChecked only notifies on a change, so a stored false keeps the layout's
        // own backgrounds.
        styleCheckBox.setChecked(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
    }

    private void onCityClick(View v) {
        CitySelectActivity.launchFromFragment(this, false);
    }

    private void openLevel2(String keyword) {
        ResoldLevel2Activity.open(getActivity(), null, keyword);
    }

    /**
     * Shows the search dialog for the "info" module. A keyword entered there opens the level-2
     * list. commitAllowingStateLoss lets the dialog be added even after the state has been saved.
     */
    private void onSearchClick(View v) {
        SearchDialogFragment fragment = SearchDialogFragment.newInstance("info", "");
        fragment.setKeywordListener(keyword -> openLevel2(keyword));
        getChildFragmentManager().beginTransaction()
                .add(fragment, "")
                .commitAllowingStateLoss();
    }

    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        if (scrollY == lastScrollY) return;
        applyScrollOffset(scrollY);
        lastScrollY = scrollY;
    }

    private void adjustPagerHeight() {
        viewPager.setAdjustHeight(tabLayout.getHeight());
    }

    /**
     * Saves the style choice, then switches the pager, container and footer backgrounds between
     * the grid and list variants. Only the selected tab's fragment is told the new layout mode.
     */
    private void onStyleToggled(CompoundButton buttonView, boolean isChecked) {
        AppInfoUtils.setResoldAssignStyleStaggeredGrid(context, isChecked);
        viewPager.setBackgroundResource(isChecked ? DrawableRes2.pagerBgGrid : DrawableRes2.pagerBgList);
        contentContainer.setBackgroundResource(isChecked ? DrawableRes2.containerBgGrid : DrawableRes2.containerBgList);
        if (isChecked) {
            loadingFooter.setBackgroundColor(DrawableUtils.getColor(context, ColorRes2.footerBgGrid));
        } else {
            loadingFooter.setBackgroundColor(DrawableUtils.getColor(context, ColorRes2.footerBgList));
        }
        if (tabPages == null || tabPages.isEmpty()) return;
        ResoldTabFragment fragment = (ResoldTabFragment) tabPages.get(currentPage).getFragment();
        if (fragment != null) {
            fragment.setLayoutMode(isChecked);
        }
    }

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
        if (cityFixed) return;
        String domain = currentCity == null ? "" : currentCity.getDomain();
        if (TextUtils.isEmpty(domain)) return;
        infoApi.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                // The response is expected to carry an integer "state" field; any value other than
                // 100 drops the current city.
                int state = result.get("state").getAsInt();
                if (state == 100) return;  // 仍然能正常访问，不需要切换城市

                // 完全移除当前城市
                setCity("0", "", "");
                // The city is cleared both in memory and in storage, so the next onCreate does not
                // restore it.
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (cityView != null) {
                    cityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            cityView.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听
                            cityMarginStart = cityView.getWidth() + DensityUtil.dp2px(context, 20);
                            searchBarParams.setMarginStart(cityMarginStart);
                        }
                    });
                    // A single space is set rather than an empty string, so the label keeps a
                    // laid-out width and the listener above re-measures the search bar margin.
                    cityView.setText(" ");
                }

                // The picker opens only if it has not already been opened automatically.
                // onSelectCity resets the flag after a choice.
                if (!cityPromptedDefault) {
                    // 弹出城市选择
                    cityPromptedDefault = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(ResoldHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", verify current city domain failed, errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
            }
        });
    }

    @Override
    protected void onReloadData() {
        reloadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAssign(EventOnChangeAssignStyle styleEvent) {
        if (styleCheckBox != null) styleCheckBox.setChecked(styleEvent.isStaggeredGridAssign());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context and city state are set here, before onCreateView, because initViews reads
        // currentCity and cityFixed.
        context = getContext();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);

        infoApi = new AppDataRepository(context);
        resoldApi = new ResoldInfoApi(context);

        BaseBundle args = getArguments();
        // The argument key must match the one written by createWithViewType.
        viewType = args != null ? args.getInt("BaseHomeFragment.viewType", 3) : 3;

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DensityUtil.dp2px(context, 16));
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setColor(Color.parseColor("#FF080808"));

        // A stored city name takes priority, with an empty stored id replaced by "0". With no
        // stored name, the "0" placeholder is set, and the city is then either looked up by
        // location, when both location permissions are held and the activity exists, or chosen in
        // the picker, launched once.
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            setCity(
                    TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getDomain(context),
                    SiteCityUtils.getCityName(context)
            );
        } else {
            setCity("0", "", "");
            if (!cityPromptedDefault) {
                if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                        && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(city -> updateCity(city));
                } else {
                    cityPromptedDefault = true;
                    CitySelectActivity.launchFromFragment(this, false);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragmentResoldHome, container, false);
        // initViews must run before the layout params are read below, and before onReloadView,
        // which writes to the search hint and statistics views.
        initViews(view);
        onReloadView();
        onReloadData();

        headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        searchBarParams = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();

        // scrollEnd and scrollStart bound the header top margin between status bar plus 50dp and
        // status bar plus 6dp; the header starts at scrollEnd.
        scrollEnd = getStatusBarHeight() + DensityUtil.dp2px(context, 50);
        scrollStart = getStatusBarHeight() + DensityUtil.dp2px(context, 6);
        headerParams.topMargin = scrollEnd;
        headerLayout.setLayoutParams(headerParams);
        // With a fixed city there is no label to make room for, so the search bar starts at 15dp.
        // Otherwise the layout's start margin is kept until the city label listener measures it.
        if (cityFixed) {
            cityMarginStart = DensityUtil.dp2px(context, 15);
            searchBarParams.setMarginStart(cityMarginStart);
            searchBar.setLayoutParams(searchBarParams);
        } else {
            cityMarginStart = searchBarParams.getMarginStart();
        }
        // With viewType 2 the title bar shows a back button, so the collapsed search bar stops at
        // 45dp instead of 15dp.
        cityMarginLimit = 2 != viewType ? DensityUtil.dp2px(context, 15) : DensityUtil.dp2px(context, 45);
        cityMarginEndBase = searchBarParams.getMarginEnd();
        cityMarginEndLimit = DensityUtil.dp2px(context,  45);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the menu panel that initViews added to the activity content. Without this, the
        // old panel stays on screen and each new view adds another one.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops banner autoplay through initView after the base teardown has run.
        initView();
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) return;
        searchHintView.setText(textSiteConfig.getTextSearchHint());
        staticsView.setSiteStats(textSiteConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventOnForcePageReload) {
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
    public void onSelectCity(EventOnSelectCity eventOnSelectCity) {
        // Ignored for fixed-city sites and for selections flagged as separate. Clearing the prompt
        // flag lets a later failed verification open the picker again.
        if (cityFixed) return;
        if (eventOnSelectCity.isSeparateCitySelect()) return;
        cityPromptedDefault = false;
        SiteCityResp siteCity = eventOnSelectCity.getSiteCity();
        // 避免重复加载
        String currCityId = currentCity == null ? "" : currentCity.getCityId();
        String newCityId = siteCity != null ? siteCity.getCityId() : "";
        boolean cityChanged = siteCity != null;
        // The update runs only when an event city is present and its id differs from the current
        // one, so selecting the same city again causes no reload.
        if (!(currCityId.equals(newCityId)) & cityChanged) {
            setCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
            // Saves the new city in storage before the API clients below are rebuilt and the
            // sections reload.
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setDomain(context, siteCity.getDomain());
            if (!cityFixed && cityView != null) {
                cityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        cityView.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听
                        cityMarginStart = cityView.getWidth() + DensityUtil.dp2px(context, 20);
                        searchBarParams.setMarginStart(cityMarginStart);
                    }
                });
                cityView.setText(siteCity.getChineseName());
            }
            infoApi = new AppDataRepository(context);
            resoldApi = new ResoldInfoApi(context);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
            }
            reloadAll();

            // Same pattern as pull-to-refresh: the visible tab reloads now, and the others are
            // reset and flagged for setup on their next settle.
            for (int i = 0; i < tabPages.size(); i++) {
                FragmentHolder holder = tabPages.get(i);
                if (holder != null && holder.getFragment() != null) {
                    holder.setEnabled(i != currentPage);
                    ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                    if (i == currentPage) {
                        fragment.forceRefresh();
                    } else {
                        fragment.resetData();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount refreshMsgCountEvent) {
        if (menuPanel != null) menuPanel.setMessageCount(refreshMsgCountEvent == null ? 0 : refreshMsgCountEvent.getMsgCount());
        if (titleBar != null) titleBar.setMsgTagVisible(refreshMsgCountEvent == null ? false : refreshMsgCountEvent.getMsgCount() > 0);
    }

    @Override
    public BaseHomeFragment createWithViewType(int id) {
        ResoldHomeFragment fragment = new ResoldHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", id);
        fragment.setArguments(args);
        return fragment;
    }

}
