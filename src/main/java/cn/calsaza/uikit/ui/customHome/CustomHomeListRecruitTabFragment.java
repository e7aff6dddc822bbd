/*
 * Shows a paged list of recruitment positions loaded through HomeDataRepository, with an optional
 * native express ad placed among them. newInstance parks its arguments in ValueCache under a key
 * ending in the tab position, and onCreate takes them back and derives the paging mode. setupView
 * then builds the adapter, applies the site text config and calls refreshData, which starts
 * requestPositions. Each response goes through appendPositions, which picks infinite, last-widget
 * or fixed mode, then showPositions or appendPage, and finally finishLoadPage sets the next page
 * and the footer state. The loading field stops overlapping requests, while adapter.isLoading()
 * records whether more pages remain.
 */
package cn.calsaza.uikit.ui.customHome;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LinkHandler;
import app.common.ReflectRouter;
import app.common.ValueCache;
import app.data.remote.HomeDataRepository;
import app.loadmore.LoadMoreCallback;
import app.callback2.ResultCallback;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListRecruitAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页 招聘列表
 */
public class CustomHomeListRecruitTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding>
        implements LoadMoreCallback {
    /**
     * Reset to 0 by refreshData, so preloading can fire again from the top of a fresh list.
     */
    private int preloadPosition = 0;// 上一次预加载的位置，防止预加载连续触发

    /**
     * Both are read from ValueCache in onCreate, with defaults -1 and 1. A tabType of 3 stops
     * onViewCreated from calling setupView.
     */
    private int childIndex, tabType = 1;
    private boolean tabIsDefault;
    /**
     * refreshing is set false whenever a request ends, and while it is true refreshData keeps the
     * current items. loading is true only while a requestPositions call is in flight.
     */
    private boolean refreshing = false, loading = false;
    /**
     * True only when infinite load is off and the list's more info is shown. At the end of the
     * list it makes the adapter add a view-more entry instead of a no-more marker.
     */
    private boolean hasMoreLink;
    /**
     * Selects the 16-item batched mode in requestPositions and appendPositions.
     */
    private boolean isLastWidget;

    private LinearLayoutManager layoutManager;
    private CHomeListRecruitAdapter adapter;
    private LoadingFooter loadingFooter;
    /**
     * Created once in loadExpressAd and reused. Each ad load goes through loadAD(1) in
     * finishLoadPage or refreshAdsList.
     */
    private NativeExpressAD expressAd;
    private HomeDataRepository dataSource;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;

    private Context context;

    private String expressAdPositionId;
    /**
     * showExpressAd is recomputed in setupAdapter and needs both the config flag and a non-empty
     * ad position id.
     */
    boolean showExpressAd = false, expressAdLoaded = false;
    private boolean infiniteLoad = false;
    /**
     * Cap on the number of items shown outside infinite mode. onCreate replaces it with the config
     * value, or 20 when there is no config.
     */
    private int totalCount = 20;
    /**
     * Request size in infinite last-widget mode and the basis of the preload threshold. It is 16
     * when there is no config.
     */
    private int pageSize;
    /**
     * Number of items taken so far in last-widget mode. It becomes totalCount once the final batch
     * is shown, and refreshData sets it back to 0.
     */
    private int loadedCount = 0;
    private SmartRefreshLayout refreshLayout;

    @Override
    public boolean canLoadMore() {
        // adapter.isLoading() here means more pages remain, as set through setLoading. It does not
        // mean a request is running.
        return adapter != null && adapter.isLoading();
    }

    /**
     * Replaces the layout manager and sets the RecyclerView's left and right margins from dp
     * values. Each call also adds a further scroll listener.
     */
    private void setupList(int listTypeValue, float dividerWidth, float horizontalMargin, float marginTop) {
        clearItemDecorations();
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        layoutParams.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(layoutParams);

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is visible yet when findLastVisibleItemPosition returns a negative
                // value.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) return;

                // 预加载
                if (preloadPosition != lastPosition && lastPosition >= adapter.getItemCount() - pageSize / 2f) {
                    preloadPosition = lastPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }

    /**
     * Probes page 1 with a page size of 1. The callback gets true when the request fails, returns
     * no page, no page info, a total of zero or an empty list. It gets false when at least one
     * position exists or when no check is needed.
     */
    public static void checkHasPositions(@NonNull HomeDataRepository dataSource, CustomHomeListDataConfigResp listDataConfig, boolean needCheck, @NonNull ResultCallback<Boolean> resultCallback) {
        if (!needCheck) {
            resultCallback.onResult(false);
            return;
        }

        int page = 1, pageSize = 1;
        dataSource.loadRecruitList(page, pageSize, listDataConfig, new app.callback.ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError fail) {
                resultCallback.onResult(true);
            }

            @Override
            public void onSuccess(PageRecruitPositionResp pageData) {
                if (pageData == null) {
                    resultCallback.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = pageData.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                    resultCallback.onResult(true);
                    return;
                }
                if (pageData.getPositionList() == null || pageData.getPositionList().isEmpty()) {
                    resultCallback.onResult(true);
                    return;
                }
                resultCallback.onResult(false);
            }
        });
    }

    /**
     * Returns early when the view binding is gone or the RecyclerView has no decorations.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) return;
        int rvItemDecorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (rvItemDecorationCount <= 0) return;
        for (int i = 0; i < rvItemDecorationCount; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Runs on failure or an empty response and does not advance the adapter page. On page 1 the
     * list is emptied and the footer hidden; on later pages an empty append keeps the items
     * already shown. finishLoadMore(false) marks the load-more attempt as unsuccessful.
     */
    private void resetLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.replaceItems(null);
                if (loadingFooter != null)
                    loadingFooter.setVisibility(View.GONE);
            } else adapter.appendItems(null);
        }
    }

    private void appendPositions(PageRecruitPositionResp pageData) {
        if (null == pageData) return;

        PageInfoResp pageInfo = pageData.getPageInfo();
        // Prefers the server's current page, then the adapter's page, then 1.
        int page = (null == pageInfo) ? (adapter == null ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        List<RecruitPositionResp> requestItems = new ArrayList<>();
        int requestSize;

        // 无限加载模式
        if (infiniteLoad) {
            // More pages remain while the current page is below the total page count. For example,
            // page 2 of 5 gives true.
            boolean isLoading = (null != pageInfo) && (page < pageInfo.getTotalPage());
            requestItems.addAll(pageData.getPositionList());
            appendPage(isLoading, page, requestItems);
            return;
        }

        // 最后一个组件时
        if (isLastWidget) {
            // Works in batches of 16 up to totalCount. With totalCount 40, the first batch sets
            // loadedCount to 16 and the second to 32. On the third only 8 remain, so at most 8
            // items are kept, loadedCount becomes 40 and loading stops.
            int pageStart = loadedCount;
            boolean isLoading;
            // requestPositions only calls this method with a non-empty position list, so size() is
            // reached with a list present.
            if ((totalCount - loadedCount) > 16 && pageData.getPositionList().size() >= 16) {
                isLoading = true;
                requestSize = 16;
                requestItems.addAll(pageData.getPositionList());
                loadedCount += requestSize;
            } else {
                isLoading = false;
                requestSize = pageData.getPositionList() == null ? 0 : pageData.getPositionList().size();
                if (requestSize > 0) {
                    requestSize = Math.min(requestSize, totalCount - loadedCount);
                    requestItems.addAll(pageData.getPositionList().subList(0, requestSize));
                }
                loadedCount = totalCount;
            }
            // The ad goes after half of min(totalCount, server total), counted from the start of
            // this batch. With totalCount 40 and 100 on the server, size is 20. Batch one gives
            // 20, more than its 16 items, so no ad is placed. Batch two gives 4, so the ad follows
            // its 4th item. Batch three gives -12, so no ad.
            int size = pageInfo == null ? 0 : ((pageInfo.getTotalCount() >= totalCount) ? totalCount / 2 : pageInfo.getTotalCount() / 2);
            showPositions(true, size - pageStart, isLoading, page, requestItems);
            return;
        }

        // 组件模式 固定
        requestItems.addAll(pageData.getPositionList());
        loadedCount = totalCount;

        requestSize = requestItems.size();
        showPositions(false, requestSize / 2, false, page, requestItems);
    }


    /**
     * Only builds the ad loader and does not request an ad. When an ad loads, its view is
     * attached, and if no more pages remain the end entry is added again.
     */
    private void loadExpressAd() {
        if (!showExpressAd) {
            return;
        }

        if (null == expressAd) {
            expressAd = NativeAdFactory.createAd(context, expressAdPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView view) {
                    if (null != adapter) {
                        adapter.attachExpressAd(view);
                        if (!adapter.isLoading()) {
                            if (hasMoreLink) adapter.addListViewMore();
                            else if (isLastWidget) adapter.addNoMore();
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView view) {
                    if (null != adapter) adapter.detachExpressAd(view);
                }
            });
        }
    }

    private void setupAdapter() {

        // 列表卡片样式
        boolean cardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        String bgColor = null;
        if (cardStyle) bgColor = listDataConfig != null ? listDataConfig.getCardBgColor() : null;
        else bgColor = listDataConfig != null ? listDataConfig.getBgColor() : null;
        float borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().layoutContainer.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", borderRadius));
        } else {
            getBinding().layoutContainer.setBackground(DrawableUtils.createSolidDrawable(context, Color.TRANSPARENT, 0, Color.TRANSPARENT, borderRadius));
        }

        // 列表类型
        int listTypeValue = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();
        setupList(listTypeValue, dividerWidth, horizontalMargin, marginTop);

        // 招聘配置
        CustomHomeListRecruitConfigResp recruitConfig = listDataConfig == null ? null : listDataConfig.getRecruitConfig();
        // The ad position id falls back to an empty string, which keeps showExpressAd false.
        expressAdPositionId = recruitConfig == null ? "" : recruitConfig.getExpressAdPositionId();
        showExpressAd = recruitConfig != null && recruitConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdLoaded = false;

        // A new adapter is built on each call, so its page and items start over with it.
        adapter = new CHomeListRecruitAdapter(context, listInfo, listDataConfig, recruitConfig);

        getBinding().recyclerView.setAdapter(adapter);
        adapter.setFullSpan(listTypeValue == 4);
        // 设置点击事件
        adapter.setOnItemListener((pos, type, obj) -> {
            onItemClick(pos, type, obj);
        });
    }

    /**
     * 点击事件
     */
    private void onItemClick(int pos, int type, Object object) {
        // 是否处于预览模式
        if (null != getActivity() && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }

        if (object == null) return;
        switch (type) {
            // Opens the native position detail when the job module is native, otherwise opens the
            // position's URL.
            case 102: // 招聘点击
                RecruitPositionResp position = (RecruitPositionResp) object;
                // 是否安装模块 并且打开原生
                if (!AppInfoUtils.isModuleNative(context, "job")) {
                    openUrl(position.getUrl());
                } else {
                    ReflectRouter.openRecruitPositionDetail(getActivity(), position.getId(), position.getUrl());
                }
                break;

            // Type 103 carries the more-info entry and goes to its link. Other types are ignored.
            case 103:
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) object;
                LinkHandler.handleFragmentHomeLink(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
        }
    }


    /**
     * 显示招聘列表
     *
     * @param adsPosition <= 0 无广告; > 0 广告在指定位置
     */
    private void showPositions(boolean lastWidgetMode, int adsPosition, boolean isLoading, int page, List<RecruitPositionResp> items) {
        // Splits this page's items around adsPosition so an ad can be requested between the two
        // parts. The first setItems argument is true only on page 1.
        if (adapter != null) {
            adapter.setLoading(isLoading);

            // 无广告
            if (adsPosition <= 0) {
                adapter.setItems(adapter.getPage() == 1, items);
            } else {
                if (lastWidgetMode) {
                    // adsPosition is relative to this page's items; a position beyond them
                    // belongs to a later page.
                    if (adsPosition == items.size()) {
                        // The ad falls right after the last item of this page, so there is no
                        // second part.
                        refreshAdsList(items, null);
                    } else if (adsPosition < items.size()) {
                        refreshAdsList(
                                items.subList(0, adsPosition),
                                items.subList(adsPosition, items.size())
                        );
                    } else {
                        adapter.setItems(adapter.getPage() == 1, items);
                    }
                } else {
                    refreshAdsList(
                            items.subList(0, adsPosition),
                            items.subList(adsPosition, items.size())
                    );
                }
            }
        }

        // loadAd is false because refreshAdsList has already requested any ad for this page.
        finishLoadPage(false, page, 0);
    }

    /**
     * Infinite mode passes loadAd true with the item count, so finishLoadPage may request an ad
     * after each page.
     */
    private void appendPage(boolean isLoading, int page, List<RecruitPositionResp> items) {
        if (adapter != null) {
            adapter.setLoading(isLoading);
            adapter.setItems(adapter.getPage() == 1, items);
        }
        finishLoadPage(true, page, items.size());
    }

    /**
     * 请求招聘岗位
     */
    public void requestPositions() {
        // Stops overlapping requests. Both callbacks clear the flag, and this method needs the
        // adapter that setupAdapter creates.
        if (loading) return;
        loading = true;
        int page = adapter.getPage();
        // Last widget asks for pageSize items in infinite mode or 16 otherwise. Any other widget
        // asks for totalCount in one request.
        int count = isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount;

        dataSource.loadRecruitList(page, count, listDataConfig, new app.callback.ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError fail) {
                refreshing = false;
                if (null != refreshLayout) refreshLayout.finishRefresh();
                resetLoadState();
                loading = false;
            }

            @Override
            public void onSuccess(PageRecruitPositionResp pageData) {
                refreshing = false;
                if (null != refreshLayout) refreshLayout.finishRefresh();

                // A null page, a total of zero or an empty list goes to resetLoadState. Only
                // non-empty results reach appendPositions.
                if (pageData == null) {
                    resetLoadState();
                } else {
                    PageInfoResp pageInfo = pageData.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        resetLoadState();
                    } else if (pageData.getPositionList() == null || pageData.getPositionList().isEmpty()) {
                        resetLoadState();
                    } else {
                        appendPositions(pageData);
                    }
                }
                loading = false;
            }
        });
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), group, false);
    }

    public void loadMore() {
        // Requests only when the adapter says more pages remain. Otherwise the footer and the
        // refresh layout are marked as having no more data.
        if (adapter != null && adapter.isLoading()) {
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
            requestPositions();
        } else {
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void refreshData() {
        // Clears the preload marker and the last-widget count so paging restarts at the first
        // batch.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        if (adapter != null) {
            adapter.reset();
            adapter.releaseAds();
            // While a pull-to-refresh is running the old items stay on screen until new data
            // arrives.
            if (!refreshing) adapter.clearAll();
        }
        requestPositions();
    }

    /**
     * Only the position goes into the Bundle, and the other values are put in ValueCache under
     * keys ending in "." plus that position. onCreate reads them back with the same suffix.
     */
    public static CustomHomeListRecruitTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int type, boolean isDefault, int childIndex, int position, boolean isLastWidget) {
        Bundle bundle = new Bundle();
        bundle.putInt("CustomHomeListRecruitTabFragment.position", position);
        CustomHomeListRecruitTabFragment fragment = new CustomHomeListRecruitTabFragment();
        fragment.setArguments(bundle);
        String key = "." + position;
        ValueCache.getInstance().put("CustomHomeListRecruitTabFragment.listInfo" + key, listInfo);
        ValueCache.getInstance().put("CustomHomeListRecruitTabFragment.listDataConfig" + key, listDataConfig);
        ValueCache.getInstance().put("CustomHomeListRecruitTabFragment.childIndex" + key, childIndex);
        ValueCache.getInstance().put("CustomHomeListRecruitTabFragment.tabType" + key, type);
        ValueCache.getInstance().put("CustomHomeListRecruitTabFragment.tabIsDefault" + key, isDefault);
        ValueCache.getInstance().put("CustomHomeListRecruitTabFragment.isLastWidget" + key, isLastWidget);
        return fragment;
    }

    /**
     * If more pages remain, the adapter page becomes page + 1 and an ad may load when loadAd is
     * set. Otherwise an ad loads only if loadAd is set and at least 5 items came in, so a last
     * infinite page of 3 items gets none. The list then ends with the view-more or no-more entry.
     */
    private void finishLoadPage(boolean loadAd, int page, int requestSize) {
        if (adapter != null && adapter.isLoading()) {
            if (showExpressAd && loadAd && expressAd != null) {
                adapter.refreshAds();
                expressAd.loadAD(1);
            }

            adapter.setPage(page + 1);
            if (null != refreshLayout) refreshLayout.finishLoadMore(true);
            if (null != loadingFooter) loadingFooter.setNoMoreData(false);
        } else {
            if (showExpressAd && loadAd && requestSize >= 5 && expressAd != null && adapter != null) {
                adapter.refreshAds();
                expressAd.loadAD(1);
            }

            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (adapter != null) {
                if (hasMoreLink) adapter.addListViewMore();
                else if (isLastWidget) adapter.addNoMore();
            }
        }
    }

    /**
     * The first part is added, then ads are refreshed and one is requested, then the second part
     * is added. The ad view is attached later, in onAdLoaded.
     */
    private void refreshAdsList(List<RecruitPositionResp> first, List<RecruitPositionResp> second) {
        if (adapter == null) return;

        if (first != null && !first.isEmpty()) {
            adapter.setItems(adapter.getPage() == 1, first);
        }

        if (showExpressAd && expressAd != null) {
            adapter.refreshAds();
            expressAd.loadAD(1);
        }

        if (second != null && !second.isEmpty()) {
            adapter.setItems(false, second);
        }
    }

    @Override
    public void requestMore() {
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }


    /**
     * Package-private, unlike setLoadingFooter.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onReloadData() {
        // Creates the ad loader before refreshData, so finishLoadPage and refreshAdsList have a
        // loader to call.
        if (showExpressAd) loadExpressAd();
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);

        context = getContext();
        dataSource = new HomeDataRepository(context);
        Bundle arguments = getArguments();
        // Without arguments the position is 0, so the cache keys end in ".0".
        int i = arguments == null ? 0 : arguments.getInt("CustomHomeListRecruitTabFragment.position", 0);
        String name = "." + i;

        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListRecruitTabFragment.listInfo" + name, null);
        listDataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListRecruitTabFragment.listDataConfig" + name, null);
        childIndex = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListRecruitTabFragment.childIndex" + name, -1);
        tabType = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListRecruitTabFragment.tabType" + name, 1);
        tabIsDefault = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListRecruitTabFragment.tabIsDefault" + name, false);
        isLastWidget = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListRecruitTabFragment.isLastWidget" + name, false);

        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        // Infinite load turns off the more link, whatever the more info says.
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        hasMoreLink = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
        // Defaults of 20 total and 16 per page apply only when there is no config.
        pageSize = listDataConfig == null ? 16 : listDataConfig.getPageSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache and releases the adapter's ads when the fragment is
        // destroyed.
        Glide.get(context).clearMemory();
        if (adapter != null) adapter.releaseAds();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only default tabs not of type 3 set up their view here. The others are left for a
        // separate call to the public setupView.
        if (!tabIsDefault || tabType == 3) return;
        setupView(view);
    }

    @Override
    protected void onReloadView() {
        // Gives the adapter the current site text config, and does nothing when there is none.
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) return;

        if (null != adapter) adapter.onTextSiteConfigChanged(textSiteConfig);
    }

    @Override
    public void setupView(View view) {
        // The adapter must exist before onReloadData, because requestPositions reads its page.
        if (getBinding() == null) return;
        setupAdapter();
        onReloadView();
        onReloadData();
    }
}
