/*
 * Shows recruitment items in two stacked RecyclerViews inside a scroll view and pages them in from
 * RecruitRepository. The first list pages through getLaborRecruitmentPage with the current filter.
 * Once that list reports no further page, returns an empty page or fails, mainTabActive flips to
 * false and the second list pages through getLaborRecruitmentPageFiltered, passing the first
 * list's ids text. Both responses go through handleMainPage, which uses mainTabActive to pick the
 * adapter to fill, so the flag must be right before each response arrives. onRefreshDone, loadMore
 * and canLoadMore are public entry points for a host that supplies the SmartRefreshLayout, and
 * loading starts from setupView once the view exists.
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

import app.recruit.res.ColorResIds;
import app.res3.LayoutIds;
import app.recruit.res.ViewIds;

import app.data.remote.RecruitRepository;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborRecruitmentAdapter;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import retrofit2.Call;

import app.callback.ResultCallback;

public class RecruitGeneralLaborRecruitmentTabFragment extends BaseTabFragment {

    /**
     * Callback for the host, fired on every vertical scroll change of the outer
     * ConsecutiveScrollView; it carries no position data.
     */
    public interface ScrollListener {
        void onScroll();
    }

    private ConsecutiveScrollView scrollView;
    private RecyclerView mainRecycler;
    private RecruitGeneralLaborRecruitmentAdapter mainAdapter;
    private RecyclerView secondRecycler;
    private RecruitGeneralLaborRecruitmentAdapter secondAdapter;
    /**
     * Bound to the second_list_title view, not to an empty placeholder; it is made visible only in
     * handleMainPage's second-list branch.
     */
    private TextView mainEmptyView;
    /**
     * Bound to no_more_text; shown once the active list runs out of pages, and hidden whenever a
     * load is about to begin or the lists are reset.
     */
    private TextView secondEmptyView;
    private ScrollListener scrollListener;
    private SmartRefreshLayout refreshLayout;
    private RecruitGeneralLaborFilterParams filterParams;
    private Context context;

    /**
     * Last visible position that already triggered a preload, so repeated onScrolled calls at the
     * same position don't request the same page twice; reset to 0 on reload.
     */
    private int mainLastPosition = 0;
    private int secondLastPosition = 0;

    private LinearLayoutManager mainLayoutManager;
    private LinearLayoutManager secondLayoutManager;

    private RecruitRepository dataSource;

    /**
     * loadCall carries first-list requests and refreshCall carries second-list requests; each is
     * cancelled before it is replaced, and both are cancelled in onDestroyView.
     */
    private Call<JsonObject> loadCall;
    private Call<JsonObject> refreshCall;

    // 当前是否在加载列表1（主列表）
    private boolean mainTabActive = true;

    /**
     * The arguments bundle is empty; the filter, refresh layout and scroll listener are set
     * through setters after creation.
     */
    public static RecruitGeneralLaborRecruitmentTabFragment newInstance() {
        RecruitGeneralLaborRecruitmentTabFragment fragment = new RecruitGeneralLaborRecruitmentTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the load-more footer in a failed state. On the first page it then replaces the first
     * list's data with null and hides the no-more text; on later pages it appends null. It runs
     * just before the switch to the second list.
     */
    private void clearMainList() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (mainAdapter.getPage() == 1) {
            mainAdapter.replaceData(null);
            secondEmptyView.setVisibility(View.GONE);
        } else {
            mainAdapter.appendData(null);
        }
    }

    /**
     * Shared by both loaders: mainTabActive decides which adapter and footer state the page goes
     * to. current falls back to the adapter's page when pageInfo is null, and hasMore is then
     * false. Example: current 2 with totalPage 3 gives hasMore true and the next page becomes 3;
     * current 3 of 3 gives hasMore false.
     */
    private void handleMainPage(PageRecruitGeneralLaborRecruitmentResp resp) {
        if (resp == null) {
            return;
        }

        PageInfoResp page = resp.getPageInfo();
        int current = page == null ? mainAdapter.getPage() : page.getCurrentPage();
        boolean hasMore = page != null && current < page.getTotalPage();

        if (mainTabActive) {
            // 主列表模式，主列表列数据
            mainEmptyView.setVisibility(View.GONE);
            secondRecycler.setVisibility(View.GONE);

            mainAdapter.setHasMore(hasMore);
            // current == 1 tells the adapter this is the first page of a fresh result.
            mainAdapter.loadData(current == 1, resp.getInfoList());

            if (mainAdapter.getHasMore()) {
                mainAdapter.setPage(current + 1);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                secondEmptyView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }

                // The first list is exhausted. Clearing the flag before startSecondList makes the
                // second list's response land in the else branch below.
                mainTabActive = false;
                startSecondList();
            }
        } else {
            // 主列表加载完毕，正在加载第二列表
            mainEmptyView.setVisibility(View.VISIBLE);
            // The second list and the title above it become visible only once a second-list page
            // has arrived.
            secondRecycler.setVisibility(View.VISIBLE);

            secondAdapter.setHasMore(hasMore);
            secondAdapter.loadData(current == 1, resp.getInfoList());

            if (secondAdapter.getHasMore()) {
                secondAdapter.setPage(current + 1);

                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                secondEmptyView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    // No further second-list page: the footer stops offering load-more and the
                    // no-more text is shown, which ends the whole feed.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                secondEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a failed or empty second-list response. On its first page the second list stays
     * hidden, and the no-more text appears only if the first list has items, so an entirely empty
     * result shows nothing. On a later page the adapter gets appendData(null) and the footer is
     * left open for another attempt.
     */
    private void showSecondFailure() {
        if (secondAdapter.getPage() == 1) {
            // 第二列表还没加载内容，显示主列列表提示信息
            mainEmptyView.setVisibility(View.GONE);
            secondRecycler.setVisibility(View.GONE);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            secondEmptyView.setVisibility(mainAdapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            secondAdapter.appendData(null);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Binds the views and adapters; it must run before any load, since the loaders and callbacks
     * dereference the adapters and views set here.
     */
    private void initViews(View view) {
        scrollView = findView(view, ViewIds.scroll_view);
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        secondEmptyView = findView(view, ViewIds.no_more_text);
        secondEmptyView.setVisibility(View.GONE);

        mainRecycler = findView(view, ViewIds.main_recycler_view);
        mainLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mainRecycler.setLayoutManager(mainLayoutManager);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorPrimary, 0.5f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorPrimary, 0.5f))
                .showLastDivider(true)
                .build();
        mainRecycler.addItemDecoration(decoration);
        mainAdapter = new RecruitGeneralLaborRecruitmentAdapter(context);
        mainRecycler.setAdapter(mainAdapter);
        mainAdapter.setListener(this::onMainItemClick);
        mainRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = mainLayoutManager.findLastVisibleItemPosition();

                // findLastVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out
                // yet.
                if (lastPosition < 0) {
                    return;
                }

                // 距底部 5 项时预加载下一页
                if (mainTabActive && mainLastPosition != lastPosition) {
                    // Fires only when the last visible position equals exactly itemCount - 5. With
                    // 20 items that is position 15, and storing 15 in mainLastPosition blocks a
                    // second request at that spot.
                    if (lastPosition == mainAdapter.getItemCount() - 5) {
                        mainLastPosition = lastPosition;
                        loadMainMore();
                    }
                }
            }
        });

        secondRecycler = findView(view, ViewIds.second_recycler_view);
        secondLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        secondRecycler.setLayoutManager(secondLayoutManager);
        decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorPrimary, 0.5f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorPrimary, 0.5f))
                .showLastDivider(true)
                .build();
        secondRecycler.addItemDecoration(decoration);
        secondAdapter = new RecruitGeneralLaborRecruitmentAdapter(context);
        secondRecycler.setAdapter(secondAdapter);
        secondAdapter.setListener(this::onSecondItemClick);
        secondRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = secondLayoutManager.findLastVisibleItemPosition();

                if (lastPosition < 0) {
                    return;
                }

                // Unlike the first list, this check does not consult mainTabActive; the same exact
                // itemCount - 5 rule applies.
                if (secondLastPosition != lastPosition) {
                    if (lastPosition == secondAdapter.getItemCount() - 5) {
                        secondLastPosition = lastPosition;
                        loadSecondMore();
                    }
                }
            }
        });

        mainEmptyView = findView(view, ViewIds.second_list_title);
        secondEmptyView = findView(view, ViewIds.no_more_text);
        secondEmptyView.setVisibility(View.GONE);
    }

    /**
     * Ignores the scroll values and only notifies the host listener, if one is set.
     */
    private void onScrollChanged(View view, int scrollY, int oldScrollY, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    /**
     * Type 1 starts a privacy-protected call to the listing's contact, which requires the hosting
     * activity to be a BaseActivity; any other type opens the detail screen for the item id.
     */
    private void onMainItemClick(int position, int type, RecruitGeneralLaborRecruitmentResp resp) {
        if (type != 1) {
            RecruitGeneralLaborRecruitmentDetailActivity.open(getActivity(), resp.getId());
        } else {
            PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), resp.getId(), "job", "zg", resp.getPhone(), resp.getContactUsername());
        }
    }

    /**
     * Same handling as onMainItemClick, for items of the second list.
     */
    private void onSecondItemClick(int position, int type, RecruitGeneralLaborRecruitmentResp resp) {
        if (type != 1) {
            RecruitGeneralLaborRecruitmentDetailActivity.open(getActivity(), resp.getId());
        } else {
            PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), resp.getId(), "job", "zg", resp.getPhone(), resp.getContactUsername());
        }
    }

    /**
     * Requests the first list's current adapter page with the filter's server params, or with null
     * when no filter is set. A response that is null, lacks pageInfo, has a negative total count
     * or has an empty list counts as a failure. That failure hands over to the second list rather
     * than showing an empty first list.
     */
    private void loadMainPage() {
        if (loadCall != null) {
            loadCall.cancel();
        }

        loadCall = dataSource
                .getLaborRecruitmentPage(
                        mainAdapter.getPage(),
                        null == filterParams ? null : filterParams.getRecruitmentServerParamList(),
                        new ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                            @Override
                            public void onFail(ApiError error) {
                                onMainLoadFailed();
                            }

                            @Override
                            public void onSuccess(PageRecruitGeneralLaborRecruitmentResp resp) {
                                if (resp == null) {
                                    onMainLoadFailed();
                                    return;
                                }

                                PageInfoResp page = resp.getPageInfo();
                                if (page == null || page.getTotalCount() < 0) {
                                    onMainLoadFailed();
                                    return;
                                }

                                if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                                    onMainLoadFailed();
                                    return;
                                }

                                // Set again here so that handleMainPage always routes a successful
                                // first-list page to the first adapter.
                                mainTabActive = true;
                                handleMainPage(resp);
                            }
                        });
    }

    /**
     * Requests the second list's current page and passes the first list's ids text, so its content
     * depends on what the first list already loaded. The same validity checks as loadMainPage
     * apply, but failures go to showSecondFailure. Success relies on mainTabActive already being
     * false, so that handleMainPage fills the second adapter.
     */
    private void loadSecondPage() {
        ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError> callback =
                new ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        showSecondFailure();
                    }

                    @Override
                    public void onSuccess(PageRecruitGeneralLaborRecruitmentResp resp) {
                        if (resp == null) {
                            showSecondFailure();
                            return;
                        }

                        PageInfoResp page = resp.getPageInfo();
                        if (page == null || page.getTotalCount() < 0) {
                            showSecondFailure();
                            return;
                        }

                        if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                            showSecondFailure();
                            return;
                        }

                        handleMainPage(resp);
                    }
                };

        if (refreshCall != null) {
            refreshCall.cancel();
        }

        refreshCall = dataSource
                .getLaborRecruitmentPageFiltered(secondAdapter.getPage(), mainAdapter.getIdsText(), callback);
    }

    /**
     * Starts a full reload from the first list's first page. It cancels the pending second-list
     * call itself, while loadMainPage cancels the pending first-list call. Before initViews has
     * run the recyclers are null, so only the flags and footer are reset and no request is made.
     */
    private void reloadAll() {
        if (refreshCall != null) {
            refreshCall.cancel();
        }
        mainTabActive = true;
        mainLastPosition = 0;
        secondLastPosition = 0;
        secondEmptyView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (mainRecycler == null || secondRecycler == null) {
            return;
        }

        mainEmptyView.setVisibility(View.GONE);
        secondRecycler.setVisibility(View.GONE);
        mainAdapter.clear();
        secondAdapter.clear();
        mainAdapter.resetPage();
        loadMainPage();
    }

    private void onMainLoadFailed() {
        // A call cancelled in onDestroyView still reports a failure; no second list is started
        // for a destroyed view.
        if (getView() == null) {
            return;
        }
        // The flag is cleared first so that handleMainPage routes the second-list response started
        // below to the second adapter.
        mainTabActive = false;
        clearMainList();
        startSecondList();
    }

    /**
     * Hides the second list and its title until its first page arrives, and restarts its paging
     * after resetPage.
     */
    private void startSecondList() {
        mainEmptyView.setVisibility(View.GONE);
        secondRecycler.setVisibility(View.GONE);
        secondAdapter.resetPage();
        loadSecondPage();
    }

    /**
     * Load-more entry point for the footer; it routes to whichever list is active.
     */
    public void loadMore() {
        if (mainTabActive) {
            loadMainMore();
        } else {
            loadSecondMore();
        }
    }

    /**
     * Also called by the first list's preload. With no further page it just closes the footer and
     * shows the no-more text, without issuing a request.
     */
    public void loadMainMore() {
        if (mainAdapter.getHasMore()) {
            if (secondEmptyView != null) {
                secondEmptyView.setVisibility(View.GONE);
            }
            loadMainPage();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (secondEmptyView != null) {
                secondEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Second-list counterpart of loadMainMore, used by loadMore and by the second list's preload.
     */
    public void loadSecondMore() {
        if (secondAdapter.getHasMore()) {
            if (secondEmptyView != null) {
                secondEmptyView.setVisibility(View.GONE);
            }
            loadSecondPage();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (secondEmptyView != null) {
                secondEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Triggers a reload and ends the refresh animation at once, without waiting for the first
     * page; the new data arrives later through the callbacks.
     */
    public void onRefreshDone() {
        onReloadData();

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Resets both lists and the first list's page like reloadAll, but starts no request, cancels
     * no pending call and leaves mainTabActive as it is; nothing new is shown until a separate
     * load runs.
     */
    public void clearListsForFilter() {
        mainLastPosition = 0;
        secondLastPosition = 0;
        secondEmptyView.setVisibility(View.GONE);

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (mainRecycler == null || secondRecycler == null) {
            return;
        }

        mainEmptyView.setVisibility(View.GONE);
        secondRecycler.setVisibility(View.GONE);

        mainAdapter.clear();
        secondAdapter.clear();

        mainAdapter.resetPage();
    }

    /**
     * Read on each first-list request, so it takes effect from the next loadMainPage.
     */
    public void setFilterParams(RecruitGeneralLaborFilterParams params) {
        this.filterParams = params;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setRefreshLayout(SmartRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    /**
     * Answers for the active list only, and returns false while the matching adapter has not been
     * created.
     */
    public boolean canLoadMore() {
        if (mainTabActive) {
            return mainAdapter != null && mainAdapter.getHasMore();
        } else {
            return secondAdapter != null && secondAdapter.getHasMore();
        }
    }

    @Override
    protected void onReloadData() {
        // A fresh RecruitRepository is built on every reload, from the context captured in
        // onCreate.
        dataSource = new RecruitRepository(context);
        reloadAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshOnReconnect(false);
        // The context comes from getContext at creation time and is kept for view inflation,
        // dividers, adapters and repository creation.
        this.context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the stored context rather than the supplied inflater.
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_recruit_general_labor_recruitment_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    @Override
    public void onDestroyView() {
        // Both pending requests are cancelled before the view goes away; the getView check in
        // onMainLoadFailed stops the resulting first-list failure callback.
        if (loadCall != null) {
            loadCall.cancel();
        }
        if (refreshCall != null) {
            refreshCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected void onReloadView() {
        // Without a stored site config, the no-more text keeps its layout default and the adapters
        // get no text config.
        TextSiteConfigResp resp = LanguageStorage.getSiteConfig(context);
        if (resp == null) {
            return;
        }

        secondEmptyView.setText(resp.getTextNoMore());
        mainAdapter.setTextConfig(resp);
        secondAdapter.setTextConfig(resp);
    }

    /**
     * The order is required: views and adapters first, then texts, then the first load.
     */
    @Override
    public void setupView(View view) {
        initViews(view);
        onReloadView();
        onRefreshDone();
    }
}
