/*
 * Shows one tab of a configurable home list as a two-column grid or staggered grid of mall
 * commodities, loaded page by page through HomeDataRepository. newInstance passes the list and tab
 * settings through ValueCache under a position key, and onCreate reads them back. setupView then
 * builds the background, layout manager, decorations and adapter, applies the site text config and
 * starts the first load. requestCommodities hands each answer to appendCommodities or
 * handleEmptyResult, which use the config to decide whether another page exists and update the
 * adapter's loading flag and page number and the footer or refresh layout state. Scrolling near
 * the end calls loadMore, which requests the next page only while that flag is set; the static
 * checkCommodityEmpty probe tests for an empty list without a fragment.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridTuanCommodityAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixGridLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.HomeDataRepository;

import java.util.ArrayList;
import java.util.List;

import app.loadmore.LoadMoreCallback;

import res.ColorRes2;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;
import app.common.ValueCache;

import app.callback.ResultCallback;

/**
 * As a LoadMoreCallback it reports through canLoadMore whether another page can be fetched, using
 * the same adapter flag that loadMore checks.
 */
public class CustomHomeListTuanCommodityTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {

    /**
     * Captured in onCreate and reused for the repository, inflation, dp conversion and Glide, so
     * none of these work before onCreate has run.
     */
    private Context context;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    private int childIndex;
    private int tabType = 1;
    private boolean tabIsDefault;
    private boolean isLastWidget;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private CHomeListStaggeredGridTuanCommodityAdapter commodityAdapter;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Last adapter position that triggered a preload; a repeated scroll event at the same position
     * is ignored, and reload sets it back to 0.
     */
    private int preloadPosition = 0;

    /**
     * Read by reload: clearAll is skipped while this is true. Both request callbacks set it back
     * to false.
     */
    private boolean refreshing = false;
    /**
     * Set while a commodity request is in flight so that requestCommodities drops overlapping
     * calls; both callbacks clear it last, so the next page can only be requested after the
     * previous answer.
     */
    private boolean requesting = false;

    private HomeDataRepository commodityService;
    boolean gridAdPending = false;
    boolean showGridAd = false;
    /**
     * When true, paging follows the server's currentPage and totalPage, and onCreate turns the
     * view-more entry off.
     */
    private boolean infiniteLoad = false;
    private boolean showMoreInfo;
    /**
     * Page size from the config (16 without one); it sets the request size for an infinite last
     * widget and the half-page preload threshold.
     */
    private int pageSize;
    /**
     * Cap on commodities for non-infinite lists: a non-last widget asks for this many in one
     * request, and the last widget counts its 16-item pages up to it. The 20 here is overwritten
     * in onCreate.
     */
    private int totalCount = 20;
    /**
     * Commodities counted so far in last-widget paging; grows by 16 per full page and jumps to
     * totalCount on the final page.
     */
    private int loadedCount;

    /**
     * Only the position goes into the argument Bundle; the other values go into the shared
     * ValueCache under keys ending in "." plus the position, so two fragments created with the
     * same position write to the same entries.
     */
    public static CustomHomeListTuanCommodityTabFragment newInstance(CustomHomeListResp listInfo,
                                                                      CustomHomeListDataConfigResp listDataConfig,
                                                                      int tabType, boolean tabIsDefault, int childIndex,
                                                                      int position, boolean isLastWidget){
        CustomHomeListTuanCommodityTabFragment fragment = new CustomHomeListTuanCommodityTabFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("CustomHomeListTuanCommodityTabFragment.position", position);
        fragment.setArguments(bundle);

        String key = "." + position;
        ValueCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.listInfo" + key, listInfo);
        ValueCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.listDataConfig" + key, listDataConfig);
        ValueCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.childIndex" + key, childIndex);
        ValueCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.tabType" + key, tabType);
        ValueCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.tabIsDefault" + key, tabIsDefault);
        ValueCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.isLastWidget" + key, isLastWidget);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        commodityService = new HomeDataRepository(context);
        Bundle bundle = getArguments();
        // A missing Bundle falls back to position 0 and so to the entries stored under the key
        // ending ".0".
        int position = bundle == null ? 0 : bundle.getInt("CustomHomeListTuanCommodityTabFragment.position", 0);
        String key = "." + position;
        // Each value is read with a default matching its cast: null configs, childIndex -1,
        // tabType 1 and false for both flags, so the Integer and Boolean casts below never unbox a
        // null default.
        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListTuanCommodityTabFragment.listInfo" + key, null);
        listDataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListTuanCommodityTabFragment.listDataConfig" + key, null);
        childIndex = (Integer) ValueCache.getInstance().takeOrDefault("CustomHomeListTuanCommodityTabFragment.childIndex" + key, -1);
        tabType = (Integer) ValueCache.getInstance().takeOrDefault("CustomHomeListTuanCommodityTabFragment.tabType" + key, 1);
        tabIsDefault = (Boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListTuanCommodityTabFragment.tabIsDefault" + key, Boolean.FALSE);
        isLastWidget = (Boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListTuanCommodityTabFragment.isLastWidget" + key, Boolean.FALSE);
        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        // The view-more entry is only possible for non-infinite lists whose listInfo carries a
        // MoreInfo marked to show.
        showMoreInfo = !infiniteLoad && moreInfo != null && moreInfo.isShow();

        // Without a config the list shows up to 20 commodities in pages of 16.
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
        pageSize = listDataConfig == null ? 16 : listDataConfig.getPageSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a default tab whose type is not 3 builds its view here; any other tab skips this,
        // so its adapter stays null and no request runs at this point.
        if (tabIsDefault && tabType != 3){
            setupView(view);
        }

    }

    @Override
    public void setupView(View view) {
        // The adapter is created in setupContent, so that call must come first. onReloadView
        // skips a null adapter, and onReloadData starts loading into it.
        setupContent();
        onReloadView();
        onReloadData();
    }

    @Override
    protected void onReloadView() {
        // Without a site config there is nothing to pass to the adapter, so the method returns
        // early.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        if (commodityAdapter != null){
            commodityAdapter.setTextSiteConfig(siteConfig);
        }
    }

    private void setupContent(){
        boolean cardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        // Card style takes the card background colour, otherwise the plain background colour; both
        // are null when there is no config.
        String bgColor = cardStyle ? (listDataConfig != null ? listDataConfig.getCardBgColor() : null) : (listDataConfig != null ? listDataConfig.getBgColor() : null);
        float radius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        // A null or empty colour falls back to a transparent drawable with the same corner radius.
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", radius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, Color.TRANSPARENT, 0, Color.TRANSPARENT, radius));
        }

        // Type 3 is the default without a config. applyLayout handles only 4 (staggered) and 2
        // (grid), so any other value only clears decorations and sets no layout manager or scroll
        // listener.
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();
        applyLayout(listType, dividerWidth, horizontalMargin, marginTop);

        CustomHomeListCommodityConfigResp configResp = listDataConfig == null ? null : listDataConfig.getCommodityConfig();
        // gridAdPending is reset on each setup; showGridAd decides whether the commodity config's
        // grid ad list is passed to the adapter as banners.
        gridAdPending = false;
        showGridAd = configResp != null && configResp.isShowGridAdList();
        // A new adapter replaces any earlier one on every setupContent call, so state held in the
        // adapter is not carried over.
        commodityAdapter = new CHomeListStaggeredGridTuanCommodityAdapter(context, listInfo, listDataConfig, configResp);
        getBinding().recyclerView.setAdapter(commodityAdapter);
        commodityAdapter.setFullSpan(listType == 4);
        commodityAdapter.setItemListener(this::onItemClick);
        if (showGridAd){
            commodityAdapter.setBanners(configResp == null ? null : configResp.getGridAdList());
        }
    }

    private void clearItemDecorations(){
        if (getBinding() == null){
            return;
        }

        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0){
            return;
        }

        // remove from the end so the remaining indices stay valid
        for (int i = count - 1; i >= 0; i--){
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    private void applyLayout(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        // Old decorations are removed first so that calling this again does not stack a second set
        // of dividers.
        clearItemDecorations();

        switch (listType) {
            case 4:
                staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                getBinding().recyclerView.setLayoutManager(staggeredLayoutManager);
                // Padding is the margin minus half a divider, and the edge stroke below is half a
                // divider wide: with horizontalMargin 12 and dividerWidth 8 the padding is 8 dp
                // and the edge stroke 4, and 8 + 4 = 12.
                float dh = horizontalMargin - (dividerWidth / 2);
                getBinding().recyclerView.setPaddingRelative(DensityUtil.dpToPx(context, dh), 0, DensityUtil.dpToPx(context, dh), 0);
                VerticalDividerItemDecoration vDecoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, dividerWidth))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, (dividerWidth / 2)))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(vDecoration);
                // The horizontal decoration is tied to the vertical one and draws no line between
                // rows (width 0); its edge stroke uses marginTop.
                getBinding().recyclerView.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(context)
                                .verticalDivider(vDecoration)
                                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0))
                                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, marginTop))
                                .showLastDivider(false)
                                .build());

                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // One last-visible position comes back per span; the code takes the last
                        // entry, which belongs to the second column and is not necessarily the
                        // larger of the two.
                        int[] lastVisiblePositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
                        if (lastVisiblePositions == null) {
                            return;
                        }

                        int lastResultPosition = lastVisiblePositions[lastVisiblePositions.length - 1];
                        // Without this check, every scroll event at the same end position would
                        // call loadMore again.
                        if (preloadPosition == lastResultPosition) {
                            return;
                        }

                        // Preloading starts within half a page of the end: with pageSize 16 and 40
                        // items the threshold is 40 - 8 = 32, so position 32 or later triggers
                        // loadMore.
                        if (lastResultPosition >= commodityAdapter.getItemCount() - (pageSize / 2f)) {
                            preloadPosition = lastResultPosition;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            loadMore();
                        }
                    }
                });
                break;
            case 2:
                // Plain two-column grid. Unlike type 4 it sets no side padding and uses the full
                // horizontalMargin as the edge stroke.
                gridLayoutManager = new FixGridLayoutManager(context, 2);
                getBinding().recyclerView.setLayoutManager(gridLayoutManager);
                VerticalDividerItemDecoration vDecoration2 = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, dividerWidth))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, horizontalMargin))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(vDecoration2);
                getBinding().recyclerView.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(context)
                                .verticalDivider(vDecoration2)
                                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0))
                                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, marginTop))
                                .showLastDivider(false)
                                .build());
                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Returns -1 (RecyclerView.NO_POSITION) when no item is visible, such as
                        // with an empty list.
                        int position = gridLayoutManager.findLastVisibleItemPosition();
                        if (position < 0){
                            return;
                        }

                        if (preloadPosition == position) {
                            return;
                        }

                        // Same half-page threshold as in the staggered case.
                        if (position >= commodityAdapter.getItemCount() - (pageSize / 2f)) {
                            preloadPosition = position;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            loadMore();
                        }

                    }
                });
                break;
        }
    }


    private void onItemClick(int viewType, int itemType, Object data){
        // In home preview mode every click only shows a hint. The activity is cast to
        // BaseActivity, so the host must be one.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        // itemType decides how data is cast: 1 is the list's MoreInfo, 2 a commodity opened by its
        // URL, 3 a grid ad banner; other values do nothing. A data object of another type throws
        // ClassCastException.
        switch (itemType){
            case 1:
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) data;
                LinkHandler.handleFragmentHomeLink(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            case 2:
                MallCommodityItemResp itemBean = (MallCommodityItemResp) data;
                openUrl(itemBean.getUrl());
                break;
            case 3:
                RecycleAd bannerInfo = (RecycleAd) data;
                LinkHandler.handleFragmentHomeLink(this, bannerInfo.getLinkInfo(), bannerInfo.getLink());
                break;
        }
    }

    public void requestCommodities() {
        // A call made while a request is in flight is dropped, not queued.
        if (requesting){
            return;
        }
        requesting = true;
        // Asks for the adapter's current page. A non-last widget fetches totalCount in one request
        // (20 by default). The last widget fetches pageSize per page when infinite, otherwise 16,
        // which appendCommodities counts against totalCount.
        commodityService.loadTuanCommodityList(
                commodityAdapter.getPage(),
                isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount,
                listDataConfig,
                new ResultCallback<PageMallCommodityResp, ApiError>() {
                    @Override
                    public void onFail(ApiError err) {
                        // 刷新请求失败
                        refreshing = false;
                        if (refreshLayout != null){
                            refreshLayout.finishRefresh();
                        }
                        handleEmptyResult();
                        requesting = false;
                    }

                    @Override
                    public void onSuccess(PageMallCommodityResp pageCommodityResp) {
                        refreshing = false;
                        if (refreshLayout != null){
                            refreshLayout.finishRefresh();
                        }
                        // Three cases count as empty: no response, missing page info or a total of
                        // zero or less, and a missing or empty list. Only a non-empty list reaches
                        // appendCommodities.
                        if (pageCommodityResp == null) {
                            handleEmptyResult();
                        } else {
                            PageInfoResp pageInfo = pageCommodityResp.getPageInfo();
                            if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                                handleEmptyResult();
                            } else {
                                if (pageCommodityResp.getPageCommodityList() == null || pageCommodityResp.getPageCommodityList().isEmpty()) {
                                    handleEmptyResult();
                                } else {
                                    appendCommodities(pageCommodityResp);
                                }

                            }
                        }
                        requesting = false;
                    }
                });
    }

    private void handleEmptyResult() {
        // Load-more is finished as unsuccessful and the no-more-data flag is turned off, so the
        // refresh layout is not put into its no-more state.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (commodityAdapter == null){
            return;
        }

        // On the first page the list is replaced with null and the footer hidden; on later pages
        // null is appended instead, with no replacement.
        if (commodityAdapter.getPage() == 1) {
            commodityAdapter.replaceCommodities(null);

            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }

        } else {
            commodityAdapter.appendCommodities(null);
        }

    }

    private void appendCommodities(PageMallCommodityResp pageMallCommodityResp) {
        if (pageMallCommodityResp == null) {
            return;
        }

        // The page number comes from the server's currentPage when page info exists, otherwise
        // from the adapter's own page.
        int pageIndex;
        PageInfoResp pageInfo = pageMallCommodityResp.getPageInfo();
        if (pageInfo == null) {
            pageIndex = commodityAdapter == null ? 1 : commodityAdapter.getPage();
        } else {
            pageIndex = pageInfo.getCurrentPage();
        }

        boolean loadMore = false;
        List<MallCommodityItemResp> commodities = new ArrayList<>();

        if (infiniteLoad) {
            // Infinite lists continue while currentPage is below totalPage: page 2 of 5 sets
            // loadMore, page 5 of 5 does not. Without page info loadMore stays false.
            loadMore = pageInfo != null && pageIndex < pageInfo.getTotalPage();
            commodities.addAll(pageMallCommodityResp.getPageCommodityList());
        } else if (isLastWidget){
            // 需要分页显示
            if ((totalCount - loadedCount) > 16 && pageMallCommodityResp.getPageCommodityList().size() >= 16) {
                // A full page of 16, with more than 16 still allowed, keeps paging. With
                // totalCount 40, two pages add 16 each (8 left); on the third, 40 - 32 = 8 is not
                // above 16, so the else branch takes at most 8 items and ends. loadedCount grows
                // by 16 even if a page held more.
                loadMore = true;
                commodities.addAll(pageMallCommodityResp.getPageCommodityList());
                loadedCount += 16;
            } else {
                if (pageMallCommodityResp.getPageCommodityList() != null && pageMallCommodityResp.getPageCommodityList().size() > 0) {
                    // The final page is cut to what remains of totalCount; a null or empty list
                    // adds nothing.
                    commodities.addAll(pageMallCommodityResp.getPageCommodityList().subList(0, Math.min(pageMallCommodityResp.getPageCommodityList().size(), totalCount - loadedCount)));
                }
                // With loadedCount equal to totalCount, any later page for this widget lands in
                // this branch with zero items left to take.
                loadedCount = totalCount;
            }
        } else {
            // A non-last widget takes its single response whole and never pages further.
            commodities.addAll(pageMallCommodityResp.getPageCommodityList());
        }

        if (commodityAdapter != null){
            // The adapter's loading flag is the only record of whether another page exists;
            // canLoadMore, loadMore and the check below all read it.
            commodityAdapter.setLoading(loadMore);
            // The updateAd flag is true only while the adapter is on page 1.
            boolean updateAd = commodityAdapter.getPage() == 1;
            commodityAdapter.updateCommodities(updateAd, commodities);
        }

        if (commodityAdapter != null && commodityAdapter.isLoading()) {
            // The next request asks for the page after the one just received.
            commodityAdapter.setPage(pageIndex + 1);
            if (refreshLayout != null){
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null){
                loadingFooter.setNoMoreData(false);
            }
        } else {
            if (refreshLayout != null){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (loadingFooter != null){
                loadingFooter.setNoMoreData(true);
            }
            if (commodityAdapter != null){
                // When paging ends, the adapter gets a view-more entry if that is enabled,
                // otherwise a no-more marker, but only for the last widget; other widgets get
                // neither.
                if (showMoreInfo){
                    commodityAdapter.addListViewMore();
                } else if (isLastWidget){
                    commodityAdapter.addNoMore();
                }
            }
        }
    }

    /**
     * Reports through the callback whether the list would be empty (true means empty).
     * needCheck false reports false without any request. Otherwise it fetches page 1 with a
     * single item; a failure, null response, zero total or empty list all count as empty.
     */
    public static void checkCommodityEmpty(@NonNull HomeDataRepository repository, CustomHomeListDataConfigResp listDataConfig, boolean needCheck, @NonNull app.callback2.ResultCallback<Boolean> callback){
        if (!needCheck) {
            callback.onResult(false);
            return;
        }

        // Asks for page 1 with one item; the emptiness tests below are the same as those in
        // requestCommodities.
        repository.loadTuanCommodityList(1, 1, listDataConfig, new ResultCallback<PageMallCommodityResp, ApiError>() {
            @Override
            public void onFail(ApiError err) {
                callback.onResult(true);
            }

            @Override
            public void onSuccess(PageMallCommodityResp pageCommodityResp) {
                if (pageCommodityResp == null) {
                    callback.onResult(true);
                } else {
                    PageInfoResp pageInfo = pageCommodityResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        callback.onResult(true);
                    } else {
                        if (pageCommodityResp.getPageCommodityList() == null || pageCommodityResp.getPageCommodityList().isEmpty()) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }

                    }
                }
            }
        });
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with an inflater built from the context saved in onCreate, not the one passed
        // in, and does not attach to the container.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    protected void onReloadData() {
        if (gridAdPending) {
            onRefreshGridAd();
        }

        // Every data reload restarts the list from the top through reload.
        reload();
    }

    /**
     * A null adapter, as in a tab that was never set up, reports that no more pages exist.
     */
    @Override
    public boolean canLoadMore() {
        // 有下一页数据可以加载更多
        return commodityAdapter != null && commodityAdapter.isLoading();
    }

    public void loadMore() {
        // Requests only while the adapter reports another page. Otherwise both the footer and the
        // refresh layout are put into their no-more state, so a call after the last page sends no
        // request.
        if (commodityAdapter != null && commodityAdapter.isLoading()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestCommodities();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void requestMore() {
    }

    /*
    *
    * @method reload
    * 首次加载或者刷新
    *
    * */
    public void reload() {
        // Both counters restart, so the preload check and last-widget paging begin again from the
        // top.
        preloadPosition = 0;
        loadedCount = 0;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        // reset always runs first; clearAll empties the shown items only when refreshing is false.
        if (commodityAdapter != null) {
            commodityAdapter.reset();
            if (!refreshing){
                commodityAdapter.clearAll();
            }
        }

        // If a request is still in flight, requestCommodities returns at once and this reload
        // sends nothing new.
        requestCommodities();
    }

    /**
     * The footer and the refresh layout are optional; every use checks them for null, so the
     * fragment works without either.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    private void onRefreshGridAd(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's memory cache is shared by the whole app, so this clears more than this
        // fragment's images; the adapter's native ads are released afterwards.
        Glide.get(context).clearMemory();
        if (commodityAdapter != null) {
            commodityAdapter.destroyNativeAds();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Same Glide cache clearing as in onDestroy, leaving the adapter untouched.
        Glide.get(context).clearMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-slide is paused and resumed with the fragment; a tab whose adapter was never
        // created is skipped.
        if (commodityAdapter != null) {
            commodityAdapter.pauseBannerSlide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (commodityAdapter != null) {
            commodityAdapter.resumeBannerSlide();
        }
    }
}
