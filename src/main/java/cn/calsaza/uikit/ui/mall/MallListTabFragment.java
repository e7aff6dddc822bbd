/*
 * Shows one mall list tab and pages it, switching to an unfiltered recommend list when the main
 * request fails or comes back empty. The tab type picks the data: 1 requests commodity type 3, 2
 * requests commodity type 4, and 3 requests businesses. setupView binds both list views, applies
 * the stored texts and calls onReloadData, which loads the module config and runs reloadData.
 * reloadData renders a preloaded cached response when one was handed in, and otherwise asks the
 * server. Every request reads and advances the shared currentPage, and showingMainList decides
 * whether results go to mallListView or recommendView and which request loadMore sends next.
 */
package cn.calsaza.uikit.ui.mall;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.remote.MallApiRepository;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;

import cn.calsaza.nativeui.server.resp.MallModuleConfigResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMallListBusinessResp;
import cn.calsaza.nativeui.server.resp.PageMallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.ui.mall.widget.MallListRecommendView;
import cn.calsaza.uikit.ui.mall.widget.MallListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callback.ResultCallback;

public class MallListTabFragment extends BaseTabFragment
{
    /**
     * Captured in onCreate and used for storage reads, the repository, inflation and dp
     * conversion, so nothing that needs it may run before onCreate.
     */
    private Context context;

    /**
     * Built in onCreate from the context; every list and config request goes through it and
     * reports back through a ResultCallback.
     */
    private MallApiRepository mallApi;

    /* 界面 */
    // 默认推荐列表视图
    private MallListRecommendView recommendView;
    // 搜索列表视图（显示结果不为空）
    private MallListView mallListView;
    // 刷新
    private SmartRefreshLayout refreshLayout;
    /**
     * Comes from the argument that newInstance fills from ifRefresh; when true, onViewCreated
     * shows the main list's loading indicator.
     */
    private boolean isFirstPage = false;
    private TextView noMoreView;

    /* 参数 */
    private MallCommodityParams commodityParams;
    private MallStoreParams storeParams;
    /**
     * Overwritten before every request with LocationStorage's latitude text and sent in the
     * request's userId position.
     */
    private String userId;
    /**
     * Overwritten before every request with LocationStorage's longitude text and sent in the
     * request's accessToken position.
     */
    private String accessToken;
    /**
     * Stays null until the module config call succeeds, and becomes an empty string if that
     * response is null; openDetail does nothing while it is empty.
     */
    private String moduleUrl;
    /**
     * Holds 1, 2 or 3 and picks the request, list method and cache used throughout; onCreate falls
     * back to 1 when the argument is missing.
     */
    private int mallListTabType;

    /* 数据 */
    // 当前是否显示主列表（请求结果不为空）
    private boolean showingMainList = true;
    /**
     * Written only through setPreloaded and read only through isPreloaded; no other code here
     * changes it.
     */
    private boolean preloaded = false;
    /**
     * Page number for the next request. Result handlers replace it with the server's page and add
     * one when more pages remain, so after page 2 of 3 is shown it holds 3.
     */
    private int currentPage = 1;
    /**
     * Preloaded responses supplied by the setters below. reloadData reads tab 1 from
     * cachedCommodityResp, tab 2 from cachedRecommendResp and tab 3 from cachedBusinessResp, each
     * at most once.
     */
    private PageMallListBusinessResp cachedBusinessResp = null;
    private PageMallListCommodityResp cachedCommodityResp = null;
    private PageMallListCommodityResp cachedRecommendResp = null;

    public boolean isPreloaded()
    {
        return preloaded;
    }

    /**
     * 加载配置和数据
     */
    private void loadConfigAndData()
    {
        // The config call is asynchronous and not awaited, so the list requests start at once and
        // moduleUrl may still be unset when the first page appears.
        loadModuleConfig();
        reloadData();
    }

    /**
     * 加载更多数据
     */
    public void loadMore()
    {
        // canLoadMore asks whichever view is active now, so the decision follows the last result
        // that view received.
        if (canLoadMore()) {
            // 隐藏没有更多数据
            if (noMoreView != null) noMoreView.setVisibility(View.GONE);

            // The main branch resends the current filter params; the recommend branch sends the
            // unfiltered default request for the same tab.
            if (showingMainList) {
                // 显示主列表数据
                switch (mallListTabType) {
                    case 1:
                        requestFeaturedCommodities();
                        break;
                    case 2:
                        requestSortedCommodities();
                        break;
                    case 3:
                        requestBusinessList();
                }
            } else {
                // 显示默认推荐数据
                // 当前page为下一次请求的page
                switch (mallListTabType) {
                    case 1:
                        requestDefaultFeaturedCommodities();
                        break;
                    case 2:
                        // Each tab pages the recommend list with its own default request.
                        requestDefaultCommodities();
                        break;
                    case 3:
                        requestDefaultBusinesses();
                        break;
                }
            }
        } else {
            // No further page: the refresh layout is told loading has ended for good and the
            // footer text is shown.
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            // 显示没有更多数据
            if (noMoreView != null) noMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新开始并刷新列表
     */
    public void resetAndRefresh()
    {
        // Paging is reset here and again inside reloadData, so currentPage is 1 either way;
        // onReloadData also repeats the module config request.
        resetPaging();
        onReloadData();
    }

    /**
     * 重新获取数据
     * 根据tabType决定展示哪个请求的数据
     */
    private void reloadData()
    {
        // Clears any earlier no-more state so the refresh layout can trigger loadMore again after
        // a previous list reached its end.
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        if (noMoreView != null) noMoreView.setVisibility(View.GONE);

        resetPaging();

        // The views are bound only in setupView; called earlier, this returns after resetting
        // counters and sends no request.
        if (mallListView == null || recommendView == null) {
            return;
        }

        switch (mallListTabType) {
            case 1:
                // For tab 1 a total count of zero counts as empty and falls back to the recommend
                // list, while tabs 2 and 3 fall back only on a missing page info or a negative
                // count.
                if (cachedCommodityResp == null) {
                    requestFeaturedCommodities();
                } else {
                    PageInfoResp pageInfo = cachedCommodityResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        onLoadFailed();
                    } else {
                        showingMainList = true;
                        handleCommodityResult(cachedCommodityResp);
                    }
                    // The cache is cleared after one use, so the next reload, such as a filter
                    // change, goes to the network.
                    cachedCommodityResp = null;
                }
                break;
            case 2:
                if (cachedRecommendResp == null) {
                    requestSortedCommodities();
                } else {
                    PageInfoResp pageInfo = cachedRecommendResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadFailed();
                    } else {
                        showingMainList = true;
                        handleCommodityResult(cachedRecommendResp);
                    }
                    cachedRecommendResp = null;
                }
                break;
            case 3:
                if (cachedBusinessResp == null) {
                    requestBusinessList();
                } else {
                    PageInfoResp pageInfo = cachedBusinessResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadFailed();
                    } else {
                        showingMainList = true;
                        handleBusinessResult(cachedBusinessResp);
                    }
                    cachedBusinessResp = null;
                }
                break;
        }
    }

    /**
     * 获取模块配置，包含商品URL
     */
    private void loadModuleConfig()
    {
        mallApi.getModuleConfig(new ResultCallback<MallModuleConfigResp, ApiError>() {
            @Override
            public void onSuccess(MallModuleConfigResp resp)
            {
                // A null response stores an empty string; onFail leaves the previous value, which
                // is null before the first success.
                moduleUrl = resp == null ? "" : resp.getModuleUrl();
            }

            @Override
            public void onFail(ApiError error) { }
        });
    }

    /**
     * 重置分页相关数据
     */
    private void resetPaging()
    {
        // Both views get page 1 and load-more false, so canLoadMore returns false until a new
        // result sets the flag again.
        currentPage = 1;
        if (mallListView != null) {
            mallListView.setCurrentPage(1);
            mallListView.setLoadMore(false);
        }
        if (recommendView != null) {
            recommendView.setCurrentPage(currentPage);
            recommendView.setLoadMore(false);
        }
    }

    /**
     * 打开商品详情
     */
    public void openDetail(String id)
    {
        // TextUtils.isEmpty counts null as empty, so nothing opens before the config arrives. With
        // moduleUrl "M" and id "42" the opened address is "M/detail-42.html".
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(moduleUrl)) {
            return;
        }
        String url = moduleUrl + "/detail-" + id + ".html";
        openUrl(url);
    }

    /**
     * 列表请求失败或结果为空，改为显示默认推荐
     */
    private void onLoadFailed()
    {
        // Set before the fallback request so the result handlers render into recommendView and
        // later loadMore calls page the recommend list.
        showingMainList = false;
        // Ends the refresh layout's load as failed and passes a null list to the main list for
        // this tab, flagged as first page when currentPage is 1.
        loadMoreFailed();
        recommendView.setVisibility(View.VISIBLE);
        switch (mallListTabType) {
            case 1:
                requestDefaultFeaturedCommodities();
                break;
            case 2:
                requestDefaultCommodities();
                break;
            case 3:
                // The filter is hidden only when the host is MallSearchListActivity;
                // handleBusinessResult shows it again once the main business list has data.
                if (getActivity() instanceof MallSearchListActivity) {
                    MallSearchListActivity act = (MallSearchListActivity) getActivity();
                    if (act != null) {
                        act.setFilterVisible(false);
                    }
                }
                requestDefaultBusinesses();
                break;
        }
    }

    private void requestBusinessList()
    {
        // Location texts are read fresh for each request, so a stored location change applies from
        // the next page on.
        userId = LocationStorage.getLatitudeText(context);
        accessToken = LocationStorage.getLongitudeText(context);
        // A null storeParams sends empty strings for every text filter and false for the city
        // flag.
        mallApi.getBusinessPage(
            currentPage, userId, accessToken,
            storeParams == null ? "" : storeParams.getOrderby(),
            storeParams == null ? "" : storeParams.getAreaId(),
            storeParams != null && storeParams.isCityBusiness(),
            storeParams == null ? "" : storeParams.getTypeId(),
            storeParams == null ? "" : storeParams.getServiceDiscounts(),
            storeParams == null ? "" : storeParams.getOpenTime(),
            storeParams == null ? "" : storeParams.getKeyword(),
            new ResultCallback<PageMallListBusinessResp, ApiError>() {
                @Override
                public void onSuccess(PageMallListBusinessResp resp)
                {
                    // A null response, a missing page info or a negative total falls back to the
                    // recommend list; a total of zero still goes to the main list.
                    if (resp == null) {
                        onLoadFailed();
                        return;
                    }
                    PageInfoResp pageInfo = resp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadFailed();
                    } else {
                        showingMainList = true;
                        handleBusinessResult(resp);
                    }
                }

                @Override
                public void onFail(ApiError error)
                {
                    onLoadFailed();
                }
            }
        );
    }

    private void handleBusinessResult(PageMallListBusinessResp resp)
    {
        if (resp == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // The server's page number replaces the counter; without page info the counter keeps its
        // value.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        // With currentPage 2 and totalPage 3 this is true; with 3 of 3 it is false, and it is
        // false whenever page info is missing.
        boolean hasMoreData = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (showingMainList) {
            // 显示主列表数据

            if (getActivity() instanceof MallSearchListActivity) {
                MallSearchListActivity activity = (MallSearchListActivity) getActivity();
                activity.setFilterVisible(true);
            }

            recommendView.setVisibility(View.GONE);
            mallListView.setLoadMore(hasMoreData);
            // The first argument tells the list whether this page is page 1.
            mallListView.refreshBusinessList(
                currentPage == 1,
                resp.getBusinessList()
            );
            // Reads back the flag just set from hasMoreData; when true the counter advances so the
            // next loadMore asks for the following page.
            if (mallListView.isLoadMore()) {
                // 准备获取下一页数据
                ++currentPage;
                if (refreshLayout != null) refreshLayout.finishLoadMore(true);
                noMoreView.setVisibility(View.GONE);
            } else {
                // 没有下一页数据
                if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
                noMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示默认推荐数据
            recommendView.setVisibility(View.VISIBLE);
            // Mirrors the main branch on recommendView, without touching the host's filter
            // visibility.
            recommendView.setLoadMore(hasMoreData);
            recommendView.updateBusinessList(
                currentPage == 1,
                resp.getBusinessList()
            );
            if (recommendView.isLoadMore()) {
                // 准备获取下一页
                ++currentPage;
                if (refreshLayout != null) refreshLayout.finishLoadMore(true);
                noMoreView.setVisibility(View.GONE);
            } else {
                // 没有下一页数据
                if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 商品加载失败
     */
    private void loadMoreFailed()
    {
        // Used only by onLoadFailed, so the failed main request leaves the main list with a null
        // list before recommendView is shown.
        if (refreshLayout != null) refreshLayout.finishLoadMore(false);
        switch (mallListTabType) {
            case 1:
                mallListView.refreshInStoreOffersList(
                    currentPage == 1,
                    null
                );
                break;
            case 2:
                mallListView.refreshHomeDeliveryList(
                    currentPage == 1,
                    null
                );
                break;
            case 3:
                mallListView.refreshBusinessList(
                    currentPage == 1,
                    null
                );
                break;
        }
    }

    /**
     * Called when a default request fails; currentPage is left as it was, so a later loadMore asks
     * for the same recommend page again.
     */
    private void loadMoreRecommendFailed()
    {
        if (refreshLayout != null) refreshLayout.finishLoadMore(false);
        switch (mallListTabType) {
            case 1:
                recommendView.updateInStoreOffersList(
                    currentPage == 1,
                    null
                );
                break;
            case 2:
                recommendView.updateHomeDeliveryList(
                    currentPage == 1,
                    null
                );
                break;
            case 3:
                recommendView.updateBusinessList(
                    currentPage == 1,
                    null
                );
                break;
        }
    }

    /**
     * Only stores the params, which take effect on the next request; the assign and store variants
     * do the same, while applyCommodityParams and the AndRefresh setters also reset paging and
     * reload.
     */
    public void setCommodityParams(MallCommodityParams params)
    {
        this.commodityParams = params;
    }

    /**
     * Only stores the params; the next business request reads them, and assignStoreParams does the
     * same.
     */
    public void setStoreParams(MallStoreParams params)
    {
        this.storeParams = params;
    }

    public void assignCommodityParams(MallCommodityParams params)
    {
        this.commodityParams = params;
    }

    public void assignStoreParams(MallStoreParams params)
    {
        this.storeParams = params;
    }

    /**
     * 按筛选条件请求商品列表（type 4）
     */
    private void requestSortedCommodities()
    {
        // Type 4 request that sends the city flag and brands from the params and always sends an
        // empty features value.
        userId = LocationStorage.getLatitudeText(context);
        accessToken = LocationStorage.getLongitudeText(context);
        mallApi.getCommodityPage(
            currentPage,
            userId,
            accessToken,
            4,
            commodityParams == null ? "" : commodityParams.getAreaId(),
            commodityParams == null ? "" : commodityParams.getOrderby(),
            commodityParams != null && commodityParams.isCityBuy(),
            commodityParams == null ? "" : commodityParams.getTypeId(),
            commodityParams == null ? "" : commodityParams.getServiceDiscounts(),
            "", // features
            commodityParams == null ? "" : commodityParams.getPrices(),
            commodityParams == null ? "" : commodityParams.getBrands(),
            commodityParams == null ? "" : commodityParams.getKeyword(),
            new ResultCallback<PageMallListCommodityResp, ApiError>() {
                @Override
                public void onSuccess(PageMallListCommodityResp resp)
                {
                    if (resp == null) {
                        onLoadFailed();
                        return;
                    }
                    // A missing page info or a negative total falls back; unlike the type 3
                    // request, a total of zero still shows the main list.
                    PageInfoResp pageInfo = resp.getPageInfo();
                    // 判断从服务器请求的数据是否为空
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        // 数据为空，显示默认推荐
                        onLoadFailed();
                    // 数据不为空，显示返回结果
                    } else {
                        showingMainList = true;
                        handleCommodityResult(resp);
                    }
                }

                @Override
                public void onFail(ApiError error)
                {
                    onLoadFailed();
                }
            }
        );
    }

    /**
     * 按筛选条件请求商品列表（type 3）
     */
    private void requestFeaturedCommodities()
    {
        // Type 3 request that sends features from the params but always sends false for the city
        // flag and an empty brands value.
        userId = LocationStorage.getLatitudeText(context);
        accessToken = LocationStorage.getLongitudeText(context);
        mallApi.getCommodityPage(
            currentPage,
            userId,
            accessToken,
            3,
            commodityParams == null ? "" : commodityParams.getAreaId(),
            commodityParams == null ? "" : commodityParams.getOrderby(),
            false,
            commodityParams == null ? "" : commodityParams.getTypeId(),
            commodityParams == null ? "" : commodityParams.getServiceDiscounts(),
            commodityParams == null ? "" : commodityParams.getFeatures(),
            commodityParams == null ? "" : commodityParams.getPrices(),
            "",
            commodityParams == null ? "" : commodityParams.getKeyword(),
            new ResultCallback<PageMallListCommodityResp, ApiError>() {
                @Override
                public void onSuccess(PageMallListCommodityResp resp)
                {
                    if (resp == null) {
                        onLoadFailed();
                        return;
                    }
                    // Here a total of zero also counts as empty, matching the cached tab 1 check
                    // in reloadData.
                    PageInfoResp pageInfo = resp.getPageInfo();
                    // 判断从服务器请求的数据是否为空
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        // 数据为空，显示默认推荐
                        onLoadFailed();
                        // 数据不为空，显示返回结果
                    } else {
                        showingMainList = true;
                        handleCommodityResult(resp);
                    }
                }

                @Override
                public void onFail(ApiError error)
                {
                    onLoadFailed();
                }
            }
        );
    }

    /**
     * 默认商家推荐列表分页
     */
    private void requestDefaultBusinesses()
    {
        userId = LocationStorage.getLatitudeText(context);
        accessToken = LocationStorage.getLongitudeText(context);
        // Every filter is empty and the city flag false. Callers set showingMainList to false
        // first, so handleBusinessResult renders into recommendView and ignores a null response.
        mallApi.getBusinessPage(
            currentPage, userId, accessToken,
            "",
            "",
            false,
            "",
            "",
            "",
            "",
            new ResultCallback<PageMallListBusinessResp, ApiError>() {
                @Override
                public void onSuccess(PageMallListBusinessResp resp)
                {
                    handleBusinessResult(resp);
                }

                @Override
                public void onFail(ApiError error)
                {
                    loadMoreRecommendFailed();
                }
            }
        );
    }

    /**
     * 默认推荐商品列表分页（type 3）
     */
    private void requestDefaultFeaturedCommodities()
    {
        userId = LocationStorage.getLatitudeText(context);
        accessToken = LocationStorage.getLongitudeText(context);
        // Type 3 request with every filter empty; as with the other default requests,
        // showingMainList is already false when it runs.
        mallApi.getCommodityPage(
            currentPage,
            userId,
            accessToken,
            3,
            "", // areaId
            "", // orderBy
            false, // inCity
            "", // typeId
            "", // serviceDiscounts
            "", // features
            "", // prices
            "", // brands
            "", // keyword
            new ResultCallback<PageMallListCommodityResp, ApiError>() {
                @Override
                public void onSuccess(PageMallListCommodityResp resp)
                {
                    handleCommodityResult(resp);
                }

                @Override
                public void onFail(ApiError error)
                {
                    loadMoreRecommendFailed();
                }
            }
        );
    }

    /**
     * 默认推荐商品列表分页（type 4）
     */
    private void requestDefaultCommodities()
    {
        userId = LocationStorage.getLatitudeText(context);
        accessToken = LocationStorage.getLongitudeText(context);
        // Unfiltered type 4 list used as the tab 2 fallback. loadMore also uses it when paging the
        // recommend list.
        mallApi.getCommodityPage(
            currentPage,
            userId,
            accessToken,
            4,
            "", // areaId
            "", // orderBy
            false, // inCity
            "", // typeId
            "", // serviceDiscounts
            "", // features
            "", // prices
            "", // brands
            "", // keyword
            new ResultCallback<PageMallListCommodityResp, ApiError>() {
                @Override
                public void onSuccess(PageMallListCommodityResp resp)
                {
                    handleCommodityResult(resp);
                }

                @Override
                public void onFail(ApiError error)
                {
                    loadMoreRecommendFailed();
                }
            }
        );
    }

    /**
     * 创建列表实例
     */
    public static MallListTabFragment newInstance(int mallListTabType, boolean ifRefresh, String categoryId)
    {
        // Only the tab type and the ifRefresh flag are read back, in onCreate, and the keys must
        // match the ones used there.
        MallListTabFragment tabFragment = new MallListTabFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("MallListTabFragment.mallListTabType", mallListTabType);
        bundle.putBoolean("MallListTabFragment.isFirstPage", ifRefresh);
        bundle.putString("MallListTabFragment.categoryId", categoryId);
        tabFragment.setArguments(bundle);

        return tabFragment;
    }

    /**
     * 处理商品分页返回数据
     */
    private void handleCommodityResult(PageMallListCommodityResp resp)
    {
        if (resp == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Same paging arithmetic as handleBusinessResult: page 1 of 4 sets hasMore true and leaves
        // currentPage at 2 for the next request.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (showingMainList) {
            // 显示返回数据
            recommendView.setVisibility(View.GONE);
            mallListView.setLoadMore(hasMore);
            // The switch handles tab types 1 and 2 only.
            switch (mallListTabType) {
                case 1:
                    mallListView.refreshInStoreOffersList(currentPage == 1, resp.getCommodityList());
                    break;
                case 2:
                    mallListView.refreshHomeDeliveryList(currentPage == 1, resp.getCommodityList());
                    break;
            }
            // Reads back the flag set from hasMore; the counter advances only while more pages
            // remain.
            if (mallListView.isLoadMore()) {
                // 准备获取下一页数据
                ++currentPage;
                if (refreshLayout != null) refreshLayout.finishLoadMore(true);
                noMoreView.setVisibility(View.GONE);
            } else {
                // 没有下一页，加载完最后一页数据
                if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
                noMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示推荐数据，[请求默认推荐数据]的情况
            recommendView.setVisibility(View.VISIBLE);
            // The recommend branch uses the same first-page check and counter step, but on
            // recommendView.
            recommendView.setLoadMore(hasMore);
            switch (mallListTabType) {
                case 1:
                    recommendView.updateInStoreOffersList(
                        currentPage == 1,
                        resp.getCommodityList()
                    );
                    break;
                case 2:
                    recommendView.updateHomeDeliveryList(
                        currentPage == 1,
                        resp.getCommodityList()
                    );
                    break;
            }
            if (recommendView.isLoadMore()) {
                // 准备获取下一页数据
                ++currentPage;
                if (refreshLayout != null) refreshLayout.finishLoadMore(true);
                noMoreView.setVisibility(View.GONE);
            } else {
                // 没有下一页，加载完最后一页数据
                if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化界面
     */
    private void bindViews(View view)
    {
        // The lookups need these ids in the inflated layout; the footer stays hidden until a last
        // page is reached.
        noMoreView = view.findViewById(ViewIds.noMoreText);
        noMoreView.setVisibility(View.GONE);
        mallListView = (MallListView) findView(view, ViewIds.mallListView);
        // Both views are told the tab type and their owning fragment before any data reaches them.
        mallListView.setMallListTabType(mallListTabType);
        mallListView.setPossessFragment(this);
        recommendView = (MallListRecommendView) findView(view, ViewIds.mallListRecommendView);
        recommendView.setMallListTabType(mallListTabType);
        recommendView.setPossessFragment(this);
    }

    /**
     * 收到预加载缓存商家数据
     */
    public void setCachedBusinessResp(PageMallListBusinessResp cachedBusinessResp)
    {
        this.cachedBusinessResp = cachedBusinessResp;
    }

    /**
     * 收到预加载缓存推荐数据
     */
    public void setCachedRecommendResp(PageMallListCommodityResp cachedRecommendResp)
    {
        this.cachedRecommendResp = cachedRecommendResp;
    }

    /**
     * 收到预加载缓存商品数据
     */
    public void setCachedCommodityResp(PageMallListCommodityResp cachedCommodityResp)
    {
        this.cachedCommodityResp = cachedCommodityResp;
    }

    public void setPreloaded(boolean preloaded)
    {
        this.preloaded = preloaded;
    }

    /**
     * 初始化变量
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        // Taken from getContext at creation, so it is valid only once the fragment is attached.
        context = getContext();
        mallApi = new MallApiRepository(context);
        Bundle args = getArguments();
        // Missing arguments give tab type 1 and isFirstPage false.
        mallListTabType = args == null ? 1 : args.getInt("MallListTabFragment.mallListTabType", 1);
        isFirstPage = args != null && args.getBoolean("MallListTabFragment.isFirstPage", false);
    }

    /**
     * 初始化布局
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param  container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return 返回Fragment组装的布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates with the context stored in onCreate; attachToRoot is false because the fragment
        // manager adds the returned view.
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentMallListTab, container, false);
    }

    /**
     * View已经初始化完毕
     * @param view The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     * saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the main list early so its loading indicator shows as soon as the view exists.
        if (isFirstPage) {
            mallListView = (MallListView) findView(view, ViewIds.mallListView);
            mallListView.setLoadingVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReloadView()
    {
        // Texts come from the stored site config; when none is stored the views keep their current
        // texts.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        // Needs bound views, so it may only run after bindViews.
        mallListView.updateSiteConfig(siteConfig);
        recommendView.applyTextConfig(siteConfig);
        noMoreView.setText(siteConfig.getTextNoMore());
    }

    @Override
    protected void onReloadData()
    {
        loadConfigAndData();
    }

    @Override
    public void setupView(View view)
    {
        bindViews(view);
        // A cached response lets reloadData render at once, so the spinner is hidden; the caches
        // must be set before setupView for this to apply.
        if (cachedCommodityResp != null
                || cachedRecommendResp != null
                || cachedBusinessResp != null) {
            mallListView.setLoadingVisibility(View.GONE);
        } else {
            mallListView.setLoadingVisibility(View.VISIBLE);
        }
        // Texts are applied before the data load so the first rendered page already uses them.
        onReloadView();
        onReloadData();
    }

    public void storeCommodityParams(MallCommodityParams params)
    {
        this.commodityParams = params;
    }

    public boolean canLoadMore()
    {
        // Reports the load-more flag of the view now on screen; a view that is not yet bound
        // counts as no more data.
        if (showingMainList) {
            return mallListView != null && mallListView.isLoadMore();
        } else {
            return recommendView != null && recommendView.isLoadMore();
        }
    }

    public void resetListViews()
    {
        if (noMoreView != null) noMoreView.setVisibility(View.GONE);
        // Hides the footer and puts both views into their loading state without changing paging or
        // cached data.
        if (mallListView != null) mallListView.showLoading();
        if (recommendView != null) recommendView.showLoading();
    }

    public void setListFullScreen(boolean fullScreen)
    {
        ViewGroup.LayoutParams layoutParams = mallListView.getLayoutParams();
        // Full screen uses MATCH_PARENT, otherwise 350 dp converted to pixels through DensityUtil.
        layoutParams.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dp2px(context, 350.0F);
        mallListView.setLayoutParams(layoutParams);
    }

    public void applyCommodityParams(MallCommodityParams params)
    {
        this.commodityParams = params;
        // Stores the params, then resets paging and reloads config and data.
        resetAndRefresh();
    }

    public void setStoreParamsAndRefresh(MallStoreParams params)
    {
        this.storeParams = params;
        // Same as applyCommodityParams but for the business filters.
        resetAndRefresh();
    }

    public void setCommodityParamsAndRefresh(MallCommodityParams params)
    {
        this.commodityParams = params;
        resetAndRefresh();
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout)
    {
        // May stay unset; every use here checks for null, so without it only the list views and
        // footer are updated.
        this.refreshLayout = refreshLayout;
    }
}
