/*
 * Shows a paginated two-column staggered grid of short-video posts fetched through CircleService,
 * using the longitude and latitude held by the owning CircleHomeFragment. Initial setup and
 * pull-to-refresh both go through reloadFirstPage, which resets the adapter's paging before
 * fetchPage. Load-more calls fetchPage again with the page number the adapter stores. Usable
 * responses go to appendPage, which advances that page and tells the refresh layout and footer
 * whether more exist; failed or empty ones go to clearList. setHomeFragment must be called before
 * setupView, since the first fetch reads the home fragment's coordinates.
 */
package cn.calsaza.uikit.ui.circle;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.circle.adapter.CircleShortVideoAdapter;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.res3.LayoutIds;
import app.res.ids.ViewIds;

import app.data.remote.CircleService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

public class CircleShortVideoTabFragment extends BaseTabFragment {

    /**
     * Set in onCreate from getContext(); used for pixel conversion, the adapter, toasts and Glide.
     */
    private Context context;
    private GlideRecyclerView recyclerView;
    private CircleShortVideoAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Created in setupView and replaced on each force-reload event.
     */
    private CircleService presenter;
    /**
     * Supplies location for every fetch, the target for opening videos, and the back-to-top
     * button.
     */
    private CircleHomeFragment homeFragment;

    /**
     * True once the summed scroll offset exceeds the 410dp threshold.
     */
    private boolean pastThreshold = false;
    /**
     * Running sum of vertical scroll deltas since the last resetScroll, not a value read back from
     * the layout manager.
     */
    private int scrollOffset = 0;
    /**
     * True from the start of a pull-to-refresh until its fetch returns, so reloadFirstPage keeps
     * the visible items while the new first page loads.
     */
    private boolean refreshing = false;

    /**
     * Handles a failed or empty fetch: re-arms load-more and ends any pending load-more as
     * unsuccessful before touching the list.
     */
    private void clearList() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // The adapter's page is the page just requested, so 1 means the list was loading from the
        // start and gets the empty content; later pages append nothing and keep existing rows.
        if (adapter.getPage() == 1) {
            adapter.replaceItems(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendItems(null);
        }
    }

    private void appendPage(PageCircleDynamicInfoResp resp) {
        if (resp == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Without page info the adapter's own page is reused, and hasMore becomes false, so paging
        // stops.
        int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();
        // Example: currentPage 2 of totalPage 3 gives hasMore true and the next request asks for
        // page 3; currentPage 3 of 3 ends paging.
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        // The adapter's loading flag doubles as "more pages exist"; loadMore reads it to decide
        // whether to fetch.
        adapter.setLoading(hasMore);
        // Passes whether this response is for the first page along with the new items.
        adapter.setItems(adapter.getPage() == 1, resp.getDynamicList());

        if (adapter.isLoading()) {
            // Stores the next page to request, so the following loadMore fetches currentPage + 1.
            adapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            // Adds the adapter's end-of-list marker after the last page.
            adapter.addNoMore();
        }
    }

    private void initViews(View view) {
        loadingFooter = findView(view, ViewIds.loadingFooter);
        refreshLayout = view.findViewById(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before reloadFirstPage so the current items are not cleared while
                // refreshing.
                refreshing = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                reloadFirstPage();
            }
        });
        recyclerView = view.findViewById(ViewIds.recyclerView);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 410dp in pixels; scrolling past it shows the back-to-top button.
        int dpThreshold = DensityUtil.dp2px(context, 410);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so scrolling down 800px then up 300px leaves
                // an offset of 500.
                scrollOffset += dy;
                pastThreshold = scrollOffset > dpThreshold;
                if (homeFragment != null) {
                    homeFragment.setBackToTopVisible(pastThreshold);
                }
            }
        });
        adapter = new CircleShortVideoAdapter(context);
        adapter.setFullSpan(true);
        recyclerView.setAdapter(adapter);
        // Forwards every item action to onItemAction with the item's position and payload.
        adapter.setOnItemActionListener((position, action, data) -> onItemAction(position, action, data));
    }

    // 102 opens the short video page, 101 toggles the like state
    private void onItemAction(int position, int actionMode, Object data) {
        // The payload type depends on the mode: a String for 102 and a CircleDynamicInfoResp for
        // 101; the casts throw if a different type arrives.
        switch (actionMode) {
            case 102:
                ShortVideoActivity.openFromFragment(homeFragment, (String) data);
                break;
            case 101:
                toggleLike(position, (CircleDynamicInfoResp) data);
                break;

            default:
                break;
        }
    }

    private void fetchPage() {
        // Requests page 1 when the adapter does not exist yet, otherwise the page the adapter
        // holds.
        presenter.fetchVideoDynamics(adapter == null ? 1 : adapter.getPage(),
                homeFragment.longitude,
                homeFragment.latitude,
                new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // Both callbacks clear the refreshing flag and end the refresh animation
                        // before handling the result.
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        clearList();
                    }

                    @Override
                    public void onSuccess(PageCircleDynamicInfoResp resp) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        if (resp == null) {
                            clearList();
                            return;
                        }
                        PageInfoResp pageInfo = resp.getPageInfo();
                        // A missing page info or a negative total count is treated like an empty
                        // result.
                        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                            clearList();
                            return;
                        }
                        if (resp.getDynamicList() == null || resp.getDynamicList().isEmpty()) {
                            clearList();
                            return;
                        }
                        appendPage(resp);
                    }

                });
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static CircleShortVideoTabFragment newInstance() {
        Bundle args = new Bundle();
        CircleShortVideoTabFragment fragment = new CircleShortVideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadFirstPage() {
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            // Resets the adapter's paging so the next fetch starts from the first page.
            adapter.reset();
            // During pull-to-refresh the old items stay visible until fetchPage's result replaces
            // or clears them.
            if (!refreshing) {
                adapter.clearAll();
            }
        }
        fetchPage();
    }

    private void toggleLike(final int position, CircleDynamicInfoResp data) {
        // An empty user id means no one is logged in, so login is started instead of sending the
        // request.
        String userId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            login();
        } else {
            if (presenter == null) {
                return;
            }
            // Sends the post id, the post author's id and the current user's id; on success only
            // the row at the tapped position is toggled locally.
            presenter.fetchCircleDetail(data.getId(), data.getUserId(), userId, new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    CommonUtil.showToast(context, error.getMessage());
                }

                @Override
                public void onSuccess(String result) {
                    adapter.toggleUp(position);
                }

            });
        }
    }

    public void loadMore() {
        // The flag comes from the last appendPage, so a fetch happens only when the last response
        // reported more pages.
        if (adapter.isLoading()) {
            loadingFooter.setNoMoreData(false);
            fetchPage();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    void resetScroll() {
        if (recyclerView != null) {
            // Jumps to the first item and zeroes the offset so the button state starts over from
            // the top.
            recyclerView.scrollToPosition(0);
        }
        scrollOffset = 0;
        pastThreshold = false;

        if (homeFragment != null) {
            homeFragment.setBackToTopVisible(false);
        }
    }

    void setHomeFragment(CircleHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    protected void onReloadData() {
        reloadFirstPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's reload when the network reconnects.
        super.setRefreshOnReconnect(false);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentCircleShortVideoTab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache when the fragment is destroyed.
        Glide.get(context).clearMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Re-applies the site texts and creates a new service; no data is refetched here.
        onReloadView();
        presenter = new CircleService(context);
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        // Without a stored site config the adapter's no-data text is left unchanged.
        if (textSiteConfig == null) {
            return;
        }
        adapter.setNoDataText(textSiteConfig);
    }

    @Override
    public void setupView(View view) {
        // The service must exist and initViews must create the adapter before onReloadView and the
        // first fetch use them.
        presenter = new CircleService(context);
        initViews(view);
        onReloadView();
        onReloadData();
    }

}
