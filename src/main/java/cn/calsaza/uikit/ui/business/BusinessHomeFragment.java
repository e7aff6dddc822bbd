/*
 * Assembles the business home screen. onCreateView binds the views and wires their clicks, then
 * applies the site text config and starts every load. onReloadData fires independent remote
 * requests whose callbacks fill the banner, the three brand-selection ad slots, the newest settled
 * covers, the weekly hot list and the recommend list. Module info sets the title and the base URL
 * that the "more" links append "/list.html" to. The recommend list pages through the refresh
 * layout: pull-down resets paging, pull-up requests the page the layout holds, and each answer
 * advances that page and tells the refresh layout whether more remain.
 */
package cn.calsaza.uikit.ui.business;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import api.ApiError;

import app.callback.ResultCallback;
import app.data.remote.AppDataRepository;
import app.data.remote.HomeRemoteRepository;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.PageBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.business.widget.BusinessBrandSelectionLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessNewestSettleLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessRecommendLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessSearchView;
import cn.calsaza.uikit.ui.business.widget.BusinessWeeklyHotLayout;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

/**
 * Home of the business directory module (code "business"): search bar, banner, brand selection
 * with its ads, newly settled businesses, the weekly hot list and the recommended businesses,
 * which page in as the list is pulled up.
 */
public class BusinessHomeFragment extends BaseHomeFragment {

    /**
     * Key under which createWithViewType stores the view type. bindViews reads it back with 3 as
     * the default.
     */
    private static final String ARG_VIEW_TYPE = "BaseHomeFragment.viewType";

    /**
     * The hosting activity, taken in onCreate. The repositories and the city and language lookups
     * all use it.
     */
    private Context context;
    private HomeRemoteRepository homeRepository;
    private AppDataRepository moduleRepository;
    /**
     * Empty until module info succeeds. A "more" click before then opens just "/list.html".
     */
    private String moduleUrl = "";

    private ModuleTitleBar titleBar;
    private BusinessSearchView searchView;
    private SmartRefreshLayout refreshLayout;
    private AutoBannerLayout bannerLayout;
    private BusinessBrandSelectionLayout brandSelectionLayout;
    private BusinessNewestSettleLayout newestSettleLayout;
    private BusinessWeeklyHotLayout weeklyHotLayout;
    private BusinessRecommendLayout recommendLayout;

    /**
     * Returns a new instance rather than configuring this one; only the view type goes into its
     * arguments.
     */
    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        BusinessHomeFragment fragment = new BusinessHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_VIEW_TYPE, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        homeRepository = new HomeRemoteRepository(context);
        moduleRepository = new AppDataRepository(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_home, container, false);
        // Views must be bound before onReloadView and onReloadData, which call straight into them.
        // Every new inflation therefore re-runs all loads.
        bindViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    private void bindViews(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        // Shown as a tab of the home screen (view type 3) there is nowhere to go back to.
        Bundle args = getArguments();
        // With no arguments at all the back button stays. With arguments that lack the type, the
        // default 3 hides it.
        if (args != null && args.getInt(ARG_VIEW_TYPE, 3) == 3) {
            titleBar.hideBackButton();
        }
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // getActivity is null once the fragment is detached, so the back click then does
                // nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
            }

            @Override
            public void onCirclePostClick() {
            }
        });

        searchView = view.findViewById(R.id.search_view);
        SiteCityResp city = SiteCityUtils.getCurrentCity(context);
        // When no current city object is stored, the address shows the stored city name instead.
        searchView.setCityAddr(city == null ? SiteCityUtils.getCityName(context) : city.getChineseName());
        searchView.setOnSearchViewClickListener(new BusinessSearchView.OnSearchViewClickListener() {
            @Override
            public void onAddressClick() {
                // With a single site city there is nothing to pick, so the address click is
                // ignored.
                if (!SiteCityUtils.isSingleSiteCity(context)) {
                    CitySelectActivity.launchFromFragment(BusinessHomeFragment.this, false);
                }
            }

            @Override
            public void onSearchClick() {
                SearchActivity.open(getActivity());
            }
        });

        bannerLayout = view.findViewById(R.id.banner_layout);
        bannerLayout.setOnClickBannerListener(this::openUrl);

        brandSelectionLayout = view.findViewById(R.id.brand_selection_layout);
        brandSelectionLayout.setPossessFragment(this);
        // All three "more" links read moduleUrl at click time, so they pick up the URL once module
        // info arrives.
        brandSelectionLayout.setOnClickMoreListener(() -> openUrl(moduleUrl + "/list.html"));
        newestSettleLayout = view.findViewById(R.id.newest_settle_layout);
        newestSettleLayout.setPossessFragment(this);
        weeklyHotLayout = view.findViewById(R.id.weekly_hot_layout);
        weeklyHotLayout.setPossessFragment(this);
        weeklyHotLayout.setOnClickMoreListener(() -> openUrl(moduleUrl + "/list.html"));
        recommendLayout = view.findViewById(R.id.recommend_layout);
        recommendLayout.setPossessFragment(this);
        recommendLayout.setOnClickMoreListener(() -> openUrl(moduleUrl + "/list.html"));

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                onReloadData();
                // finishRefresh runs right after the loads are started, without waiting for their
                // callbacks, so the header closes before the new data is shown.
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // isLoadMore holds the flag loadRecommendPage set from the last page info. Once it
                // is false, pull-up ends with no-more-data and sends no request.
                if (recommendLayout.isLoadMore()) {
                    loadRecommendPage();
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onReloadView() {
        // Without a stored site config every text keeps its current value.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            return;
        }
        searchView.setSearchHint(config.getTextSearchHint());
        brandSelectionLayout.setTextConfig(config);
        newestSettleLayout.setTextConfig(config);
        weeklyHotLayout.bindSiteConfig(config);
        recommendLayout.setTextConfig(config);
    }

    @Override
    protected void onReloadData() {
        loadModuleInfo();
        loadBanners();
        loadBrandAds();
        loadNewestSettled();
        loadWeeklyHot();
        // Clears the no-more-data state left by a finished list and resets the layout's paging
        // before the next request. Without this, pull-up would stay blocked after a refresh.
        refreshLayout.setNoMoreData(false);
        recommendLayout.resetPaging();
        loadRecommendPage();
    }

    private void loadModuleInfo() {
        moduleRepository.getModuleInfo("business", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp info) {
                // A null answer leaves the previous title and URL as they were.
                if (info == null) {
                    return;
                }
                // A null URL becomes empty, so the "more" links never start with the text "null".
                moduleUrl = info.getModuleUrl() == null ? "" : info.getModuleUrl();
                titleBar.setTitle(info.getModuleTitle());
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadBanners() {
        homeRepository.getImageAdList(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                List<Banner> banners = new ArrayList<>();
                if (ads != null) {
                    for (ImageAdResp ad : ads) {
                        // Null entries are skipped, so a list holding only nulls counts as empty
                        // below.
                        if (ad != null) {
                            banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                        }
                    }
                }
                // An empty or missing list hides the banner rather than showing an empty pager. A
                // failed request hides it too.
                if (banners.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadBrandAds() {
        // Each of the three ad requests feeds its own slot of the brand selection. On failure that
        // slot receives null in place of data.
        homeRepository.getTopImageAd(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp ad) {
                brandSelectionLayout.setTopAd(ad);
            }

            @Override
            public void onFail(ApiError error) {
                brandSelectionLayout.setTopAd(null);
            }
        });
        homeRepository.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                brandSelectionLayout.setBrandAds(ads);
            }

            @Override
            public void onFail(ApiError error) {
                brandSelectionLayout.setBrandAds(null);
            }
        });
        homeRepository.getPageImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                brandSelectionLayout.setGridAds(ads);
            }

            @Override
            public void onFail(ApiError error) {
                brandSelectionLayout.setGridAds(null);
            }
        });
    }

    private void loadNewestSettled() {
        homeRepository.getLimitedBusinessInfos(new ResultCallback<List<BusinessInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessInfoResp> list) {
                // On failure the layout receives null instead of a list, as with the other
                // sections.
                newestSettleLayout.setCovers(list);
            }

            @Override
            public void onFail(ApiError error) {
                newestSettleLayout.setCovers(null);
            }
        });
    }

    private void loadWeeklyHot() {
        homeRepository.getBusinessInfoList(new ResultCallback<List<BusinessInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessInfoResp> list) {
                weeklyHotLayout.setHotList(list);
            }

            @Override
            public void onFail(ApiError error) {
                weeklyHotLayout.setHotList(null);
            }
        });
    }

    /**
     * Loads the recommend page the layout points at, near the current city's centre.
     */
    private void loadRecommendPage() {
        SiteCityResp city = SiteCityUtils.getCurrentCity(context);
        // Without a current city, both coordinates are sent as empty strings.
        String lat = city == null ? "" : city.getLat();
        String lng = city == null ? "" : city.getLng();
        // The page is read once and captured, so the callback works with the page it actually
        // requested.
        int page = recommendLayout.getCurrentPage();
        homeRepository.getPageBusinessInfo(page, lat, lng, new ResultCallback<PageBusinessInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageBusinessInfoResp resp) {
                PageInfoResp pageInfo = resp == null ? null : resp.getPageInfo();
                // More pages remain only while the requested page is below the total. Page 2 of 3
                // gives true, page 3 of 3 gives false, and a missing page info counts as the last
                // page.
                boolean hasMore = pageInfo != null && page < pageInfo.getTotalPage();
                recommendLayout.setLoadMore(hasMore);
                // The first argument is true only for page 1. A null response passes a null list.
                recommendLayout.updateList(page == 1, resp == null ? null : resp.getBusinessList());
                // The page advances even after the last one. The no-more-data state set below is
                // what stops further pull-ups.
                recommendLayout.setCurrentPage(page + 1);
                if (hasMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(ApiError error) {
                // Failure ends the pull-up as unsuccessful and leaves the page unchanged, so the
                // next pull-up asks for the same page again.
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /** Called from onPause: the banner stops turning. */
    @Override
    public void initView() {
        // bannerLayout is null until onCreateView has run, so a pause or resume before that does
        // nothing.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    /** Called from onResume: the banner turns again. */
    @Override
    public void initData() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void initListeners() {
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
}
