package cn.calsaza.uikit.ui.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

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
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.ui.business.widget.BusinessBrandSelectionLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessNewestSettleLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessRecommendLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessSearchView;
import cn.calsaza.uikit.ui.business.widget.BusinessWeeklyHotLayout;
import cn.calsaza.uikit.ui.city.CitySelectActivity;

import com.ditie.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家（企业名录）首页：城市与搜索栏、品牌精选广告、最新入驻、本周热门和分页的推荐商家。
 */
public class BusinessHomeFragment extends BaseHomeFragment {

    private static final String KEY_VIEW_TYPE = "BaseHomeFragment.viewType";

    private Context context;
    private HomeRemoteRepository repository;
    private AppDataRepository appDataRepository;
    private String moduleUrl;
    private String latitude = "0";
    private String longitude = "0";

    private BusinessSearchView searchView;
    private SmartRefreshLayout refreshLayout;
    private BusinessBrandSelectionLayout brandLayout;
    private BusinessNewestSettleLayout settleLayout;
    private BusinessWeeklyHotLayout weeklyHotLayout;
    private BusinessRecommendLayout recommendLayout;

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        BusinessHomeFragment fragment = new BusinessHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VIEW_TYPE, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        createRepositories();
    }

    private void createRepositories() {
        repository = new HomeRemoteRepository(context);
        appDataRepository = new AppDataRepository(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_business_home, container, false);
        root.addView(buildContent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initListeners();
        onReloadView();
        onReloadData();
        return root;
    }

    /**
     * The search bar on top, then one pull-to-refresh column holding the sections.
     */
    private View buildContent() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        searchView = new BusinessSearchView(context);
        searchView.setCityAddr(nonNull(SiteCityUtils.getCityName(context)));
        column.addView(searchView, matchWrap());

        refreshLayout = new SmartRefreshLayout(context);
        NestedScrollView scrollView = new NestedScrollView(context);
        LinearLayout sections = new LinearLayout(context);
        sections.setOrientation(LinearLayout.VERTICAL);
        brandLayout = new BusinessBrandSelectionLayout(context);
        settleLayout = new BusinessNewestSettleLayout(context);
        weeklyHotLayout = new BusinessWeeklyHotLayout(context);
        recommendLayout = new BusinessRecommendLayout(context);
        // The sections open pages and ask for login through this fragment.
        brandLayout.setPossessFragment(this);
        settleLayout.setPossessFragment(this);
        weeklyHotLayout.setPossessFragment(this);
        recommendLayout.setPossessFragment(this);
        sections.addView(brandLayout, matchWrap());
        sections.addView(settleLayout, matchWrap());
        sections.addView(weeklyHotLayout, matchWrap());
        sections.addView(recommendLayout, matchWrap());
        scrollView.addView(sections, matchWrap());
        refreshLayout.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        column.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        searchView.setOnSearchViewClickListener(new BusinessSearchView.OnSearchViewClickListener() {
            @Override
            public void onAddressClick() {
                CitySelectActivity.launchFromFragment(BusinessHomeFragment.this, false);
            }

            @Override
            public void onSearchClick() {
                openModulePage("/search.html");
            }
        });
        brandLayout.setOnClickMoreListener(() -> openModulePage("/list.html"));
        weeklyHotLayout.setOnClickMoreListener(() -> openModulePage("/list.html?orderby=4"));
        recommendLayout.setOnClickMoreListener(() -> openModulePage("/list.html"));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (recommendLayout.isLoadMore()) {
                    loadRecommendPage();
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                onReloadData();
                layout.setNoMoreData(false);
                layout.finishRefresh();
            }
        });
    }

    /**
     * Pages of the module open under its URL once the module info has come back.
     */
    private void openModulePage(String path) {
        if (TextUtils.isEmpty(moduleUrl)) return;
        openUrl(moduleUrl + path);
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            return;
        }
        searchView.setSearchHint(config.getTextSearchHint());
        brandLayout.setTextConfig(config);
        settleLayout.setTextConfig(config);
        weeklyHotLayout.bindSiteConfig(config);
        recommendLayout.setTextConfig(config);
    }

    @Override
    protected void onReloadData() {
        loadModuleInfo();
        loadAds();
        loadNewestSettled();
        loadWeeklyHot();
        loadLocationAndRecommend();
    }

    private void loadModuleInfo() {
        appDataRepository.getModuleInfo("business", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp data) {
                if (data != null) moduleUrl = data.getModuleUrl();
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * The brand block shows the top ad, the brand ads and the grid ads.
     */
    private void loadAds() {
        repository.getTopImageAd(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp ad) {
                if (isAdded()) brandLayout.setTopAd(ad);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) brandLayout.setTopAd(null);
            }
        });
        repository.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                if (isAdded()) brandLayout.setBrandAds(ads);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) brandLayout.setBrandAds(null);
            }
        });
        repository.getPageImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                if (isAdded()) brandLayout.setGridAds(ads);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) brandLayout.setGridAds(null);
            }
        });
    }

    private void loadNewestSettled() {
        repository.getBusinessInfoList(new ResultCallback<List<BusinessInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessInfoResp> list) {
                if (isAdded()) settleLayout.setCovers(list);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) settleLayout.setCovers(null);
            }
        });
    }

    private void loadWeeklyHot() {
        repository.getLimitedBusinessInfos(new ResultCallback<List<BusinessInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessInfoResp> list) {
                if (isAdded()) weeklyHotLayout.setHotList(list);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) weeklyHotLayout.setHotList(null);
            }
        });
    }

    /**
     * The recommended businesses are listed around the site city; 0,0 when it has no
     * coordinates.
     */
    private void loadLocationAndRecommend() {
        appDataRepository.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp city) {
                latitude = city == null || TextUtils.isEmpty(city.getLat()) ? "0" : city.getLat();
                longitude = city == null || TextUtils.isEmpty(city.getLng()) ? "0" : city.getLng();
                reloadRecommend();
            }

            @Override
            public void onFail(ApiError error) {
                latitude = "0";
                longitude = "0";
                reloadRecommend();
            }
        });
    }

    private void reloadRecommend() {
        if (!isAdded()) return;
        refreshLayout.setNoMoreData(false);
        recommendLayout.resetPaging();
        loadRecommendPage();
    }

    private void loadRecommendPage() {
        repository.getPageBusinessInfo(recommendLayout.getCurrentPage(), latitude, longitude,
                new ResultCallback<PageBusinessInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(PageBusinessInfoResp page) {
                        if (isAdded()) onRecommendLoaded(page);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (!isAdded()) return;
                        recommendLayout.updateList(recommendLayout.getCurrentPage() == 1, null);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    /**
     * Page 1 replaces the list, later pages append; paging goes on while the current page is
     * below the total.
     */
    private void onRecommendLoaded(PageBusinessInfoResp page) {
        if (page == null) return;
        PageInfoResp pageInfo = page.getPageInfo();
        if (pageInfo != null) {
            recommendLayout.setCurrentPage(pageInfo.getCurrentPage());
        }
        recommendLayout.setLoadMore(pageInfo != null && recommendLayout.getCurrentPage() < pageInfo.getTotalPage());
        recommendLayout.updateList(recommendLayout.getCurrentPage() == 1, page.getBusinessList());
        if (recommendLayout.isLoadMore()) {
            recommendLayout.setCurrentPage(recommendLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A new city is stored, shown in the search bar, and every section reloads for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (event == null || event.isSeparateCitySelect() || !isAdded()) return;
        SiteCityResp city = event.getSiteCity();
        if (city != null) {
            SiteCityUtils.setCityName(context, city.getChineseName());
            SiteCityUtils.setCityId(context, city.getCityId());
            SiteCityUtils.setDomain(context, city.getDomain());
            searchView.setCityAddr(nonNull(city.getChineseName()));
        }
        createRepositories();
        onReloadData();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
