/*
 * Builds a home screen with a city label, a search box, hot search keywords, a banner carousel,
 * function modules and a single ad image. It also shows a nearby takeout list and a paged
 * ranking-group list, but only when the server's function codes call for them. onCreate reads the
 * stored city and location, then either asks the host activity to locate a city or opens the city
 * picker. onCreateView binds the views, applies the site text config and starts the home loads
 * through HomeDataSource. City changes arrive as EventOnSelectCity events, are written back
 * through SiteCityUtils and trigger a reload, while the ranking list pages through
 * SmartRefreshLayout load-more with its page number kept inside rankTuanLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRankTuanInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.adapter.HomeDSearchKeywordsAdapter;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeDNearbyRestaurantLayout;
import cn.calsaza.uikit.ui.widget.HomeDRankTuanLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.HomeDAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.search.HomeDSearchView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.AppDataRepository;
import app.data.remote.HomeDataSource;

import java.util.ArrayList;
import java.util.List;

import resource.ColorRes;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.util.DensityUtil;
import app.util.LocationStorage;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

import config.AppEnvironment;

/**
 * Fields are declared at the end of the class; the view fields stay null until onCreateView runs
 * initViews, which is why lifecycle callbacks such as initView and initData null-check
 * bannerLayout.
 */
public class HomeDFragment extends BaseHomeFragment {

    /**
     * Called from onPause; it stops banner autoplay so the carousel does not keep cycling while
     * the fragment is paused.
     */
    @Override
    public void initView() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    /**
     * Called from onResume to restart banner autoplay; the null check covers a resume before
     * onCreateView has bound the banner.
     */
    @Override
    public void initData() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    /**
     * Applies text from the stored site config to the search hint and the two lower sections; if
     * no config is stored, all three keep their current text. Must run after initViews, because it
     * uses searchView, nearbyRestaurantLayout and rankTuanLayout without null checks.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp mTextSiteConfig = LanguageStorage.getSiteConfig(context);
        if (mTextSiteConfig == null) {
            return;
        }
        searchView.setSearchText(mTextSiteConfig.getTextHomeDSearchHint());
        nearbyRestaurantLayout.setSiteConfig(mTextSiteConfig);
        rankTuanLayout.setSiteConfig(mTextSiteConfig);
    }

    /**
     * Asks the server whether the stored city domain is still accepted. It is skipped for
     * single-city sites and when no domain is stored, so a start with no city makes no request.
     */
    @Override
    public void initListeners() {
        if (separateCitySelect) {
            return;
        }
        if (cityDomain != null && !TextUtils.isEmpty(cityDomain)) {
            cityService.fetchJsonData(cityDomain, new ResultCallback<JsonObject, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    Logger.i(tag + ", verify current city domain failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMsg());
                }

                @Override
                public void onSuccess(JsonObject object) {
                    //城市已开通
                    JsonElement stateElement = object.get("state");
                    // Any state other than 100 clears the city name, id and domain both in memory
                    // and in storage, so the next start finds no stored city.
                    if (stateElement.getAsInt() == 100) {
                        return;
                    }
                    //城市未开通
                    cityName = "";
                    cityDomain = "";
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setDomain(context, "");
                    // citySelectShown keeps the picker from opening a second time when onCreate
                    // has already launched it.
                    if (!citySelectShown) {
                        citySelectShown = true;
                        if (getActivity() != null) {
                            CitySelectActivity.launchFromFragment(HomeDFragment.this, false);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onReloadData() {
        loadHomeData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Read first because it decides whether city verification, the city-label click and
        // selection events are active.
        separateCitySelect = SiteCityUtils.isSingleSiteCity(context);
        cityService = new AppDataRepository(context);
        homeDataService = new HomeDataSource(context);
        // The longitude text goes into cityCode and the latitude text into locationCode;
        // loadTakeOutBusiness passes them in the order locationCode, cityCode.
        cityCode = LocationStorage.getLongitudeText(context);
        locationCode = LocationStorage.getLatitudeText(context);
        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getDomain(context);
        // With no stored city, the fragment tries to locate one when both location permissions are
        // granted. Otherwise it opens the picker directly and marks it shown. onCityLocated only
        // updates the fields and the label; it does not reload data.
        if (TextUtils.isEmpty(cityName) && !citySelectShown) {
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && getActivity() != null) {
                ((BaseActivity) getActivity()).loadSiteCity(this::onCityLocated);
            } else {
                citySelectShown = true;
                CitySelectActivity.launchFromFragment(this, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initViews binds every view field, onReloadView then uses them unguarded,
        // and onReloadData starts the network loads whose callbacks write into those views.
        View view = inflater.inflate(LayoutIds.fragmentHomeD, container, false);
        initViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    /**
     * A forced reload event only reapplies the site text config; it does not refetch any home
     * data.
     */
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
     * Events are ignored on single-city sites and when flagged as a separate selection. Picking
     * the city already shown (same Chinese name) clears citySelectShown but changes nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (separateCitySelect) {
            return;
        }
        //通过mvp跳转过来的，走的是另一个业务逻辑
        if (event.isSeparateCitySelect()) {
            return;
        }
        citySelectShown = false;
        //选择新的城市
        SiteCityResp siteCityResp = event.getSiteCity();
        if (siteCityResp == null || cityName.equals(siteCityResp.getChineseName())) {
            return;
        }
        cityName = siteCityResp.getChineseName();
        cityDomain = siteCityResp.getDomain();
        SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
        SiteCityUtils.setCityId(context, siteCityResp.getCityId());
        SiteCityUtils.setDomain(context, siteCityResp.getDomain());

        // Both services are rebuilt only after the new name, id and domain are stored, so later
        // requests go through instances created after the city changed.
        cityService = new AppDataRepository(context);
        homeDataService = new HomeDataSource(context);

        if (cityNameView != null) {
            cityNameView.setText(siteCityResp.getChineseName());
        }
        // Clearing no-more-data and resetting rankTuanLayout before loadHomeData lets the ranking
        // list page from its reset state for the new city.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (rankTuanLayout != null) {
            rankTuanLayout.reset();
        }
        loadHomeData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 997 is handled. The result must carry extras and a non-empty "result"
        // string, or nothing happens.
        if (requestCode == 997) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            //显示扫描到的内容
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            boolean isBarCode = data.getBooleanExtra("isBarCode", false);
            // A barcode is URL-encoded and appended as the code parameter of the shop barcode
            // search on the configured base URL. A non-barcode result is opened only if it
            // contains "http"; any other text is dropped.
            if (isBarCode) {
                //条形码
                openUrl(AppEnvironment.getInstance().getBaseUrl()
                        + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code="
                        + Uri.encode(result));
            } else if (result.contains("http")) {
                openUrl(result);
            }
        }
    }

    private void initViews(View view) {
        cityNameView = view.findViewById(ViewIds.cityNameText);
        if (!TextUtils.isEmpty(cityName)) {
            cityNameView.setText(cityName);
        }
        // On single-city sites the label shows the city but is not clickable.
        if (!separateCitySelect) {
            cityNameView.setOnClickListener(this::onCityClick);
        }
        //刷新控件
        refreshLayout = view.findViewById(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more either fetches the page stored in rankTuanLayout or, when the last
                // response allowed no further pages, closes the footer in its no-more-data state.
                if (rankTuanLayout.isLoadMore()) {
                    loadRankTuan();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        //点击搜索，跳到真正的搜索页面
        searchView = view.findViewById(ViewIds.searchView);
        searchView.setOnClickListener(this::onSearchClick);
        // 热点搜索关键词
        hotSearchList = view.findViewById(ViewIds.hotSearchList);
        hotSearchList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The divider and edge paints are built identically from the divider colour and 12.0f, and
        // showLastDivider adds a divider after the last keyword as well.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, 12.0f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, 12.0f))
                .showLastDivider(true)
                .build();
        // Add/set the item decoration to your RecyclerView
        hotSearchList.addItemDecoration(dividerItemDecoration);
        keywordsAdapter = new HomeDSearchKeywordsAdapter(context);
        hotSearchList.setAdapter(keywordsAdapter);
        keywordsAdapter.setClickListener(this::onKeywordClick);
        bannerLayout = view.findViewById(ViewIds.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openUrl);
        // Banner height is 0.33 of the screen width minus 24 dp. For example, with screenWidth
        // 1080 and 24 dp equal to 72 px, (1080 - 72) * 0.33 = 332.64, truncated to 332. When
        // screenWidth is 0 or less, the layout height is left as it is.
        if (BaseActivity.screenWidth > 0) {
            ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
            params.height = (int) ((BaseActivity.screenWidth - DensityUtil.dp2px(context, 24.0f)) * 0.33);
            bannerLayout.setLayoutParams(params);
        }
        // 功能模块
        funcModuleLayout = view.findViewById(ViewIds.funcModuleLayout);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);
        advLayout = view.findViewById(ViewIds.advLayout);
        // Uses the same approach with a 25 dp margin and factor 0.229: 1080 px minus 75 px gives
        // 1005 * 0.229 = 230.1, so the height is 230 px.
        if (BaseActivity.screenWidth > 0) {
            ViewGroup.LayoutParams params = advLayout.getLayoutParams();
            params.height = (int) ((BaseActivity.screenWidth - DensityUtil.dp2px(context, 25.0f)) * 0.229);
            advLayout.setLayoutParams(params);
        }
        //附近餐厅
        nearbyRestaurantLayout = view.findViewById(ViewIds.nearbyRestaurantLayout);
        nearbyRestaurantLayout.setOnClickRestaurantListener(this::openUrl);
        //榜单拼团
        rankTuanLayout = view.findViewById(ViewIds.rankTuanLayout);
        rankTuanLayout.setOnClickTakeOutBusinessListener(this::openUrl);
    }

    private void onCityClick(View view) {
        CitySelectActivity.launchFromFragment(this, false);
    }

    private void onSearchClick(View view) {
        SearchActivity.open(getActivity());
    }

    /**
     * Position and view type are ignored; only the keyword's URL is opened.
     */
    private void onKeywordClick(int position, int viewType, String url) {
        openUrl(url);
    }

    private void onFuncClick(FuncResp funcResp) {
        openFunc(funcResp, "");
    }

    private void onCityLocated(SiteCity city) {
        cityName = city.getChineseName();
        cityDomain = city.getDomain();
        if (!TextUtils.isEmpty(cityName) && cityNameView != null) {
            cityNameView.setText(cityName);
        }
    }

    /**
     * The four loads run independently, and each hides its own section on failure or an empty
     * result. The takeout and ranking sections are loaded from loadFuncModules instead, because
     * whether they appear depends on the returned function codes.
     */
    private void loadHomeData() {
        loadHotSearch();
        loadBanners();
        loadFuncModules();
        loadAdvTag();
    }

    /**
     * Requests whichever page rankTuanLayout currently holds; only onRankTuanLoaded advances that
     * page number.
     */
    private void loadRankTuan() {
        homeDataService.loadPageRankTuan(rankTuanLayout.getCurrentPage(), new ResultCallback<PageRankTuanInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                resetRankTuan();
            }

            @Override
            public void onSuccess(PageRankTuanInfoResp result) {
                onRankTuanLoaded(result);
            }
        });
    }

    /**
     * On failure the footer finishes as failed and the section gets null data, with true for page
     * one and false otherwise, the same flag onRankTuanLoaded passes for that page. The page
     * number is not advanced, so the next load-more asks for the same page again.
     */
    private void resetRankTuan() {
        refreshLayout.finishLoadMore(false);
        if (rankTuanLayout.getCurrentPage() == 1) {
            rankTuanLayout.setData(true, null);
        } else {
            rankTuanLayout.setData(false, null);
        }
    }

    /**
     * A null response returns without finishing the load-more footer or changing the page.
     */
    private void onRankTuanLoaded(PageRankTuanInfoResp tuanInfoResp) {
        if (tuanInfoResp == null) {
            return;
        }
        PageInfoResp pageInfo = tuanInfoResp.getPageInfo();
        // The server's page number replaces the stored one when page info is present. For example,
        // page 1 of 3 enables load-more, passes true with the list, then stores page 2 and
        // finishes the footer successfully. At page 3 of 3, load-more is false, the page stays 3
        // and the footer shows no more data. Without page info, load-more is always false.
        rankTuanLayout.setCurrentPage(
                pageInfo == null ? rankTuanLayout.getCurrentPage() : pageInfo.getCurrentPage());
        //判断是否还能加载更多
        rankTuanLayout.setLoadMore(pageInfo != null && rankTuanLayout.getCurrentPage() < pageInfo.getTotalPage());
        if (rankTuanLayout.getCurrentPage() == 1) {
            rankTuanLayout.setData(true, tuanInfoResp.getRankTuanList());
        } else {
            rankTuanLayout.setData(false, tuanInfoResp.getRankTuanList());
        }
        // The page is incremented only after setData, so the page-one check above sees the page
        // just received while the next loadRankTuan asks for the following one.
        if (rankTuanLayout.isLoadMore()) {
            rankTuanLayout.setCurrentPage(rankTuanLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 实例化
     *
     * @return HomeDFragment
     */
    public static HomeDFragment newInstance() {
        return new HomeDFragment();
    }

    /**
     * Each ad becomes a Banner with its image URL, link, ad-tag flag and tag position, in response
     * order. A failure or an empty list hides the carousel.
     */
    private void loadBanners() {
        homeDataService.loadBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                //广告
                if (result == null || result.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                int size = result.size();
                List<Banner> banners = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    ImageAdResp adItem = result.get(i);
                    banners.add(new Banner(adItem.getImgUrl(), adItem.getLink(), adItem.isShowAdvTag(), adItem.getAdvMarkPosition()));
                }
                bannerLayout.setBanners(banners);
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Both optional sections are hidden first and shown again only if a module with code "waimai"
     * or "tuan" is present. Each matching entry starts its own load, so a repeated code starts
     * that load again. On failure or an empty list, only the modules are hidden; the optional
     * sections keep their previous visibility.
     */
    private void loadFuncModules() {
        homeDataService.loadFuncs(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                funcModuleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<FuncResp> result) {
                if (result == null || result.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                    return;
                }
                funcModuleLayout.setFuncs(result);
                funcModuleLayout.setVisibility(View.VISIBLE);
                //确定后面的model布局需不需要显示
                nearbyRestaurantLayout.setVisibility(View.GONE);
                rankTuanLayout.setVisibility(View.GONE);
                for (FuncResp resp : result) {
                    if ("waimai".equals(resp.getCode())) {
                        nearbyRestaurantLayout.setVisibility(View.VISIBLE);
                        loadTakeOutBusiness();
                    }
                    if ("tuan".equals(resp.getCode())) {
                        rankTuanLayout.setVisibility(View.VISIBLE);
                        reloadRankTuan();
                    }
                }
            }
        });
    }

    /**
     * Keywords fill the horizontal list on success; a null, empty or failed response hides it.
     */
    private void loadHotSearch() {
        homeDataService.loadHotSearches(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                hotSearchList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<HotSearchResp> result) {
                if (result == null || result.isEmpty()) {
                    hotSearchList.setVisibility(View.GONE);
                    return;
                }
                keywordsAdapter.setItems(result);
                hotSearchList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Failure is handled like an empty result: the section receives null and still switches to its
     * list view.
     */
    private void loadTakeOutBusiness() {
        homeDataService.loadTakeOutBusinesses(locationCode, cityCode, new ResultCallback<List<TakeOutBusinessResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                nearbyRestaurantLayout.setRestaurants(null);
                nearbyRestaurantLayout.showRecyclerView();
            }

            @Override
            public void onSuccess(List<TakeOutBusinessResp> result) {
                nearbyRestaurantLayout.setRestaurants(result);
                nearbyRestaurantLayout.showRecyclerView();
            }
        });
    }

    /**
     * Clears the footer's no-more-data state and resets rankTuanLayout, both null-guarded, before
     * requesting, so paging restarts from the layout's reset page.
     */
    private void reloadRankTuan() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (rankTuanLayout != null) {
            rankTuanLayout.reset();
        }
        loadRankTuan();
    }

    /**
     * The single ad is drawn with the 40f radius argument and its ad-tag settings; a failure hides
     * it.
     */
    private void loadAdvTag() {
        homeDataService.loadSingleBanner(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                advLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ImageAdResp result) {
                advLayout.setImageRadius(result.getImgUrl(), 40f, result.isShowAdvTag(), result.getAdvMarkPosition());
                advLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * onSelectCity calls equals on cityName, so it relies on the field being non-null; clearing it
     * writes an empty string rather than null.
     */
    private String cityName;
    private String cityDomain;
    /**
     * Holds the stored longitude text, while locationCode holds the latitude text.
     */
    private String cityCode;
    private String locationCode;
    private HomeDataSource homeDataService;
    private TextView cityNameView;
    private SmartRefreshLayout refreshLayout;
    private HomeDSearchView searchView;
    private RecyclerView hotSearchList;
    private HomeDSearchKeywordsAdapter keywordsAdapter;
    private HomeDAutoBannerLayout bannerLayout;
    private FuncModuleLayout funcModuleLayout;
    private AdvTagLayout advLayout;
    private HomeDNearbyRestaurantLayout nearbyRestaurantLayout;
    private HomeDRankTuanLayout rankTuanLayout;
    private AppDataRepository cityService;
    /**
     * Guards the automatic picker launches in onCreate and initListeners; it is reset to false
     * when a selection event arrives. onCityClick opens the picker without checking it.
     */
    private boolean citySelectShown = false;
    /**
     * Fixed in onCreate from SiteCityUtils.isSingleSiteCity. When true, city verification, the
     * city-label click and selection events are all skipped.
     */
    private boolean separateCitySelect;
    private Context context;
    private final String tag = HomeDFragment.class.getSimpleName();
}
