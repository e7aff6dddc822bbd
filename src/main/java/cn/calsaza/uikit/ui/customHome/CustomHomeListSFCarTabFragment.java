/*
 * Shows one tab of a configurable home-page list as a paged RecyclerView of SFCar entries, with
 * optional native express ads placed between parts of the list. newInstance parks its arguments in
 * ValueCache under position-suffixed keys, and onCreate takes them back and derives the paging
 * limits. setupView applies the config, creates the layout manager and adapter, then onReloadData
 * calls refreshData, which resets the counters and calls requestPage. requestPage blocks
 * overlapping requests with isLoading and sends each response to handleLoadedPage or
 * resetLoadState. The adapter's page number and isLoading flag decide whether more pages follow,
 * and scrolling near the end calls loadMore.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListSFCarConfigResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListSFCarAdapter;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.HomeDataRepository;

import app.loadmore.LoadMoreCallback;

import app.common.LinkHandler;
import app.common.ReflectRouter;
import app.common.ValueCache;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

import app.callback.ResultCallback;


import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoadMoreCallback: canLoadMore reports the adapter's loading flag, while requestMore
 * does nothing, so further pages are pulled by the scroll listener through loadMore.
 */
public class CustomHomeListSFCarTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {

    private Context context;
    private HomeDataRepository repository;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp dataConfig;

    private LinearLayoutManager layoutManager;
    private CHomeListSFCarAdapter adapter;

    private int childIndex;
    /**
     * Defaults to 1 when nothing was cached; tab type 3 is excluded from eager setup in
     * onViewCreated.
     */
    private int tabType = 1;
    private boolean tabIsDefault;
    private boolean showMoreLink;
    /**
     * When true, the list is fetched in chunks (16, or pageSize in infinite mode) and ends with a
     * no-more item; otherwise one request fetches totalCount items.
     */
    private boolean isLastWidget;
    private LoadingFooter loadingFooter;
    /**
     * Page size for infinite loading, 16 without a config; half of it sets how close to the end
     * scrolling must get before preloading.
     */
    private int pageSize;

    /**
     * Reset to 0 by refreshData; comparing against it stops the same last visible position from
     * triggering a second preload.
     */
    private int preloadPosition = 0; // 上一次预加载到的位置
    /**
     * Cleared by both request callbacks; while it is set, refreshData keeps the adapter's current
     * items instead of clearing them.
     */
    private boolean isRefreshing = false;
    /**
     * Set by requestPage before the network call and cleared at the end of each callback, so a
     * requestPage made during a request returns without effect.
     */
    private boolean isLoading = false; // 是否正在加载中

    /**
     * Set in applyConfig: true only when the SFCar config enables express ads and supplies a
     * non-empty ad position id.
     */
    boolean showExpressAd = false;
    /**
     * Created once by initAd and reused; each loadAD(1) call asks for a single ad, which arrives
     * in onAdLoaded.
     */
    private NativeExpressAD adLoader;
    private String adPositionId;
    boolean adLoaded = false;

    /**
     * Taken from the data config; when true, whether more pages follow is decided by the server's
     * page count, not by totalCount.
     */
    private boolean infiniteLoad = false;
    /**
     * Upper bound on items shown when not loading infinitely; loadedCount tracks how many of them
     * have been taken so far.
     */
    private int totalCount = 20;
    private int loadedCount = 0;

    private SmartRefreshLayout refreshLayout;

    /**
     * Only the position goes into the Bundle; the response objects and flags go into the shared
     * ValueCache under keys told apart only by position, and onCreate reads them back.
     */
    public static CustomHomeListSFCarTabFragment newInstance(CustomHomeListResp listInfo,
                                                          CustomHomeListDataConfigResp listDataConfig,
                                                          int tabType,
                                                          boolean tabIsDefault,
                                                          int fixedInfoIndex,
                                                          int position,
                                                          boolean isLastWidget) {
        Bundle args = new Bundle();
        args.putInt("CustomHomeListSFCarTabFragment.position", position);
        CustomHomeListSFCarTabFragment fragment = new CustomHomeListSFCarTabFragment();
        fragment.setArguments(args);

        // For position 2 the suffix is ".2", giving keys such as
        // "CustomHomeListSFCarTabFragment.tabType.2"; onCreate rebuilds the same suffix.
        String key = "." + position;
        ValueCache.getInstance().put("CustomHomeListSFCarTabFragment.listInfo" + key, listInfo);
        ValueCache.getInstance().put("CustomHomeListSFCarTabFragment.listDataConfig" + key, listDataConfig);
        ValueCache.getInstance().put("CustomHomeListSFCarTabFragment.childIndex" + key, fixedInfoIndex);
        ValueCache.getInstance().put("CustomHomeListSFCarTabFragment.tabType" + key, tabType);
        ValueCache.getInstance().put("CustomHomeListSFCarTabFragment.tabIsDefault" + key, tabIsDefault);
        ValueCache.getInstance().put("CustomHomeListSFCarTabFragment.isLastWidget" + key, isLastWidget);

        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshOnReconnect(false);

        context = getContext();
        repository = new HomeDataRepository(context);

        Bundle args = getArguments();
        // A missing Bundle falls back to position 0, so the keys ending in ".0" are read.
        int position = args == null ? 0 : args.getInt("CustomHomeListSFCarTabFragment.position", 0);
        String key = "." + position;
        // Each value is read with takeOrDefault; listInfo and dataConfig stay null when nothing
        // was cached, and the derived settings below fall back to defaults in that case.
        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListSFCarTabFragment.listInfo" + key, null);
        dataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListSFCarTabFragment.listDataConfig" + key, null);
        childIndex = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListSFCarTabFragment.childIndex" + key, -1);
        tabType = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListSFCarTabFragment.tabType" + key, 1);
        tabIsDefault = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListSFCarTabFragment.tabIsDefault" + key, false);
        isLastWidget = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListSFCarTabFragment.isLastWidget" + key, false);

        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        infiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        // The more link only appears in fixed-length mode; an infinite list never shows it even
        // when moreInfo says to.
        showMoreLink = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        // Without a config the list is capped at 20 items with pages of 16.
        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache and releases the adapter's express ad views when
        // the fragment is destroyed.
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.releaseExpressAds();
        }
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a default tab whose type is not 3 builds its list as soon as the view exists; any
        // other tab relies on setupView being called later.
        if (tabIsDefault && tabType != 3) {
            setupView(view);
        }
    }

    @Override public void requestMore() {

    }

    /**
     * Here adapter.isLoading() means the last page reported more data: if so, the footer is
     * reopened and the next page requested; otherwise the footer and refresh layout are switched
     * to their no-more-data state.
     */
    public void loadMore() {
        if (adapter != null && adapter.isLoading()) {
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
            requestPage();
        } else {
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    /**
     * Installs a fresh vertical FixLinearLayoutManager, applies horizontalMargin (given in dp) to
     * both sides of the RecyclerView, and attaches the preload scroll listener. It runs from
     * applyConfig before the adapter is created, so the listener reads adapter only when a scroll
     * happens.
     */
    private void setupRecyclerView(int listViewType, float splitLineWidth, float horizontalMargin, float marginTop) {
        clearItemDecorations();
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvContent.setLayoutManager(layoutManager);
        ViewGroup.MarginLayoutParams contentLP = (ViewGroup.MarginLayoutParams) getBinding().rvContent.getLayoutParams();
        contentLP.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        contentLP.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);
        getBinding().rvContent.setLayoutParams(contentLP);
        getBinding().rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) return;
                // Preloads once the last visible position is within half a page of the end. With
                // pageSize 16 and 40 items the threshold is 40 - 8 = 32, so reaching position 32
                // calls loadMore, and it is not called again while the last visible position stays
                // 32.
                if (preloadPosition != lastPosition && lastPosition >= adapter.getItemCount()-(pageSize/2f)) {
                    preloadPosition = lastPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }

    /**
     * Called before a new layout manager is installed; returns at once when the binding is gone or
     * there are no decorations.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) return;
        int count = getBinding().rvContent.getItemDecorationCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            getBinding().rvContent.removeItemDecorationAt(i);
        }
    }

    /**
     * Supplied by the hosting container; every use of it is null-checked, so the tab also works
     * without one.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Restarts paging: the preload position and loadedCount go back to 0, both no-more-data flags
     * are cleared, and the adapter is reset and its express ads released. requestPage then asks
     * for whatever page the adapter reports after reset().
     */
    public void refreshData() {
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        if (adapter != null) {
            adapter.reset();
            adapter.releaseExpressAds();
            if (!isRefreshing) adapter.clearAll();
        }
        requestPage();
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * Requests page 1 with size 1 to find out whether the list would be empty, and reports through
     * the callback. True means no content (failure, null result, missing page info, total count 0
     * or empty item list); false means content exists, or the check was skipped because needCheck
     * is false.
     */
    public static void checkHasContent(@NonNull HomeDataRepository repository, CustomHomeListDataConfigResp dataConfig, boolean needCheck, @NonNull app.callback2.ResultCallback<Boolean> callback) {
        if (!needCheck) {
            callback.onResult(false);
            return;
        }
        repository.loadSfCarList(1, 1, dataConfig, new ResultCallback<PageSFCInfoResp, ApiError>() {
            @Override public void onFail(ApiError throwable) {
                callback.onResult(true);
            }

            @Override public void onSuccess(PageSFCInfoResp result) {
                if (result == null) {
                    callback.onResult(true);
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    if (pageInfo != null) {
                        if (pageInfo.getTotalCount() > 0) {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } else {
                            callback.onResult(true);
                        }
                    } else {
                        callback.onResult(true);
                    }
                }
            }
        });
    }

    /**
     * Passes the stored site text config to the adapter; nothing happens when no config is stored
     * or before applyConfig has created an adapter.
     */
    @Override protected void onReloadView() {
        TextSiteConfigResp cfg = LanguageStorage.getSiteConfig(context);
        if (cfg == null) return;
        if (adapter != null) adapter.applyTextSiteConfig(cfg);
    }

    /**
     * Decides how many items of a successful page to show and whether another page follows, then
     * hands off to appendInfiniteData or appendPageData. In infinite mode the server's page info
     * decides; for the last widget the local totalCount budget decides in steps of 16; otherwise
     * the single response is shown whole and paging ends.
     */
    private void handleLoadedPage(PageSFCInfoResp data) {
        if (data == null) return;
        PageInfoResp pageInfo = data.getPageInfo();
        //  pageInfo 可能会是null
        int currentPage = pageInfo == null ? (adapter == null ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        List<SFCInfoResp> currentList = new ArrayList<>();
        if (infiniteLoad) {
            // More pages follow only when page info exists and, for example, currentPage 2 is
            // below totalPage 5.
            boolean canLoadMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
            currentList.addAll(data.getInfoList());
            appendInfiniteData(canLoadMore, currentPage, currentList);
        } else {
            if (isLastWidget) {
                boolean canLoadMore;
                int split = 0;
                // With totalCount 40: the first page leaves 40 > 16 and a full page of 16, so all
                // 16 items are taken and loadedCount becomes 16; the second leaves 24, giving
                // loadedCount 32; the third leaves 8, so only its first 8 items are kept and
                // paging stops with loadedCount 40.
                if (totalCount - loadedCount > 16 && data.getInfoList().size() >= 16) {
                    currentList.addAll(data.getInfoList());
                    loadedCount += 16;
                    canLoadMore = true;
                } else {
                    if (data.getInfoList() != null && data.getInfoList().size() > 0) {
                        int end = totalCount - loadedCount;
                        end = Math.min(data.getInfoList().size(), end);
                        currentList.addAll(data.getInfoList().subList(0, end));
                    }
                    loadedCount = totalCount;
                    canLoadMore = false;
                }
                if (pageInfo != null) {
                    // split is where the ad goes, counted over the whole list: half of totalCount,
                    // or half of the server's total when that is smaller. With totalCount 40 and
                    // 100 items on the server split is 20; with 30 on the server it is 15.
                    split = pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2;
                }
                appendPageData(true, split, canLoadMore, currentPage, currentList);
            } else {
                // requestPage asked for totalCount items at once here, so the page is shown in
                // full, split in half for the ad, and no further page is expected.
                currentList.addAll(data.getInfoList());
                loadedCount = totalCount;
                appendPageData(false, currentList.size() / 2, false, currentPage, currentList);
            }
        }
    }

    /**
     * Sets the adapter's loading flag first so that finishLoadState sees whether more pages
     * follow, then adds the items, cut at split so the ad request falls between the two parts.
     * With split 0 the page is added without an ad.
     */
    private void appendPageData(boolean firstDataEquals, int split, boolean canLoadMore, int currentPage, List<SFCInfoResp> currentList) {
        if (adapter != null) {
            adapter.setLoading(canLoadMore);
            if (split > 0) {
                if (firstDataEquals) {
                    // With firstDataEquals, split counts items across all pages of 16, so it is
                    // turned into an offset within this page. Split 20 on adapter page 2 gives 20
                    // - 16 = 4, so 4 items go before the ad; on page 1 it gives 20, more than the
                    // 16 items present, so that page is added whole.
                    int firstCount = split - (adapter.getPage() - 1) * 16;
                    if (firstCount == currentList.size()) {
                        applyPageLists(currentList, null);
                    } else if (firstCount > 0 && firstCount < currentList.size()) {
                        applyPageLists(currentList.subList(0, firstCount), currentList.subList(firstCount, currentList.size()));
                    } else {
                        // The split point lies on an earlier or a later page, so this page is
                        // appended whole without an ad.
                        adapter.updateData(adapter.getPage() == 1, currentList);
                    }
                } else {
                    // In the single-request case split is half the list size, so 20 items give 10
                    // before and 10 after the ad request.
                    applyPageLists(currentList.subList(0, split), currentList.subList(split, currentList.size()));
                }
            } else {
                adapter.updateData(adapter.getPage() == 1, currentList);
            }
        }
        // initView false keeps finishLoadState from requesting another ad, since applyPageLists
        // already asked for one where needed.
        finishLoadState(false, currentPage, 0);
    }

    /**
     * Infinite mode adds the page without splitting; the ad request is left to finishLoadState,
     * which gets the page size so it can skip the ad on a short final page.
     */
    private void appendInfiniteData(boolean canLoadMore, int currentPage, List<SFCInfoResp> currentList) {
        if (adapter != null) {
            adapter.setLoading(canLoadMore);
            adapter.updateData(adapter.getPage() == 1, currentList);
        }
        finishLoadState(true, currentPage, currentList.size());
    }

    /**
     * Adds the first part (passing true as the first argument only on page 1), then clears earlier
     * express ads and requests one new ad, then appends the second part. Empty or null parts are
     * skipped.
     */
    private void applyPageLists(List<SFCInfoResp> firstList, List<SFCInfoResp> secondList) {
        if (adapter == null) return;
        if (firstList != null && !firstList.isEmpty()) {
            adapter.updateData(adapter.getPage() == 1, firstList);
        }
        if (showExpressAd && adLoader != null) {
            adapter.clearExpressAds();
            adLoader.loadAD(1);
        }
        if (secondList != null && !secondList.isEmpty()) {
            adapter.updateData(false, secondList);
        }
    }

    /**
     * Ends a load according to the adapter's loading flag set just before. If more data follows,
     * it advances the adapter to currentPage + 1 and leaves both footers open; otherwise it marks
     * them finished and adds either the more link item or, for the last widget, a no-more item.
     * With initView, an ad is requested on every page that has more to follow, and on the final
     * page only when it held at least 5 items.
     */
    private void finishLoadState(boolean initView, int currentPage, int currentListSize) {
        if (adapter != null && adapter.isLoading()) {
            if (showExpressAd && initView) {
                if (adLoader != null) {
                    adapter.clearExpressAds();
                    adLoader.loadAD(1);
                }
            }
            // After page 3 is shown, the next requestPage asks for page 4, because requestPage
            // reads adapter.getPage().
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) refreshLayout.finishLoadMore(true);
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        } else {
            if (showExpressAd && initView && currentListSize >= 5) {
                if (adLoader != null && adapter != null) {
                    adapter.clearExpressAds();
                    adLoader.loadAD(1);
                }
            }
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (adapter != null) {
                if (showMoreLink) adapter.addListViewMore();
                else if (isLastWidget) adapter.addNoMore();
            }
        }
    }

    /**
     * Fetches the adapter's current page, so the adapter must already exist; setupView ensures
     * this by running applyConfig first. The size is totalCount when the list is not the last
     * widget, otherwise pageSize in infinite mode or 16.
     */
    public void requestPage() {
        if (isLoading) return;
        isLoading = true;
        int size = totalCount;
        if (isLastWidget) size = infiniteLoad ? pageSize : 16;
        repository.loadSfCarList(adapter.getPage(), size, dataConfig, new ResultCallback<PageSFCInfoResp, ApiError>() {
            @Override public void onFail(ApiError throwable) {
                isRefreshing = false;
                if (refreshLayout != null) refreshLayout.finishRefresh();
                resetLoadState();
                isLoading = false;
            }

            // isRefreshing and the refresh indicator are cleared on every outcome; only a response
            // with page info, a positive total count and a non-empty item list reaches
            // handleLoadedPage, and any other response goes to resetLoadState.
            @Override public void onSuccess(PageSFCInfoResp result) {
                isRefreshing = false;
                if (refreshLayout != null) refreshLayout.finishRefresh();
                if (result == null) {
                    resetLoadState();
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    if (pageInfo != null) {
                        if (pageInfo.getTotalCount() > 0) {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                resetLoadState();
                            } else {
                                handleLoadedPage(result);
                            }
                        } else {
                            resetLoadState();
                        }
                    } else {
                        resetLoadState();
                    }
                }
                isLoading = false;
            }
        });
    }

    /**
     * Runs after a failed or empty response: load-more is finished as unsuccessful without marking
     * no-more-data, and the adapter gets null data, through replaceData on page 1 (also hiding the
     * loading footer) or appendData on later pages.
     */
    private void resetLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.replaceData(null);
                if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
            } else {
                adapter.appendData(null);
            }
        }
    }

    /**
     * Checks the same flag as loadMore, and returns false before the adapter exists.
     */
    @Override public boolean canLoadMore() {
        return adapter != null && adapter.isLoading();
    }

    /**
     * The ad loader is created before refreshData so that an ad requested while the first page is
     * handled has a loader to use.
     */
    @Override protected void onReloadData() {
        if (showExpressAd) initAd();
        refreshData();
    }

    /**
     * Order matters: applyConfig creates the adapter and sets showExpressAd, and onReloadView and
     * onReloadData both rely on them. Does nothing once the binding is gone.
     */
    @Override public void setupView(View view) {
        if (getBinding() == null) return;
        applyConfig();
        onReloadView();
        onReloadData();
    }

    /**
     * Builds the express ad loader once for adPositionId. Each loaded ad goes to the adapter, and
     * when the list has already finished loading, the more link or no-more item is added after it,
     * mirroring finishLoadState.
     */
    private void initAd() {
        if (!showExpressAd) return;
        if (adLoader == null) {
            adLoader = NativeAdFactory.createAd(
                    context,
                    adPositionId,
                    new NativeAdCallback() {
                        @Override public void onAdLoaded(NativeExpressADView ad) {
                            if (adapter != null) {
                                adapter.addExpressAd(ad);
                                if (!adapter.isLoading()) {
                                    if (showMoreLink) adapter.addListViewMore();
                                    else if (isLastWidget) adapter.addNoMore();
                                }
                            }
                        }

                        // A closed ad is passed back to the adapter so it can update that ad's
                        // entry.
                        @Override public void onAdClosed(NativeExpressADView ad) {
                            if (adapter != null) adapter.updateExpressAd(ad);
                        }
                    });
        }
    }

    /**
     * Reads the display config (background, corner radius, list type, margins, and the SFCar
     * content config with its ad settings), then builds the layout and a new adapter. Without a
     * config the list type is 3, margins and radius are 0, and no ads are shown.
     */
    private void applyConfig() {
        boolean cardStyle = dataConfig != null && dataConfig.isCardStyle();
        // Card style uses the card background color, otherwise the plain background color; an
        // empty color falls back to a solid drawable with color 0 and the same radius.
        String bgColor = cardStyle ? dataConfig == null ? null : dataConfig.getCardBgColor() : dataConfig == null ? null : dataConfig.getBgColor();
        float borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().viewContainer.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0f, "", borderRadius));
        } else {
            getBinding().viewContainer.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0f, 0, borderRadius));
        }
        int viewType = dataConfig == null ? 3 : dataConfig.getListTypeValue();
        float splitLineWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        float horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        float marginTop = dataConfig == null ? 0 : dataConfig.getMarginTop();
        setupRecyclerView(viewType, splitLineWidth, horizontalMargin, marginTop);
        CustomHomeListSFCarConfigResp contentConfig = dataConfig == null ? null : dataConfig.getSFCarConfig();
        adPositionId = contentConfig == null ? "" : contentConfig.getExpressAdPositionId();
        showExpressAd = contentConfig != null && contentConfig.isShowExpressAd() && !TextUtils.isEmpty(adPositionId);
        adLoaded = false;
        adapter = new CHomeListSFCarAdapter(context, listInfo, dataConfig, contentConfig);
        getBinding().rvContent.setAdapter(adapter);
        // Full span is turned on only for list type 4.
        adapter.setFullSpan(viewType == 4);
        adapter.setItemListener(this::onItemAction);
    }

    /**
     * In DIY home preview mode every action shows the preview hint instead. Otherwise action 101
     * starts a privacy call, 102 opens the detail, and 103 follows the more link. data is cast to
     * SFCInfoResp for 101 and 102 and to MoreInfo for 103, so callers must pass matching objects;
     * other action codes do nothing.
     */
    private void onItemAction(int position, int action, Object data) {
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (data == null) return;
        switch (action) {
            case 101: {
                // 拨打电话
                SFCInfoResp info = (SFCInfoResp) data;
                // The call's origin text joins the start and end points with an arrow, giving
                // "A→B" for start A and end B.
                String from = info.getStartPoint() + "→" + info.getEndPoint();
                PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), info.getId(), "sfcar", "detail", info.getPhone(), from);
                break;
            }
            case 102: {
                // 打开详情
                SFCInfoResp info = (SFCInfoResp) data;
                // When the "sfcar" module is native, the detail opens through ReflectRouter with
                // the id and URL; otherwise the URL goes to openUrl.
                if (AppInfoUtils.isModuleNative(context, "sfcar")) {
                    ReflectRouter.openSfcInfo(getActivity(), info.getId(), info.getUrl());
                } else {
                    openUrl(info.getUrl());
                }
                break;
            }
            case 103: {
                // 查看更多
                CustomHomeListResp.MoreInfo more = (CustomHomeListResp.MoreInfo) data;
                LinkHandler.handleFragmentHomeLink(this, more.getLinkInfo(), more.getLink());
                break;
            }
        }
    }
}
