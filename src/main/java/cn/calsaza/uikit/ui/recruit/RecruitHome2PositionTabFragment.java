/*
 * Drives one tab of job positions as two chained paged lists. The primary list shows recommended
 * positions, or nearby positions with the stored latitude and longitude for page type 2. After it
 * comes a secondary list, requested with the primary adapter's joined ids. Once the view exists,
 * setupView applies the site texts and refreshData resets both adapters and requests page one.
 * Every accepted response goes through onPageLoaded, which uses the shared showingPrimary flag to
 * pick the adapter. When the primary list runs out of pages, or a primary request fails or returns
 * no rows, the flag is cleared and the secondary list loads instead.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2PositionAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.RecruitRepository;

import retrofit2.Call;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

/**
 * 招聘大厅 - 岗位 Tab Fragment
 * 职位列表 Fragment，支持推荐岗位和附近岗位两种模式
 */
public class RecruitHome2PositionTabFragment extends BaseTabFragment {

    /**
     * Both keys carry the class's simple name as a prefix; newInstance writes them into the
     * arguments bundle and onCreate reads them back.
     */
    private static final String PAGE_TYPE_KEY = RecruitHome2PositionTabFragment.class.getSimpleName() + ".pageType";
    private static final String IS_FIRST_PAGE_KEY = RecruitHome2PositionTabFragment.class.getSimpleName() + ".isFirstPage";

    /**
     * Captured in onCreate and used for inflation, the repository, paints and site config, so it
     * is null until the fragment is created.
     */
    private Context context;

    /**
     * 页面类型：1-推荐，2-附近
     */
    private int pageType;

    /**
     * 是否是第一个页面
     */
    private boolean isFirstPage = false;

    /**
     * Receives pages only while showingPrimary is true.
     */
    private RecyclerView primaryRecyclerView;
    private RecruitHome2PositionAdapter primaryAdapter;

    /**
     * Hidden until a secondary page arrives; it is shown and hidden together with primaryEmptyView
     * in every branch.
     */
    private RecyclerView secondaryRecyclerView;
    private TextView primaryEmptyView; // 显示开关和 secondaryRecyclerView 是一样的
    private RecruitHome2PositionAdapter secondaryAdapter;

    /**
     * Shown only when the active list reports no more pages, or when the secondary first page
     * fails while the primary list holds rows.
     */
    private TextView noMoreView;

    /**
     * 分页的时候，防止重复加载更多
     */
    private int lastPrimaryPosition = 0;
    /**
     * Kept as a field so the scroll listener can ask for the last visible position.
     */
    private LinearLayoutManager primaryLayoutManager;

    /**
     * Same guard as lastPrimaryPosition for the secondary list; resetAndReload and resetLists set
     * both back to 0 so load-more can fire again for new content.
     */
    private int lastSecondaryPosition = 0;
    private LinearLayoutManager secondaryLayoutManager;

    /**
     * Each of the three calls is cancelled before it is replaced, so at most one request of each
     * kind is in flight; onDestroyView cancels all three.
     */
    private Call<JsonObject> locationCall; // 附近岗位接口

    private Call<JsonObject> listCall; // 列表接口

    private Call<JsonObject> secondListCall; // 第2个列表接口

    /**
     * filterParams and location are read when a request is built, so setting them takes effect on
     * the next load. A null filter sends a null parameter list, and a null location sends empty
     * strings for both coordinates.
     */
    private RecruitFilterParams filterParams;
    private Location location;
    private RecruitRepository repository;
    /**
     * Supplied by the host through setRefreshLayout and may stay null; every use below checks for
     * null first.
     */
    private SmartRefreshLayout refreshLayout;

    //当前是否在展示第一个列表
    private boolean showingPrimary = true;

    /**
     * The loaders treat pageType 2 as nearby positions and 1 as recommended ones.
     */
    public static RecruitHome2PositionTabFragment newInstance(int pageType, boolean isFirstPage) {
        RecruitHome2PositionTabFragment fragment = new RecruitHome2PositionTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE_KEY, pageType);
        bundle.putBoolean(IS_FIRST_PAGE_KEY, isFirstPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshOnReconnect(false);
        context = getContext();
        repository = new RecruitRepository(context);
        Bundle bundle = getArguments();
        // With no arguments at all, pageType falls back to 1 and isFirstPage to false; with
        // arguments that lack the flag, isFirstPage defaults to true.
        pageType = bundle == null ? 1 : bundle.getInt(PAGE_TYPE_KEY, 1);
        isFirstPage = bundle != null && bundle.getBoolean(IS_FIRST_PAGE_KEY, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the fragment's own context instead of the supplied inflater;
        // attachToRoot is false because the fragment manager adds the view itself.
        return LayoutInflater.from(context).inflate(IdResIds.layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because setupView goes on to onReloadView and resetAndReload,
        // which dereference the views and adapters it creates.
        initViews(view);
        setupView(view);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super so that no later response lands on views that are gone;
        // handlePrimaryFailure also checks getView for the failure each cancelled call reports.
        if (null != locationCall) {
            locationCall.cancel();
        }
        if (null != listCall) {
            listCall.cancel();
        }
        if (null != secondListCall) {
            secondListCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected void onReloadView() {
        // Without a stored config the early return leaves the current texts unchanged.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        noMoreView.setText(siteConfig.getTextNoMore());
        primaryAdapter.applySiteConfig(siteConfig);
        secondaryAdapter.applySiteConfig(siteConfig);
    }

    @Override
    protected void onReloadData() {
        // 重新创建Repository
        repository = new RecruitRepository(context);
        // A fresh repository is built before the reset, so every request from this reload goes
        // through it.
        resetAndReload();
    }

    @Override
    public void setupView(View view) {
        // Texts are applied before data is requested, so the adapters have the site config before
        // the first page is bound.
        onReloadView();
        refreshData();
    }

    private void initViews(View v) {
        //没有更多的文案
        noMoreView = findView(v, ViewIds.noMoreTextId);
        noMoreView.setVisibility(View.GONE);

        primaryRecyclerView = findView(v, ViewIds.primaryListId);
        {
            primaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
            primaryRecyclerView.setLayoutManager(primaryLayoutManager);

            // Both adapters use the same divider: colorDivider strokes of width 9.0F, drawn at the
            // edges and after the last row too.
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                    .showLastDivider(true)
                    .build();
            primaryRecyclerView.addItemDecoration(divider);

            primaryAdapter = new RecruitHome2PositionAdapter(context);
            primaryRecyclerView.setAdapter(primaryAdapter);
            primaryAdapter.setClickListener((type, pos, model) -> onPrimaryItemClick(type, pos, model));

            primaryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //dy是垂直滚动的数值
                    int lastVisibleItemPosition = primaryLayoutManager.findLastVisibleItemPosition();
                    // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // row is laid out yet.
                    if (lastVisibleItemPosition < 0) {
                        //还没有初始化
                        return;
                    }

                    // Load-more fires when the last visible row is within five of the end. For
                    // example, with 20 items it fires from position 15 on. Remembering that
                    // trigger position stops later scroll events from starting the same page
                    // twice.
                    int triggerPosition = primaryAdapter.getItemCount() - 5;
                    // With fewer than five items the trigger is negative, e.g. 3 items gives -2,
                    // so the first scroll event with any visible row starts a load once.
                    if (lastPrimaryPosition != triggerPosition && lastVisibleItemPosition >= triggerPosition) {
                        //记录已触发加载的位置
                        lastPrimaryPosition = triggerPosition;
                        //接近底部 加载更多一页数据
                        loadMorePrimary();
                    }
                }
            });
        }

        //第二个数据列表
        secondaryRecyclerView = findView(v, ViewIds.secondaryListId);
        {
            secondaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
            secondaryRecyclerView.setLayoutManager(secondaryLayoutManager);

            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                    .showLastDivider(true)
                    .build();
            secondaryRecyclerView.addItemDecoration(divider);

            // Built with an extra true argument, unlike the primary adapter.
            secondaryAdapter = new RecruitHome2PositionAdapter(context, true);
            secondaryRecyclerView.setAdapter(secondaryAdapter);
            secondaryAdapter.setClickListener((type, pos, model) -> onSecondaryItemClick(type, pos, model));

            secondaryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //dy是垂直滚动的数值
                    int lastVisibleItemPosition = secondaryLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition < 0) {
                        //还没有初始化
                        return;
                    }

                    // Same trigger as the primary list: it fires once per trigger position, within
                    // five rows of the end of the secondary adapter.
                    int triggerPosition = secondaryAdapter.getItemCount() - 5;
                    // The secondary guard is independent of the primary one, so scrolling the
                    // secondary list never blocks or fires a primary load.
                    if (lastSecondaryPosition != triggerPosition && lastVisibleItemPosition >= triggerPosition) {
                        //记录已触发加载的位置
                        lastSecondaryPosition = triggerPosition;
                        //接近底部 加载更多一页数据
                        loadMoreSecondary();
                    }
                }
            });
        }

        //与第二个列表一起显示的文案
        primaryEmptyView = findView(v, ViewIds.secondaryTipId);

        //没有更多的文案
        noMoreView = findView(v, ViewIds.noMoreTextId);
        noMoreView.setVisibility(View.GONE);
    }

    /**
     * 组件点击事件
     */
    private void onPrimaryItemClick(int type, int pos, RecruitPositionResp model) {
        // Both click handlers ignore the type and position and open the detail screen by the
        // model's id.
        RecruitPositionDetailActivity.open(getActivity(), model.getId());
    }

    private void onSecondaryItemClick(int type, int pos, RecruitPositionResp model) {
        RecruitPositionDetailActivity.open(getActivity(), model.getId());
    }


    // 加载一页附近岗位数据
    private void loadNearbyPositions() {
        // Cancelling the previous nearby call keeps a stale page from arriving after a newer
        // request.
        if (null != locationCall) {
            locationCall.cancel();
        }

        // Asks for the adapter's current page, which onPageLoaded advances to pageNum + 1 whenever
        // more pages remain.
        locationCall = repository.getNearbyPositions(primaryAdapter.getPage(), filterParams == null ? null : filterParams.getPositionServerParamList(), location == null ? "" : String.valueOf(location.getLatitude()), location == null ? "" : String.valueOf(location.getLongitude()), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                handlePrimaryFailure();
            }

            @Override
            public void onSuccess(PageRecruitPositionResp resp) {
                if (resp == null) {
                    handlePrimaryFailure();
                } else {
                    PageInfoResp pageInfo = resp.getPageInfo();
                    // A missing page info or a negative total count is handled exactly like a
                    // network failure.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        handlePrimaryFailure();
                        return;
                    }

                    // An empty list also counts as failure, so a primary query with zero results
                    // falls through to the secondary list.
                    boolean findCount = resp.getPositionList() != null && !resp.getPositionList().isEmpty();
                    if (!findCount) {
                        handlePrimaryFailure();
                        return;
                    }

                    // Set before onPageLoaded so this page is routed into the primary adapter.
                    showingPrimary = true;
                    onPageLoaded(resp);
                }
            }
        });
    }

    private void loadPositionsByType() {
        if (null != listCall) {
            listCall.cancel();
        }

        // Same acceptance rules as the nearby loader; only the request differs, sending no
        // coordinates.
        listCall = repository.getRecommendedPositions(primaryAdapter.getPage(), filterParams == null ? null : filterParams.getPositionServerParamList(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                handlePrimaryFailure();
            }

            @Override
            public void onSuccess(PageRecruitPositionResp resp) {
                if (resp == null) {
                    handlePrimaryFailure();
                } else {
                    PageInfoResp pageInfo = resp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        handlePrimaryFailure();
                        return;
                    }

                    boolean findCount = resp.getPositionList() != null && !resp.getPositionList().isEmpty();
                    if (!findCount) {
                        handlePrimaryFailure();
                        return;
                    }

                    showingPrimary = true;
                    onPageLoaded(resp);
                }
            }
        });
    }

    private void loadSecondaryPositions() {
        if (null != secondListCall) {
            secondListCall.cancel();
        }

        // The secondary request carries the primary adapter's joined ids together with the
        // secondary adapter's own page number.
        secondListCall = repository.getPositionPage(secondaryAdapter.getPage(), primaryAdapter.joinIds(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Secondary failures never switch lists; they only settle the load state through
                // resetSecondaryLoad.
                resetSecondaryLoad();
            }

            @Override
            public void onSuccess(PageRecruitPositionResp resp) {
                if (resp == null) {
                    resetSecondaryLoad();
                } else {

                    PageInfoResp pageInfo = resp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        resetSecondaryLoad();
                        return;
                    }

                    boolean findCount = resp.getPositionList() != null && !resp.getPositionList().isEmpty();
                    if (!findCount) {
                        resetSecondaryLoad();
                        return;
                    }

                    // showingPrimary is already false at this point, because it is cleared before
                    // switchToSecondary is reached, so onPageLoaded takes its secondary branch.
                    onPageLoaded(resp);
                }
            }
        });
    }

    private void onPageLoaded(PageRecruitPositionResp resp) {
        if (null == resp) {
            return;
        }

        PageInfoResp pageInfo = resp.getPageInfo();
        // More pages exist while the current page is below the total, e.g. currentPage 2 of 3 sets
        // the next page to 3, while currentPage 3 of 3 ends the list. Without page info the
        // primary page is used and hasMore is false.
        int pageNum = pageInfo == null ? primaryAdapter.getPage() : pageInfo.getCurrentPage();
        boolean hasMore = pageInfo != null && pageNum < pageInfo.getTotalPage();

        if (showingPrimary) {
            primaryEmptyView.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);

            primaryAdapter.setHasMore(hasMore);
            // The first argument is true only for page 1, so a first page is handled differently
            // from later pages.
            primaryAdapter.updateItems(pageNum == 1, resp.getPositionList());
            if (primaryAdapter.hasMore()) {
                primaryAdapter.setPage(pageNum + 1);
                if (null != refreshLayout) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }

                //没有更多的文案 不显示
                noMoreView.setVisibility(View.GONE);
            } else {
                if (null != refreshLayout) {
                    // Finishes load-more without setting the no-more state, because the secondary
                    // list continues beneath.
                    refreshLayout.finishLoadMore();
                }

                // Cleared before switching so the secondary response, loadMore and canLoadMore all
                // target the secondary list.
                showingPrimary = false;

                //自动加载第2个列表的一页数据
                switchToSecondary();
            }
        } else {
            // The secondary list and its tip become visible only once a secondary page has been
            // accepted.
            primaryEmptyView.setVisibility(View.VISIBLE);
            secondaryRecyclerView.setVisibility(View.VISIBLE);

            secondaryAdapter.setHasMore(hasMore);
            secondaryAdapter.updateItems(pageNum == 1, resp.getPositionList());
            if (secondaryAdapter.hasMore()) {
                secondaryAdapter.setPage(pageNum + 1);
                if (null != refreshLayout) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }

                //没有更多的文案 不显示
                noMoreView.setVisibility(View.GONE);
            } else {
                if (null != refreshLayout) {
                    // Both lists are exhausted here, so the refresh layout is put into its no-more
                    // state and the text is shown.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                //没有更多的文案 显示
                noMoreView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void resetSecondaryLoad() {
        // This local shadows the field; a secondary page still at 1 means no secondary page has
        // been accepted since the last reset.
        boolean isFirstPage = secondaryAdapter.getPage() == 1;
        if (isFirstPage) {
            // On a first-page failure the secondary area stays hidden, and the no-more text
            // appears only if the primary list holds rows.
            primaryEmptyView.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            //第一个列表有数据时显示没有更多的文案
            noMoreView.setVisibility(primaryAdapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // On a later page the adapter gets appendItems(null), and finishLoadMore(false)
            // reports the failure while keeping load-more enabled.
            secondaryAdapter.appendItems(null);
            if (null != refreshLayout) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    private void resetPrimaryLoad() {
        // finishLoadMore(false) ends the spinner as failed without entering the no-more state.
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // Page 1 failing gets replaceItems(null); a later page gets appendItems(null).
        boolean isFirstPage = primaryAdapter.getPage() == 1;
        if (isFirstPage) {
            primaryAdapter.replaceItems(null);

            //没有更多的文案 不显示
            noMoreView.setVisibility(View.GONE);
        } else {
            primaryAdapter.appendItems(null);
        }
    }

    /**
     * 重置这个页面的列表数据并重新加载
     */
    private void resetAndReload() {
        // Clearing both guards lets scroll-triggered loads fire again once the lists refill.
        lastPrimaryPosition = 0;
        lastSecondaryPosition = 0;

        noMoreView.setVisibility(View.GONE);
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        // Skips the reload when the views have not been built yet.
        if (null != primaryRecyclerView && null != secondaryRecyclerView) {
            primaryEmptyView.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);

            // Only the secondary call is cancelled here; the primary loaders cancel their own
            // previous call before issuing a new one.
            if (null != secondListCall) {
                secondListCall.cancel();
            }

            primaryAdapter.resetPaging();
            secondaryAdapter.resetPaging();

            primaryAdapter.showLoading();

            // A pageType other than 1 or 2 starts no request at all.
            if (1 == pageType) {
                loadPositionsByType();
            } else if (2 == pageType) {
                loadNearbyPositions();
            }
        }
    }

    private void handlePrimaryFailure() {
        // A call cancelled in onDestroyView still reports a failure; no secondary list is started
        // for a destroyed view.
        if (null == getView()) {
            return;
        }
        // Cleared before resetPrimaryLoad and switchToSecondary so that later pages are routed to
        // the secondary list.
        showingPrimary = false;
        resetPrimaryLoad();
        switchToSecondary();
    }

    private void switchToSecondary() {
        //先隐藏第二个列表和文案，再加载第二个列表
        primaryEmptyView.setVisibility(View.GONE);
        secondaryRecyclerView.setVisibility(View.GONE);
        // The secondary adapter shows its loading state while its list is still hidden;
        // onPageLoaded or resetSecondaryLoad decides what becomes visible.
        secondaryAdapter.showLoading();
        loadSecondaryPositions();
    }

    /**
     * 加载一页的数据
     */
    public void loadMore() {
        // Routes to whichever list showingPrimary currently marks as active.
        if (showingPrimary) {
            loadMorePrimary();
        } else {
            loadMoreSecondary();
        }
    }

    /**
     * 加载一页第1个列表的数据
     */
    public void loadMorePrimary() {
        if (primaryAdapter.hasMore()) {
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            // Unlike resetAndReload, any pageType other than 2 loads recommended positions here.
            if (2 == pageType) {
                loadNearbyPositions();
            } else {
                loadPositionsByType();
            }
        } else {
            // No further page exists, so the no-more state and text are set without issuing a
            // request.
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (noMoreView != null) {
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载一页第2个列表的数据
     */
    public void loadMoreSecondary() {
        // Same flow as loadMorePrimary, but only one endpoint serves the secondary list.
        if (secondaryAdapter.hasMore()) {
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            loadSecondaryPositions();
        } else {
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (noMoreView != null) {
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新列表数据
     */
    public void refreshData() {
        // finishRefresh is called as soon as the reload is started, not when its response arrives.
        onReloadData();
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 重置这个页面的滚动状态和列表，不重新加载
     */
    public void resetLists() {
        // Same reset as resetAndReload, but it cancels nothing and requests nothing; the adapters
        // are left in the loading state until a load is started.
        lastPrimaryPosition = 0;
        lastSecondaryPosition = 0;

        noMoreView.setVisibility(View.GONE);
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        if (null != primaryRecyclerView && null != secondaryRecyclerView) {
            primaryEmptyView.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);

            primaryAdapter.resetPaging();
            secondaryAdapter.resetPaging();

            primaryAdapter.showLoading();
        }
    }

    /**
     * Stored only; the next request reads it.
     */
    public void setFilterParams(RecruitFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    /**
     * Stored only; until it is set, every refresh-layout call in the list handlers is skipped.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Stored only; read by the nearby loader, which converts the latitude and longitude with
     * String.valueOf.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean canLoadMore() {
        // Answers for the active list only, and returns false when that list's adapter has not
        // been created.
        return showingPrimary ? (primaryAdapter != null && primaryAdapter.hasMore()) : (secondaryAdapter != null && secondaryAdapter.hasMore());
    }
}
