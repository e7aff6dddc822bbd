/*
 * Shows paged job search results in two stacked lists inside a consecutive scroll view. The
 * primary list is fetched with the current filter params, and the secondary list is fetched after
 * it with the primary adapter's id text. Both repository callbacks pass pages to applyPrimaryPage,
 * which reads the shared usePrimaryList flag to pick the adapter that receives them. When a
 * primary request fails, returns nothing or reaches its last page, the flag turns false and the
 * secondary list starts loading; the flag turns true again only when a primary page with items
 * arrives. Load-more is started by the host through loadMore or by listeners near the end of each
 * list, and an optional SmartRefreshLayout plus the no-more label reflect the active list.
 */
package cn.calsaza.uikit.ui.recruit;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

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
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborJobSearchAdapter;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.RecruitRepository;

import retrofit2.Call;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

/**
 * Must be hosted by a BaseActivity, because the phone-call click path casts getActivity() to that
 * type.
 */
public class RecruitGeneralLaborJobSearchTabFragment extends BaseTabFragment {
    private ConsecutiveScrollView consecutiveScrollView;

    private RecyclerView primaryRecycler;
    private RecruitGeneralLaborJobSearchAdapter primaryAdapter;
    private LinearLayoutManager primaryLayoutManager;

    private RecyclerView secondaryRecycler;
    private RecruitGeneralLaborJobSearchAdapter secondaryAdapter;
    private LinearLayoutManager secondaryLayoutManager;

    private TextView primaryEmptyView;
    private TextView noMoreView;
    private SmartRefreshLayout refreshLayout;

    private Context context;
    private RecruitRepository repository;
    private Call<JsonObject> primaryCall;
    private Call<JsonObject> secondaryCall;

    private RecruitGeneralLaborFilterParams filterParams;
    private ScrollListener scrollListener;

    /**
     * Last visible position that already started a load-more, so the same position cannot start a
     * second request; 0 after every reset.
     */
    private int primaryLastPosition = 0;
    private int secondaryLastPosition = 0;
    /**
     * Selects the list that receives incoming pages and load-more requests; the secondary branch
     * of applyPrimaryPage runs only while this is false.
     */
    private boolean usePrimaryList = true;

    /**
     * The bundle is empty; the fragment takes its filter, refresh layout and scroll listener
     * through setters instead of arguments.
     */
    public static RecruitGeneralLaborJobSearchTabFragment newInstance() {
        RecruitGeneralLaborJobSearchTabFragment fragment = new RecruitGeneralLaborJobSearchTabFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Reconnect refreshes are turned off for this tab, so reloads happen only through
        // setupView and onRefreshRequested.
        super.setRefreshOnReconnect(false);
        // Kept for inflation, adapters, the repository and site config; it is read in
        // onCreateView, so onCreate must run first.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(IdResIds.jobSearchTabFragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    /**
     * Both requests are cancelled before the view goes away; onPrimaryFailed checks getView() so a
     * cancelled primary call does not start the secondary list.
     */
    @Override
    public void onDestroyView() {
        if (this.primaryCall != null) {
            this.primaryCall.cancel();
        }
        if (this.secondaryCall != null) {
            this.secondaryCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Applies localised texts to the no-more label and both adapters; with no site config stored,
     * the current texts are left unchanged.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp configResp = LanguageStorage.getSiteConfig(this.context);

        if (configResp == null) {
            return;
        }

        this.noMoreView.setText(configResp.getTextNoMore());
        this.primaryAdapter.setTextConfig(configResp);
        this.secondaryAdapter.setTextConfig(configResp);
    }

    /**
     * Order matters: initViews creates the adapters and labels that onReloadView and the first
     * load use.
     */
    @Override
    public void setupView(View view) {
        initViews(view);
        onReloadView();
        onRefreshRequested();
    }

    /**
     * A new repository is built on every reload, and then both lists are reset and the first
     * primary page is requested.
     */
    @Override
    protected void onReloadData() {
        this.repository = new RecruitRepository(this.context);
        resetAndLoad();
    }

    private void initViews(View view) {
        consecutiveScrollView = findView(view, ViewIds.scrollView);
        consecutiveScrollView.setOnVerticalScrollChangeListener(this::onVerticalScroll);

        this.noMoreView = findView(view, ViewIds.noMoreView);
        noMoreView.setVisibility(View.GONE);

        this.primaryRecycler = findView(view, ViewIds.primaryRecycler);
        primaryLayoutManager = new FixLinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        this.primaryRecycler.setLayoutManager(this.primaryLayoutManager);

        // Each divider is a half-width stroke in the primary colour, and one is also drawn after
        // the last row.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, ColorResIds.colorPrimary, 0.5f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, ColorResIds.colorPrimary, 0.5f))
                .showLastDivider(true).build();
        this.primaryRecycler.addItemDecoration(dividerItemDecoration);

        this.primaryAdapter = new RecruitGeneralLaborJobSearchAdapter(this.context);
        this.primaryRecycler.setAdapter(this.primaryAdapter);
        this.primaryAdapter.setListener(this::onPrimaryItemClick);

        this.primaryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Returns -1 while the list has no laid-out rows, which the next check skips.
                int currentLastPosition = primaryLayoutManager.findLastVisibleItemPosition();

                if (currentLastPosition < 0) {
                    return;
                }

                // Loads the next page when the last visible row is exactly five from the end: with
                // 20 items that is position 15. Because the position must match exactly, a fast
                // fling that skips it does not start a load from here.
                if (usePrimaryList && primaryLastPosition != currentLastPosition && currentLastPosition == primaryAdapter.getItemCount() - 5) {
                    primaryLastPosition = currentLastPosition;
                    loadMorePrimary();
                }
            }
        });

        this.secondaryRecycler = findView(view, ViewIds.secondaryRecycler);
        secondaryLayoutManager = new FixLinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        this.secondaryRecycler.setLayoutManager(this.secondaryLayoutManager);
        HorizontalDividerItemDecoration secondaryDecoration = new HorizontalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, ColorResIds.colorPrimary, 0.5f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, ColorResIds.colorPrimary, 0.5f))
                .showLastDivider(true).build();
        this.secondaryRecycler.addItemDecoration(secondaryDecoration);

        this.secondaryAdapter = new RecruitGeneralLaborJobSearchAdapter(this.context);
        this.secondaryRecycler.setAdapter(this.secondaryAdapter);
        this.secondaryAdapter.setListener(this::onSecondaryItemClick);

        // The secondary list checks its end when a row detaches, which happens as rows scroll off
        // screen; the check does not look at usePrimaryList.
        this.secondaryRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int currentLastPosition = secondaryLayoutManager.findLastVisibleItemPosition();

                if (currentLastPosition < 0) {
                    return;
                }

                // Same five-from-end rule as the primary list: with 30 items, position 25 starts
                // loadMoreSecondary once.
                if (secondaryLastPosition != currentLastPosition && currentLastPosition == secondaryAdapter.getItemCount() - 5) {
                    secondaryLastPosition = currentLastPosition;
                    loadMoreSecondary();
                }
            }
        });

        this.primaryEmptyView = findView(view, ViewIds.primaryEmptyView);
        this.noMoreView = findView(view, ViewIds.noMoreView);
        this.noMoreView.setVisibility(View.GONE);
    }

    /**
     * Forwards every vertical scroll of the consecutive scroll view to the host, ignoring the
     * offsets and scroll state.
     */
    private void onVerticalScroll(View view, int scrollY, int oldScrollY, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll();
        }
    }

    /**
     * Type 1 starts a privacy phone call for the job with its phone and username; every other type
     * opens the detail screen for the item id.
     */
    private void onPrimaryItemClick(int position, int type, RecruitGeneralLaborJobSearchResp resp) {
        if (type != 1) {
            RecruitGeneralLaborJobSearchDetailActivity.open(this.getActivity(), resp.getId());
        } else {
            PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) this.getActivity(), resp.getId(), "job", "qz", resp.getPhone(), resp.getUsername());
        }
    }

    private void onSecondaryItemClick(int position, int type, RecruitGeneralLaborJobSearchResp resp) {
        if (type != 1) {
            RecruitGeneralLaborJobSearchDetailActivity.open(this.getActivity(), resp.getId());
        } else {
            PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) this.getActivity(), resp.getId(), "job", "qz", resp.getPhone(), resp.getUsername());
        }
    }

    /**
     * Restarts both lists from page 1. The pending secondary call is cancelled here, and the
     * pending primary call is cancelled inside requestPrimaryList.
     */
    private void resetAndLoad() {
        this.primaryLastPosition = 0;
        this.secondaryLastPosition = 0;

        if (this.secondaryCall != null) {
            this.secondaryCall.cancel();
        }

        this.noMoreView.setVisibility(View.GONE);
        if (this.refreshLayout != null) {
            this.refreshLayout.setNoMoreData(false);
        }

        // Before initViews has run there are no lists to reset, so nothing is requested.
        if (this.primaryRecycler == null || this.secondaryRecycler == null) {
            return;
        }

        this.primaryEmptyView.setVisibility(View.GONE);
        this.secondaryRecycler.setVisibility(View.GONE);

        // Both pages go back to 1 but only the primary adapter is cleared; the secondary adapter
        // is cleared by showSecondaryFallback before it loads.
        this.primaryAdapter.resetPage();
        this.secondaryAdapter.resetPage();

        this.primaryAdapter.clear();
        requestPrimaryList();
    }

    private void requestPrimaryList() {
        if (this.primaryCall != null) {
            this.primaryCall.cancel();
        }

        // Sends the primary adapter's current page and the filter's server params, or null when no
        // filter has been set.
        this.primaryCall = this.repository.getJobSearchPage(this.primaryAdapter.getPage(),
                this.filterParams == null ? null : this.filterParams.getJobSearchServerParamList(),
                new ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
                    @Override
                    public void onFail(ApiError apiError) {
                        onPrimaryFailed();
                    }

                    @Override
                    public void onSuccess(PageRecruitGeneralLaborJobSearchResp resp) {
                        if (resp == null) {
                            onPrimaryFailed();
                            return;
                        }

                        PageInfoResp pageInfoResp = resp.getPageInfo();

                        // A missing page info, a negative total count or an empty item list all
                        // count as failure and move to the secondary list, just like a network
                        // error.
                        if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                            onPrimaryFailed();
                            return;
                        }

                        if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                            onPrimaryFailed();
                            return;
                        }

                        // 主列表有效，继续主列表加载
                        usePrimaryList = true;
                        applyPrimaryPage(resp);
                    }
                });
    }

    private void onPrimaryFailed() {
        // A call cancelled in onDestroyView still reports a failure; no secondary list is started
        // for a destroyed view.
        if (this.getView() == null) {
            return;
        }
        // 主列表请求失败：重置主列表状态，主列表结束，切换备用列表加载
        usePrimaryList = false;
        resetPrimaryList();
        showSecondaryFallback();
    }

    private void showSecondaryFallback() {
        // 主列表结束：切换备用列表加载
        this.primaryEmptyView.setVisibility(View.GONE);
        this.secondaryRecycler.setVisibility(View.GONE);
        this.secondaryAdapter.clear();
        requestSecondaryList();
    }

    /**
     * Ends the pending load-more as failed. On page 1, meaning no primary page with more data has
     * been applied yet, the list is replaced with null data and the no-more label is hidden; on
     * later pages null is appended.
     */
    private void resetPrimaryList() {
        if (this.refreshLayout != null) {
            this.refreshLayout.setNoMoreData(false);
            this.refreshLayout.finishLoadMore(false);
        }

        if (this.primaryAdapter.getPage() == 1) {
            this.primaryAdapter.replaceData(null);
            this.noMoreView.setVisibility(View.GONE);
        } else {
            this.primaryAdapter.appendData(null);
        }
    }

    /**
     * Asks for the secondary adapter's current page and passes the primary adapter's id text with
     * it.
     */
    private void requestSecondaryList() {
        if (this.secondaryCall != null) {
            this.secondaryCall.cancel();
        }

        this.secondaryCall = this.repository.getJobSearchPageFiltered(this.secondaryAdapter.getPage(),
                this.primaryAdapter.getIdsText(),
                new ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
                    @Override
                    public void onFail(ApiError apiError) {
                        applySecondaryEmpty();
                    }

                    @Override
                    public void onSuccess(PageRecruitGeneralLaborJobSearchResp resp) {
                        if (resp == null) {
                            applySecondaryEmpty();
                            return;
                        }

                        PageInfoResp pageInfoResp = resp.getPageInfo();

                        if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                            applySecondaryEmpty();
                            return;
                        }

                        if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                            applySecondaryEmpty();
                            return;
                        }

                        // Routes through applyPrimaryPage; usePrimaryList is already false here,
                        // so the page goes to the secondary adapter.
                        applyPrimaryPage(resp);
                    }
                });
    }


    /**
     * Works out the page number and whether more pages exist, then fills the active adapter. With
     * currentPage 2 and totalPage 3, hasMore is true and page 3 is queued; with currentPage 3 it
     * is false.
     */
    private void applyPrimaryPage(PageRecruitGeneralLaborJobSearchResp resp) {
        if (resp == null) {
            return;
        }

        PageInfoResp pageInfoResp = resp.getPageInfo();
        // Falls back to the adapter's own page when page info is missing, and in that case hasMore
        // is false.
        final int currentPage = pageInfoResp == null ? this.primaryAdapter.getPage() : pageInfoResp.getCurrentPage();
        final boolean hasMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();

        if (this.usePrimaryList) {
            this.primaryEmptyView.setVisibility(View.GONE);
            this.secondaryRecycler.setVisibility(View.GONE);
            this.primaryAdapter.setHasMore(hasMore);
            // The first argument is true only when this is page 1.
            this.primaryAdapter.loadData(currentPage == 1, resp.getInfoList());
            if (this.primaryAdapter.getHasMore()) {
                this.primaryAdapter.setPage(currentPage + 1);
                if (this.refreshLayout != null) {
                    this.refreshLayout.setNoMoreData(false);
                    this.refreshLayout.finishLoadMore(true);
                }
                this.noMoreView.setVisibility(View.GONE);
            } else {
                if (this.refreshLayout != null) {
                    this.refreshLayout.finishLoadMore();
                }
                this.usePrimaryList = false;
                showSecondaryFallback();
            }
        } else {
            // The empty view and the secondary list become visible only once a secondary page with
            // items has arrived.
            this.primaryEmptyView.setVisibility(View.VISIBLE);
            this.secondaryRecycler.setVisibility(View.VISIBLE);
            this.secondaryAdapter.setHasMore(hasMore);
            this.secondaryAdapter.loadData(currentPage == 1, resp.getInfoList());
            if (this.secondaryAdapter.getHasMore()) {
                this.secondaryAdapter.setPage(currentPage + 1);
                if (this.refreshLayout != null) {
                    this.refreshLayout.setNoMoreData(false);
                    this.refreshLayout.finishLoadMore(true);
                }
                this.noMoreView.setVisibility(View.GONE);
            } else {
                if (this.refreshLayout != null) {
                    // Both lists are now exhausted, so the refresh layout and the label both
                    // report no more data.
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                this.noMoreView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * When the first secondary page fails or is empty, the secondary section stays hidden and
     * loading ends. The no-more label is shown only if the primary list holds items: after two
     * primary pages it appears, but with no results at all nothing is shown.
     */
    private void applySecondaryEmpty() {
        if (this.secondaryAdapter.getPage()==1){
            this.primaryEmptyView.setVisibility(View.GONE);
            this.secondaryRecycler.setVisibility(View.GONE);
            if (this.refreshLayout != null) {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            this.noMoreView.setVisibility(this.primaryAdapter.getResps().isEmpty() ? View.GONE : View.VISIBLE);
        }else {
            // A later secondary page that fails appends null and ends the load-more as failed,
            // with the no-more state cleared so another load can be tried.
            this.secondaryAdapter.appendData(null);
            if (this.refreshLayout != null) {
                this.refreshLayout.setNoMoreData(false);
                this.refreshLayout.finishLoadMore(false);
            }
        }


    }

    /**
     * Entry point for the host's load-more gesture; it routes to whichever list usePrimaryList
     * selects.
     */
    public void loadMore() {
        if (this.usePrimaryList) {
            loadMorePrimary();
        } else {
            loadMoreSecondary();
        }
    }

    /**
     * Requests the next primary page when the adapter reports more; otherwise it ends loading with
     * no more data and shows the label.
     */
    public void loadMorePrimary() {
        if (this.primaryAdapter.getHasMore()) {
            if (this.noMoreView != null) {
                this.noMoreView.setVisibility(View.GONE);
            }

            requestPrimaryList();
        } else {
            if (this.refreshLayout != null) {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (this.noMoreView != null) {
                this.noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadMoreSecondary() {
        if (this.secondaryAdapter.getHasMore()) {
            if (this.noMoreView != null) {
                this.noMoreView.setVisibility(View.GONE);
            }

            requestSecondaryList();
        } else {
            if (this.refreshLayout != null) {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (this.noMoreView != null) {
                this.noMoreView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The refresh indicator is closed at once after the reload starts; it does not wait for the
     * network response.
     */
    public void onRefreshRequested() {
        this.onReloadData();

        if (this.refreshLayout != null) {
            this.refreshLayout.setNoMoreData(false);
            this.refreshLayout.finishRefresh();
        }
    }

    /**
     * Same reset as resetAndLoad, but it neither cancels the secondary call nor requests a page,
     * so the primary list stays empty until a load is started.
     */
    public void resetState() {
        this.primaryLastPosition = 0;
        this.secondaryLastPosition = 0;

        this.noMoreView.setVisibility(View.GONE);
        if (this.refreshLayout != null) {
            this.refreshLayout.setNoMoreData(false);
        }

        if (this.primaryRecycler == null || this.secondaryRecycler == null) {
            return;
        }

        this.primaryEmptyView.setVisibility(View.GONE);
        this.secondaryRecycler.setVisibility(View.GONE);

        this.primaryAdapter.resetPage();
        this.secondaryAdapter.resetPage();

        this.primaryAdapter.clear();
    }

    /**
     * Only stored; the new params apply to the next primary request, such as one started by
     * onRefreshRequested.
     */
    public void setFilterParams(RecruitGeneralLaborFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Optional; every use is null-checked, so the fragment also works without a refresh layout.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * The adapters are null-checked because the host may ask before initViews has created them.
     */
    public boolean canLoadMore() {
        if (this.usePrimaryList) {
            return this.primaryAdapter != null && this.primaryAdapter.getHasMore();
        } else {
            return this.secondaryAdapter != null && this.secondaryAdapter.getHasMore();
        }
    }

    /**
     * Callback for vertical scrolling of the consecutive scroll view; it carries no offsets.
     */
    public interface ScrollListener {
        void onScroll();
    }
}
