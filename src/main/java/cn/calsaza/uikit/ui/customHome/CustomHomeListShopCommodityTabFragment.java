/*
 * Shows one tab of shop commodities inside a custom home list, laid out as a two-column grid (list
 * type 2) or a two-column staggered grid (list type 4), with pages fetched from
 * HomeDataRepository. newInstance parks its arguments in ValueCache keyed by tab position, and
 * onCreate takes them back. setupView builds the adapter and layout, pushes the site text config
 * and starts refresh. Scrolling near the end, or requestMore on infinite lists, goes through
 * loadMore to requestCommodities, whose callback hands each page to appendCommodities or
 * handleEmptyLoad. The adapter's page and loading flag, together with preloadPosition, loadedCount
 * and requesting, form the paging state that refresh resets.
 */
package cn.calsaza.uikit.ui.customHome;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback2.ResultCallback;
import app.common.LinkHandler;
import app.common.ValueCache;
import app.data.remote.HomeDataRepository;
import app.loadmore.LoadMoreCallback;
import resource.ColorRes;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListCommodityConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.MallCommodityItemResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMallCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridShopCommodityAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixGridLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoadMoreCallback through requestMore and canLoadMore, both of which read the
 * adapter's loading flag.
 */
public class CustomHomeListShopCommodityTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {

    private Context context;

    /**
     * The next two fields may be null when ValueCache had no entry, so every read of
     * listDataConfig is null-checked.
     */
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    private int childIndex;

    private boolean tabIsDefault; // 是否是默认选中tab
    private int tabType = 1; // tab的类型
    private boolean isLastWidget; //该list是否是最后一个widget

    private HomeDataRepository repository;

    private StaggeredGridLayoutManager staggeredLayoutManager; // 瀑布流布局
    private CHomeListStaggeredGridShopCommodityAdapter adapter;

    private GridLayoutManager gridLayoutManager;

    private LoadingFooter loadingFooter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last visible position that already triggered a preload, so the scroll listeners fire
     * loadMore once per position. refresh sets it back to 0.
     */
    private int preloadPosition = 0;
    /**
     * Cleared by both request callbacks. refresh clears the adapter's items only while this is
     * false.
     */
    private boolean loading = false;
    /*请求数据请求中*/
    private boolean requesting = false;

    /**
     * Chooses the request size in requestCommodities and the hasMore rule in appendCommodities.
     * requestMore does nothing unless this is set.
     */
    private boolean infiniteLoad = false;// 是否开启了无限加载
    /**
     * For a finite last widget this caps how many items are kept. For a widget that is not last,
     * it is the size of its single request.
     */
    private int totalCount = 20; //最后一个list默认加载20条
    /**
     * Request size for an infinite last widget, and the preload threshold: the scroll listeners
     * preload once the last visible position is within pageSize / 2 of the end.
     */
    private int pageSize; //每页加载数量
    /**
     * Counts items kept so far for a finite last widget. refresh resets it to 0.
     */
    private int loadedCount = 0;//已加载数量

    boolean showGridAd = false;
    /**
     * True only when loading is finite and the list's more info is marked shown. appendCommodities
     * then adds a "more" entry once loading ends.
     */
    private boolean showMoreInfo;

    /**
     * Only the position goes into the Bundle. The objects are stored in ValueCache under keys such
     * as "CustomHomeListShopCommodityTabFragment.listInfo.2", so two instances created with the
     * same position overwrite each other's entries before onCreate reads them.
     */
    public static CustomHomeListShopCommodityTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        CustomHomeListShopCommodityTabFragment fragment = new CustomHomeListShopCommodityTabFragment();
        Bundle args = new Bundle();
        args.putInt("CustomHomeListShopCommodityTabFragment.position", position);
        fragment.setArguments(args);

        ValueCache.getInstance().put("CustomHomeListShopCommodityTabFragment.listInfo" + "." + position, listInfo);
        ValueCache.getInstance().put("CustomHomeListShopCommodityTabFragment.listDataConfig" + "." + position, listDataConfig);
        ValueCache.getInstance().put("CustomHomeListShopCommodityTabFragment.childIndex" + "." + position, childIndex);
        ValueCache.getInstance().put("CustomHomeListShopCommodityTabFragment.tabType" + "." + position, tabType);
        ValueCache.getInstance().put("CustomHomeListShopCommodityTabFragment.tabIsDefault" + "." + position, tabIsDefault);
        ValueCache.getInstance().put("CustomHomeListShopCommodityTabFragment.isLastWidget" + "." + position, isLastWidget);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once here and reused later by createBinding, Glide in onDestroy and
        // onLowMemory, and the layout builders.
        context = getContext();
        repository = new HomeDataRepository(context);

        Bundle args = getArguments();
        // A missing Bundle or key falls back to position 0, which selects the ValueCache entries
        // stored for position 0.
        int position = args == null ? 0 : args.getInt("CustomHomeListShopCommodityTabFragment.position", 0);
        // Each value is read back under the key newInstance used. Absent entries give null
        // configs, childIndex -1, tabType 1 and false for both booleans.
        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListShopCommodityTabFragment.listInfo" + "." + position, null);
        listDataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListShopCommodityTabFragment.listDataConfig" + "." + position, null);
        childIndex = (Integer) ValueCache.getInstance().takeOrDefault("CustomHomeListShopCommodityTabFragment.childIndex" + "." + position, -1);
        tabType = (Integer) ValueCache.getInstance().takeOrDefault("CustomHomeListShopCommodityTabFragment.tabType" + "." + position, 1);
        tabIsDefault = (Boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListShopCommodityTabFragment.tabIsDefault" + "." + position, false);
        isLastWidget = (Boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListShopCommodityTabFragment.isLastWidget" + "." + position, false);

        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        // An infinite list never shows the "more" entry, whatever moreInfo says.
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        /*最后一个widget，显示更多或显示没有更多*/
        showMoreInfo = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        /* 最后一个widget默认加载20条 */
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
        // Without a config the tab uses 20 as the total and 16 per page.
        pageSize = listDataConfig == null ? 16 : listDataConfig.getPageSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory image cache and then lets the adapter release what it holds.
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Recycling ads are paused here and resumed in onResume, but only once setupView has
            // created the adapter.
            adapter.pauseRecycleAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumeRecycleAd();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is only built here for the default tab, and never for tab type 3. Other tabs
        // must call setupView themselves.
        if (tabIsDefault && tabType != 3) {
            setupView(view);
        }
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates from the context captured in onCreate rather than from the inflater passed in.
        // The view is not attached to the container here.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container,false);
    }

    @Override
    protected void onReloadView() {
        // Only pushes the stored site text config to the adapter, and does nothing if no config is
        // stored.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        if (adapter != null) {
            adapter.setTextSiteConfig(siteConfig);
        }
    }

    @Override
    protected void onReloadData() {
        // Reloading always restarts from the first page through refresh.
        if (gridAdPending) {
            hideGridAd();
        }
        refresh();
    }

    boolean gridAdPending = false;

    @Override
    public void setupView(View view) {
        // Order matters here: applyConfig creates the adapter, which onReloadView configures and
        // which requestCommodities uses without a null check.
        if (getBinding() == null) {
            return;
        }
        applyConfig();
        onReloadView();
        onReloadData();
    }

    private void applyConfig() {
        final boolean isCardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        // Card style takes the card background color, otherwise the plain background color. An
        // empty value falls back to createSolidDrawable with zero arguments and the same corner
        // radius.
        String tabBg = isCardStyle ? listDataConfig == null ? null : listDataConfig.getCardBgColor() : listDataConfig == null ? null : listDataConfig.getBgColor();
        float radius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(tabBg)) {
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, tabBg, 0, "", radius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0, 0, radius));
        }

        // With no config the type is 3, which neither case in applyListLayout handles, so no
        // layout manager or decorations are set for it.
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float listDivider = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float listPadding = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();

        applyListLayout(listType, listDivider, listPadding, marginTop);

        CustomHomeListCommodityConfigResp commodityConfig = listDataConfig == null ? null : listDataConfig.getCommodityConfig();
        // applyConfig resets the pending flag on every rebuild, so a stale value cannot make
        // onReloadData call hideGridAd.
        gridAdPending = false;
        showGridAd = commodityConfig != null && commodityConfig.isShowGridAdList();

        // 如果有配置广告列表 设置AdapterList
        adapter = new CHomeListStaggeredGridShopCommodityAdapter(context, listInfo, listDataConfig, commodityConfig);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setFullSpan(listType == 4);
        adapter.setOnItemListener((position, type, item) -> onAdItemClick(position, type, item));

        if (showGridAd) {
            // Banners are set only when the commodity config turns on the grid ad list.
            adapter.setBanners(commodityConfig == null ? null : commodityConfig.getGridAdList());
        }
    }

    private void onAdItemClick(int position, int type, Object item) {
        // In home preview mode a tap only shows the preview hint. This cast requires the host
        // activity to be a BaseActivity.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (item == null) {
            return;
        }
        // The adapter reports type 1 for the more-info entry, 2 for a commodity and 3 for a
        // recycling ad. The item must be of the matching class, and any other type is ignored.
        switch (type) {
            case 1:
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) item;
                LinkHandler.handleFragmentHomeLink(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            case 2:
                MallCommodityItemResp commodity = (MallCommodityItemResp) item;
                openUrl(commodity.getUrl());
                break;
            case 3:
                RecycleAd recycleAd = (RecycleAd) item;
                LinkHandler.handleFragmentHomeLink(this, recycleAd.getLinkInfo(), recycleAd.getLink());
                break;
        }
    }

    private void hideGridAd() {
    }

    private void applyListLayout(int listType, float listDivider, float listPadding, float marginTop) {
        // Existing decorations are cleared first so a rebuild does not stack dividers.
        removeItemDecorations();
        switch (listType) {
            case 4: // 瀑布流
                staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, GridLayoutManager.VERTICAL);
                getBinding().recyclerView.setLayoutManager(staggeredLayoutManager);

                // Each side is padded by the horizontal margin minus half the divider, converted
                // from dp. For example, a margin of 12 and a divider of 8 give 12 - 4 = 8 dp.
                getBinding().recyclerView.setPaddingRelative(DensityUtil.dp2px(context, listPadding - listDivider / 2), 0, DensityUtil.dp2px(context, listPadding - listDivider / 2), 0);

                // Dividers between columns use the full divider width and the edge strokes use
                // half of it. The row decoration below takes this one through verticalDivider, has
                // zero-width row gaps, and uses marginTop as its edge stroke.
                final VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, listDivider))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, listDivider / 2))
                        .showLastDivider(true).build();
                getBinding().recyclerView.addItemDecoration(verticalDecoration);
                getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                                .verticalDivider(verticalDecoration)
                                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, 0))
                                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, marginTop))
                                .showLastDivider(false).build());

                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Staggered grids report one last visible position per span, and the last
                        // entry of that array is used. For example, with 40 items and pageSize 16
                        // the threshold is 40 - 8 = 32, so position 32 or beyond triggers
                        // loadMore.
                        int lastVisibleItem[] = staggeredLayoutManager.findLastVisibleItemPositions(null);
                        if (lastVisibleItem == null) {
                            return;
                        }
                        int last = lastVisibleItem[lastVisibleItem.length - 1];
                        if (preloadPosition != last && last >= adapter.getItemCount() - pageSize / 2f) {
                            preloadPosition = last;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            loadMore();
                        }
                    }
                });
                break;
            case 2: // 2列
                // The plain grid sets no padding. The horizontal margin is drawn as the vertical
                // decoration's edge stroke instead.
                gridLayoutManager = new FixGridLayoutManager(context, 2);
                getBinding().recyclerView.setLayoutManager(gridLayoutManager);

                final VerticalDividerItemDecoration verticalDecoration2 = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, listDivider))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, listPadding))
                        .showLastDivider(true).build();
                getBinding().recyclerView.addItemDecoration(verticalDecoration2);
                getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                                .verticalDivider(verticalDecoration2)
                                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, 0))
                                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, marginTop))
                                .showLastDivider(false).build());

                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // A negative position means nothing is visible yet, so no preload check is
                        // made.
                        int last = gridLayoutManager.findLastVisibleItemPosition();
                        if (last < 0) {
                            return;
                        }
                        if (preloadPosition != last && last >= adapter.getItemCount() - pageSize / 2f) {
                            preloadPosition = last;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            loadMore();
                        }
                    }
                });
                break;
        }
    }

    private void removeItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        // Decorations are removed from the highest index down, so each remaining index stays valid
        // while the loop runs.
        for (int i = count - 1; i >= 0; i--) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Probes for emptiness with a one-item request for page 1. The callback gets true on failure,
     * a null response, a total of zero or an empty list, and false when at least one item exists.
     * With needCheck false it answers false without any request.
     */
    public static void checkEmptyCommodities(@NonNull HomeDataRepository repository, CustomHomeListDataConfigResp listDataConfig, boolean needCheck, @NonNull ResultCallback<Boolean> callback) {
        if (!needCheck) {
            callback.onResult(false);
            return;
        }
        repository.loadShopCommodityList(1, 1, listDataConfig, new app.callback.ResultCallback<PageMallCommodityResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                callback.onResult(true);
            }

            @Override
            public void onSuccess(PageMallCommodityResp response) {
                if (response == null) {
                    callback.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = response.getPageInfo();
                if (pageInfo != null && pageInfo.getTotalCount() > 0) {
                    if (response.getPageCommodityList() == null || response.getPageCommodityList().isEmpty()) {
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                } else {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Called on failure or an empty page. It finishes the load-more as unsuccessful while leaving
     * no-more-data off. On page 1 it replaces the items with null and hides the footer; on later
     * pages it appends null.
     */
    private void handleEmptyLoad() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.replaceCommodities(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.appendCommodities(null);
            }
        }
    }
    private void appendCommodities(PageMallCommodityResp response) {
        if (response == null) {
            return;
        }
        PageInfoResp pageInfo = response.getPageInfo();
        // The page comes from the response when it has page info, else from the adapter, else
        // defaults to 1.
        int page = pageInfo == null ? (adapter == null ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        List<MallCommodityItemResp> commodities = new ArrayList<>();
        boolean hasMore = false;
        if (infiniteLoad) { // 无限加载
            // Infinite loading continues while the current page is below the total page count, so
            // page 2 of 5 keeps going and page 5 of 5 stops. The list is non-null here because
            // requestCommodities only calls this method with a non-empty list.
            hasMore = pageInfo != null && page < pageInfo.getTotalPage();
            commodities.addAll(response.getPageCommodityList());
        } else {
            if (isLastWidget) {
                // A finite last widget fetches 16 items per page. While more than 16 remain and a
                // full page arrives, the whole page is kept and 16 are counted. Otherwise the page
                // is trimmed to what remains and loading stops. For example, with totalCount 20
                // the first page keeps 16, the second keeps 4, and loading stops at 20.
                if (totalCount - loadedCount > 4 * 4 && response.getPageCommodityList().size() >= 4 * 4) {
                    commodities.addAll(response.getPageCommodityList());
                    // The page held a full 16 items here.
                    loadedCount += 16;
                    hasMore = true;
                } else {
                    if (response.getPageCommodityList() != null && response.getPageCommodityList().size() > 0) {
                        // Keeps at most what remains of totalCount. For example, with totalCount
                        // 20 and loadedCount 16 at most 4 items are kept.
                        commodities.addAll(response.getPageCommodityList().subList(0, Math.min(response.getPageCommodityList().size(), totalCount - loadedCount)));
                    }
                    loadedCount = totalCount;
                    hasMore = false;
                }
            } else {
                // A finite widget that is not last gets everything in one request, and hasMore
                // stays false, so loading ends after this page.
                commodities.addAll(response.getPageCommodityList());
            }
        }
        if (adapter != null) {
            // The loading flag is set before updateItems. Page 1 replaces the items and later
            // pages append. The isLoading check below then decides whether to advance the page.
            adapter.setLoading(hasMore);
            adapter.updateItems(adapter.getPage() == 1, commodities);
        }
        if (adapter != null && adapter.isLoading()) {
            // The next request asks for page + 1. When loading has ended, the "more" entry takes
            // precedence over the "no more" marker, and the marker is added only for the last
            // widget.
            adapter.setPage(page + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (adapter != null) {
                if (showMoreInfo) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }
    public void requestCommodities() {
        // Only one request runs at a time. Both callbacks clear the flag. The adapter must already
        // exist, which means setupView has run.
        if (requesting) {
            return;
        }
        requesting = true;
        // Request size: an infinite last widget asks for pageSize, a finite last widget asks for
        // 16, and any other widget asks for totalCount at once. For example, a widget that is not
        // last with totalCount 8 requests 8 items.
        repository.loadShopCommodityList(
                adapter.getPage(),
                isLastWidget ? (infiniteLoad ? pageSize : 4 * 4) : totalCount,
                listDataConfig,
                new app.callback.ResultCallback<PageMallCommodityResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                loading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                handleEmptyLoad();
                requesting = false;
            }

            @Override
            public void onSuccess(PageMallCommodityResp response) {
                loading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (response == null) {
                    handleEmptyLoad();
                } else {
                    PageInfoResp pageInfo = response.getPageInfo();
                    // Uses the same emptiness rule as checkEmptyCommodities: a response counts as
                    // filled only when its total count is positive and its list is non-empty.
                    if (pageInfo != null && pageInfo.getTotalCount() > 0) {
                        if (response.getPageCommodityList() == null || response.getPageCommodityList().isEmpty()) {
                            handleEmptyLoad();
                        } else {
                            appendCommodities(response);
                        }
                    } else {
                        handleEmptyLoad();
                    }
                }
                // The flag is cleared only after the page has been handled, so a scroll-triggered
                // loadMore during handling is ignored.
                requesting = false;
            }
        });
    }

    public void loadMore() {
        // With no adapter, or once the adapter stops loading, the footer and refresh layout are
        // marked as having no more data and no request is made.
        if (adapter == null || !adapter.isLoading()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        requestCommodities();
    }

    public void refresh() {
        // Resets the preload marker and the finite cap counter so paging counts from zero again.
        // requestCommodities reads adapter.getPage() after adapter.reset() has run.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            if (!loading) {
                adapter.clearAll();
            }
        }
        requestCommodities();
    }

    /**
     * Both the footer and the refresh layout are supplied by the host and may stay null. Every use
     * of them is null-checked.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void requestMore() {
        if (infiniteLoad) {
            loadMore();
        }
    }

    @Override
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoading();
    }
}
