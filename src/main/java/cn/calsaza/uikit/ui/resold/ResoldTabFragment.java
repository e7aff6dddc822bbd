/*
 * Shows one tab of a paged list of resold info items, requesting pages from ResoldInfoApi with
 * location, filter and tag values, and switching between a vertical list and a two-column
 * staggered grid. onViewCreated builds the views, adapter and layout managers through initViews.
 * loadData then fetches an ad placement and the first page, and scroll listeners call loadMore as
 * the last visible item nears the end. Each response passes from the loadPage callbacks into
 * handlePageResult, which stores the items, advances the adapter's page and decides whether more
 * pages exist. The loading flag and preloadPosition are shared by the listeners, loadMore,
 * refreshData and the callbacks, so loadMore does not start a second request while one is pending.
 */
package cn.calsaza.uikit.ui.resold;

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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback.ResultCallback;

import app.data.remote.AppDataRepository;
import app.data.remote.ResoldInfoApi;

import app.resource2.ColorRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.PaintFactory;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.common.event.EventOnChangeAssignStyle;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class ResoldTabFragment extends BaseTabFragment {
    /**
     * Values accepted as resoldType; loadPage maps 0, 1 and 2 to the recommended, nearby and rank
     * searches.
     */
    public static final int[] resoldTypes = new int[]{
            0,
            1,
            2
    };
    private Context context;
    /**
     * Read from the arguments in onCreate; it selects the search in loadPage and whether
     * onViewCreated loads at once, which only type 0 does.
     */
    private int resoldType = 0;
    private GlideRecyclerView recyclerView;
    private ResoldInfoAdapter adapter;
    /**
     * Both managers are created once in initViews and swapped in by setLayoutMode; the position
     * helpers read them even when the other one is attached.
     */
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private VerticalDividerItemDecoration verticalDivider;
    private HorizontalDividerItemDecoration staggeredDivider;
    private HorizontalDividerItemDecoration horizontalDivider;
    /**
     * The preload listener of the current layout, kept so the next layout switch can remove it
     * before adding its own.
     */
    private RecyclerView.OnScrollListener layoutScrollListener;

    private NativeExpressAD nativeAd;
    /**
     * Read from the arguments; its id is sent as the tag when the filter carries no tag ids.
     */
    private FuncResp module;

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private AppDataRepository adInfoModel;
    private ResoldInfoApi resoldApi;
    private ResoldFilterParams filterParams;

    /**
     * Placement id for the native ad; empty until loadAdInfo stores one from the repository.
     */
    private String adPlacementId;
    /**
     * Last visible position that triggered a preload; a listener calls loadMore only when the
     * position differs from this, and refreshes reset it to 0.
     */
    private int preloadPosition = 0;
    /**
     * True while a page request started by loadMore or forceRefresh is pending; every loadPage
     * callback clears it.
     */
    private boolean loading = false;

    /**
     * Until this is set, every scroll state change calls invalidateSpanAssignments on the
     * staggered manager; it is set when a change sees scrollY of 0, and applyStaggeredLayout
     * clears it again.
     */
    private boolean spanInvalidationStopped = false;

    /**
     * Switches to the vertical list with 10dp side padding, only the horizontal divider, and the
     * adapter set to line layout without full-span items.
     */
    private void applyLinearLayout() {
        if (recyclerView == null || adapter == null) {
            return;
        }

        // Read before the swap, while the staggered manager is still attached, so the list can be
        // kept near the same item.
        int position = getFirstCompletelyVisiblePosition();

        //item内边距
        recyclerView.setPaddingRelative(DensityUtil.dp2px(context, 10.0F), 0, DensityUtil.dp2px(context, 10.0F), 0);

        // Removes all decorations first so grid dividers are not drawn on top of the list divider.
        clearItemDecorations();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(horizontalDivider);
        adapter.setFullSpan(false);
        adapter.setUseLineLayout(true);
        // Scrolls only when the linear manager's first visible item differs from the position
        // captured before the swap.
        if (getFirstVisiblePosition() != position) {
            linearLayoutManager.scrollToPosition(position);
        }

        // Drops the previous layout's listener; otherwise both would call loadMore using positions
        // from different managers.
        if (layoutScrollListener != null) {
            recyclerView.removeOnScrollListener(layoutScrollListener);
        }
        recyclerView.addOnScrollListener(layoutScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) {
                    return;
                }
                // Preloads once the last visible item is within five of the adapter's count; with
                // 30 items, positions 25 and above trigger it. Each new position can trigger again
                // while scrolling, and loadMore drops calls while a request is pending.
                if (preloadPosition != lastPosition && lastPosition >= (adapter.getItemCount() - 5)) {
                    preloadPosition = lastPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }

    /**
     * Switches to the two-column grid with 8dp padding, both dividers, and full-span support in
     * the adapter, and re-enables span invalidation for the scroll-state listener from initViews.
     */
    private void applyStaggeredLayout() {
        if (recyclerView == null || adapter == null) {
            return;
        }

        spanInvalidationStopped = false;
        // Captured from the linear manager, which is still attached at this point.
        int position = getFirstVisiblePosition();

        //item内边距
        recyclerView.setPaddingRelative(DensityUtil.dp2px(context, 8.0F), 0, DensityUtil.dp2px(context, 8.0F), 0);

        clearItemDecorations();
        recyclerView.setLayoutManager(staggeredLayoutManager);
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(staggeredDivider);
        adapter.setFullSpan(true);
        adapter.setUseLineLayout(false);
        if (getFirstCompletelyVisiblePosition() != position) {
            staggeredLayoutManager.scrollToPosition(position);
        }

        if (layoutScrollListener != null) {
            recyclerView.removeOnScrollListener(layoutScrollListener);
        }
        recyclerView.addOnScrollListener(layoutScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int[] lastItems = staggeredLayoutManager.findLastVisibleItemPositions(null);
                if (lastItems == null) {
                    return;
                }
                // Uses the entry for the last span, with two columns the second column's last
                // visible position, without comparing it with the first column's value.
                int lastPosition = lastItems[lastItems.length - 1];
                if (preloadPosition != lastPosition && lastPosition >= (adapter.getItemCount() - 5)) {
                    preloadPosition = lastPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }

    /**
     * Used for empty, invalid and failed responses. Load-more on the refresh layout is finished as
     * unsuccessful without marking no more data. On page 1 the items are replaced by null and the
     * footer hidden; on later pages null is appended, and how null is shown is up to the adapter.
     */
    private void showEmptyState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.replaceItems(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.appendItems(null);
            }
        }
    }

    /**
     * The current page comes from the response's page info, falling back to the adapter's page or
     * 1. More pages exist only when page info is present and the current page is below the total:
     * current 2 of total 3 keeps paging and sets the adapter to page 3, while 3 of 3 ends paging.
     */
    private void handlePageResult(PageResoldInfoResp resp) {
        if (resp == null) {
            return;
        }

        PageInfoResp pageInfo = resp.getPageInfo();
        int currentPage;
        if (pageInfo == null) {
            if (adapter == null) {
                currentPage = 1;
            } else {
                currentPage = adapter.getPage();
            }
        } else {
            currentPage = pageInfo.getCurrentPage();
        }
        boolean hasNextPage = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (adapter != null) {
            // The adapter's loading flag here means more pages can be fetched; loadMore,
            // canLoadMore and the ad callback read it.
            adapter.setLoading(hasNextPage);
            // The adapter's page before it is advanced below decides the mode: page 1 replaces the
            // items, later pages append.
            adapter.updateItems(adapter.getPage() == 1, resp.getInfoList());
        }

        if (adapter != null && adapter.isLoading()) {
            // Each page with more pages after it requests one new native ad after refreshAds.
            if (nativeAd != null) {
                adapter.refreshAds();
                nativeAd.loadAD(1);
            }
            adapter.setPage(currentPage + 1);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // On the last page an ad is requested only when that page carried at least five items.
            if (resp.getInfoList() != null && resp.getInfoList().size() >= 5) {
                if (nativeAd != null) {
                    adapter.refreshAds();
                    nativeAd.loadAD(1);
                }
            }

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (adapter != null) {
                // Adds the adapter's end marker after the final page's items.
                adapter.addNoMore();
            }
        }
    }

    /**
     * Reads the linear manager even when the grid is attached; returns 0 before initViews.
     */
    private int getFirstVisiblePosition() {
        if (linearLayoutManager == null) {
            return 0;
        }

        return linearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Smallest first completely visible position across the spans, for example {4, 3} gives 3;
     * returns -1 for an empty array and 0 before initViews.
     */
    private int getFirstCompletelyVisiblePosition() {
        if (staggeredLayoutManager == null) return 0;

        int position = -1;
        int[] firstPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
        for (int i : firstPositions) {
            if (position == -1) position = i;
            position = Math.min(position, i);
        }
        return position;
    }

    /**
     * Stores type and module under the keys that onCreate reads back; FuncResp goes into the
     * Bundle as a Parcelable.
     */
    public static ResoldTabFragment newInstance(int infoType, FuncResp module) {
        Bundle arguments = new Bundle();
        arguments.putInt("ResoldTabFragment.resoldType", infoType);
        arguments.putParcelable("ResoldTabFragment.module", module);

        ResoldTabFragment fragment = new ResoldTabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Creates the ad object only once per fragment; ad requests are made later by handlePageResult
     * through loadAD(1).
     */
    private void loadAd() {
        if (nativeAd == null) {
            nativeAd = NativeAdFactory.createAd(context, adPlacementId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView adView) {
                    if (adapter != null) {
                        adapter.attachExpressAd(adView);
                        // When paging has already ended, the end marker is added again after the
                        // ad is attached.
                        if (!adapter.isLoading()) {
                            adapter.addNoMore();
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView adView) {
                    if (adapter != null) {
                        adapter.addExpressAd(adView);
                    }
                }
            });
        }
    }

    /**
     * Builds both layout managers and the three dividers, creates the adapter from the saved style
     * preference, and attaches two permanent scroll listeners around setLayoutMode, which adds the
     * layout-specific one. The managers must exist before setLayoutMode and before any scroll
     * event, because the listeners use them directly.
     */
    private void initViews(View view) {
        if (view == null) {
            return;
        }

        linearLayoutManager = new FixLinearLayoutManager(context, FixLinearLayoutManager.VERTICAL, false);
        staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        verticalDivider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 12f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 6f))
                .showLastDivider(true)
                .build();
        // Grid mode adds this divider together with verticalDivider; list mode uses only
        // horizontalDivider.
        staggeredDivider = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDivider(verticalDivider)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 12f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 12f))
                .showLastDivider(true)
                .build();
        horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 11f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 11f))
                .showLastDivider(true)
                .build();

        recyclerView = view.findViewById(IdRes.recyclerView);
        boolean staggered = AppInfoUtils.isResoldAssignStyleStaggeredGrid(context);
        // The second argument is the line-layout flag, true when the preference asks for the list.
        adapter = new ResoldInfoAdapter(context, !staggered);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Re-assigns spans on each scroll state change so staggered items can re-balance
                // between the columns, until a change sees scrollY of 0.
                if (!spanInvalidationStopped) {
                    staggeredLayoutManager.invalidateSpanAssignments();
                }
                if (recyclerView.getScrollY() == 0) {
                    spanInvalidationStopped = true;
                }

                // Pauses Glide image requests while the list moves and resumes them once it is
                // idle.
                if (ResoldTabFragment.this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(ResoldTabFragment.this).resumeRequests();
                } else {
                    Glide.with(ResoldTabFragment.this).pauseRequests();
                }
            }
        });

        // The adapter must already exist here, because both layout methods return early without
        // it.
        setLayoutMode(staggered);

        adapter.setOnItemClickListener((pos, action, infoItemData) -> onItemAction(pos, action, infoItemData));
        // Second preload path, active only while a LinearLayoutManager is attached. It fires only
        // when the last visible position equals count minus five exactly. It shares
        // preloadPosition with the layout listener added just before it, so a position that
        // listener has already handled does not trigger again here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = ResoldTabFragment.this.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastPosition < 0) {
                        return;
                    }
                    if (preloadPosition != lastPosition && lastPosition == (adapter.getItemCount() - 5)) {
                        preloadPosition = lastPosition;
                        loadMore();
                    }
                }
            }
        });
    }

    /**
     * Handles adapter clicks by action code: 18 starts a privacy call to the item's phone and
     * member name, and the host activity must be a BaseActivity for that cast; 8 and 28 open
     * ResoldInfoActivity with the item and false or true; other codes are ignored.
     */
    private void onItemAction(int position, int action, ResoldInfoItemResp infoItem) {
        switch (action) {
            case 18 -> {
                PrivacyPhoneDialogFragment.startPrivacyCall(
                        (BaseActivity) getActivity(), infoItem.getId(),
                        "info", "detail", infoItem.getPhone(), infoItem.getMemberName());
            }
            case 8 -> {
                ResoldInfoActivity.openWithItem(getActivity(), infoItem, false);
            }
            case 28 -> {
                ResoldInfoActivity.openWithItem(getActivity(), infoItem, true);
            }

            default -> {
            }
        }
    }

    /**
     * Requests the adapter's current page, or 1 without an adapter, with the stored location and
     * filter values; the search used depends on resoldType, and other values send no request. The
     * three callbacks are identical: each clears loading, ends pull-to-refresh, and sends a null
     * body, missing page info, negative total or empty list to showEmptyState, and anything else
     * to handlePageResult.
     */
    private void loadPage() {
        String longitude = LocationStorage.getLongitudeText(context);
        String latitude = LocationStorage.getLatitudeText(context);
        // Filter tag ids take precedence; when they are empty the module id is sent instead, or
        // null without a module.
        String tagId = filterParams == null ? null : filterParams.getTagIds();
        if (resoldApi == null) {
            resoldApi = new ResoldInfoApi(context);
        }

        switch (resoldType) {
            case 0:
                resoldApi.searchRecommendedPages(
                        adapter == null ? 1 : adapter.getPage(),
                        latitude,
                        longitude,
                        TextUtils.isEmpty(tagId) ? module == null ? null : module.getId() : tagId,
                        filterParams == null ? null : filterParams.getDistance(),
                        filterParams == null ? null : filterParams.getAddressIds(),
                        filterParams == null ? null : filterParams.getNatures(),
                        filterParams == null ? null : filterParams.getLabelIds(),
                        filterParams == null ? null : filterParams.getKeyword(),
                        new ResultCallback<PageResoldInfoResp, ApiError>() {
                            @Override
                            public void onSuccess(PageResoldInfoResp data) {
                                loading = false;
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                if (data == null) {
                                    showEmptyState();
                                    return;
                                }
                                PageInfoResp pageInfo = data.getPageInfo();
                                // A total of 0 passes this check, but its list is empty, so the
                                // next check still shows the empty state.
                                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                    showEmptyState();
                                    return;
                                }
                                if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                                    showEmptyState();
                                    return;
                                }
                                handlePageResult(data);
                            }

                            @Override
                            public void onFail(ApiError e) {
                                loading = false;
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                showEmptyState();
                            }
                        });
                break;

            case 1:
                resoldApi.searchPagesNearby(
                        adapter == null ? 1 : adapter.getPage(),
                        latitude,
                        longitude,
                        TextUtils.isEmpty(tagId) ? module == null ? null : module.getId() : tagId,
                        filterParams == null ? null : filterParams.getDistance(),
                        filterParams == null ? null : filterParams.getAddressIds(),
                        filterParams == null ? null : filterParams.getNatures(),
                        filterParams == null ? null : filterParams.getLabelIds(),
                        filterParams == null ? null : filterParams.getKeyword(),
                        new ResultCallback<PageResoldInfoResp, ApiError>() {
                            @Override
                            public void onSuccess(PageResoldInfoResp data) {
                                loading = false;
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                if (data == null) {
                                    showEmptyState();
                                    return;
                                }
                                PageInfoResp pageInfo = data.getPageInfo();
                                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                    showEmptyState();
                                    return;
                                }
                                if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                                    showEmptyState();
                                    return;
                                }
                                handlePageResult(data);
                            }

                            @Override
                            public void onFail(ApiError e) {
                                loading = false;
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                showEmptyState();
                            }
                        });
                break;

            case 2:
                resoldApi.searchPagesByRank(
                        adapter == null ? 1 : adapter.getPage(),
                        latitude,
                        longitude,
                        TextUtils.isEmpty(tagId) ? module == null ? null : module.getId() : tagId,
                        filterParams == null ? null : filterParams.getDistance(),
                        filterParams == null ? null : filterParams.getAddressIds(),
                        filterParams == null ? null : filterParams.getNatures(),
                        filterParams == null ? null : filterParams.getLabelIds(),
                        filterParams == null ? null : filterParams.getKeyword(),
                        new ResultCallback<PageResoldInfoResp, ApiError>() {
                            @Override
                            public void onSuccess(PageResoldInfoResp data) {
                                loading = false;
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                if (data == null) {
                                    showEmptyState();
                                    return;
                                }
                                PageInfoResp pageInfo = data.getPageInfo();
                                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                    showEmptyState();
                                    return;
                                }
                                if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                                    showEmptyState();
                                    return;
                                }
                                handlePageResult(data);
                            }

                            @Override
                            public void onFail(ApiError e) {
                                loading = false;
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                showEmptyState();
                            }
                        });
                break;

            default:
        }
    }

    /**
     * Fetches the placement id only when none is stored. On failure only a log line is written and
     * no ad object is created, so handlePageResult loads pages without ads.
     */
    private void loadAdInfo() {
        if (TextUtils.isEmpty(adPlacementId)) {
            if (adInfoModel == null) {
                adInfoModel = new AppDataRepository(context);
            }
            adInfoModel.loadCategoryFeedAd(new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String placementId) {
                    adPlacementId = placementId;
                    loadAd();
                }

                @Override
                public void onFail(ApiError error) {
                    Logger.i("gdtAdInfoModel get failed, error:" + error.getErrorMessage());
                }
            });
        } else {
            loadAd();
        }
    }

    /**
     * Restarts paging from the adapter's reset state and requests a page right away.
     */
    private void refreshData() {
        // Reset so the preload listeners can fire again for positions already seen.
        preloadPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.releaseAds();
            // Items are cleared only when no request is pending; forceRefresh sets loading first,
            // so its old items are not cleared here.
            if (!loading) {
                adapter.clearAll();
            }
        }
        loadPage();
    }

    /**
     * Removes from the last index down so each removal leaves the remaining indices valid.
     */
    private void clearItemDecorations() {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /**
     * Needs the adapter, so it runs after initViews; without a stored site config the adapter's
     * no-data text is left unchanged.
     */
    protected void updateTextConfig() {
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) {
            return;
        }
        adapter.updateNoDataText(textSiteConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Turns off the base class refresh on reconnect; the context cached here is used by every
        // later method, including the Glide calls in onDestroy and onLowMemory.
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getContext();

        Bundle arguments = getArguments();
        // Missing arguments give type 0 and no module.
        resoldType = arguments == null ? 0 : arguments.getInt("ResoldTabFragment.resoldType", 0);
        module = arguments == null ? null : arguments.getParcelable("ResoldTabFragment.module");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutRes2.fragmentResoldTab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears Glide's memory cache and releases the adapter's ads when the fragment is
        // destroyed.
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.releaseAds();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early before the views exist, since the layout methods need the recycler view.
        if (recyclerView == null) {
            return;
        }

        boolean useGrid = AppInfoUtils.isResoldAssignStyleStaggeredGrid(context);
        // Posts the current style preference on the EventBus, then switches layouts only when the
        // attached manager type no longer matches it.
        EventBus.getDefault().post(new EventOnChangeAssignStyle(useGrid));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if ((useGrid && layoutManager instanceof LinearLayoutManager) ||
                (!AppInfoUtils.isResoldAssignStyleStaggeredGrid(context) && layoutManager instanceof StaggeredGridLayoutManager)) {
            setLayoutMode(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        updateTextConfig();
        // Only type 0 loads at once; the other types wait until setupView is called.
        if (resoldType == 0) {
            setupView(view);
        }
    }

    @Override
    public void setupView(View view) {
        loadData();
    }

    /**
     * Starts the placement lookup and the first page request together; a page answered before the
     * ad object exists is shown without an ad.
     */
    protected void loadData() {
        loadAdInfo();
        refreshData();
    }

    /**
     * When the adapter reports no more pages, marks the footer and refresh layout as finished
     * instead of requesting. A pending request makes the call a no-op; otherwise the flag is set
     * and the page already advanced by handlePageResult is requested.
     */
    public void loadMore() {
        if (adapter == null || !adapter.isLoading()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        if (loading) {
            return;
        }
        loading = true;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        loadPage();
    }

    /**
     * Sets loading before refreshData, so the adapter is not cleared and loadMore stays blocked
     * until the response arrives.
     */
    public void forceRefresh() {
        preloadPosition = 0;
        loading = true;
        refreshData();
    }

    /**
     * Returns the list to an empty start state without sending a request; loading must be started
     * again afterwards, for example through loadData.
     */
    public void resetData() {
        preloadPosition = 0;
        loading = false;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.clearAll();
        }
    }

    /**
     * Takes effect on the next page request; the items already shown are kept.
     */
    public void setFilterParams(ResoldFilterParams params) {
        filterParams = params;
    }

    public void setLoadingFooter(LoadingFooter footer) {
        loadingFooter = footer;
    }

    /**
     * The refresh layout and footer come from the host and may stay null; every use checks for
     * that.
     */
    void setRefreshLayout(SmartRefreshLayout layout) {
        refreshLayout = layout;
    }

    /**
     * true selects the two-column grid, false the vertical list.
     */
    void setLayoutMode(boolean useGrid) {
        if (useGrid) {
            applyStaggeredLayout();
        } else {
            applyLinearLayout();
        }
    }

    /**
     * True while the adapter reports more pages; false before initViews.
     */
    boolean canLoadMore() {
        return adapter != null && adapter.isLoading();
    }
}
