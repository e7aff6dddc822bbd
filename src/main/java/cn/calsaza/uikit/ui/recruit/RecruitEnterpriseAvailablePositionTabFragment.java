/*
 * Lists an enterprise's open positions in a vertical list that loads one page at a time. initData
 * creates the repository, and resetAndLoad clears the paging state and asks for the page held in
 * the adapter's page index. A usable response goes to onPageLoaded, which fills the list and
 * advances the index; anything else goes to resetLoadState. Further pages are fetched by the
 * scroll listener as the end nears, or by the host through loadMore. The host may supply a
 * SmartRefreshLayout and a Callback for clicks on the container. The adapter's page index and
 * next-page flag, together with lastRequestedPosition, are the state these paths share.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseDetailAvailablePositionAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.RecruitRepository;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import res.LayoutResIds;

import app.util.PaintFactory;

import app.callback.ResultCallback;

public class RecruitEnterpriseAvailablePositionTabFragment extends BaseTabFragment {

    /**
     * The key is built from the simple class name, so it is fixed per class rather than per
     * instance.
     */
    private static final String ENTERPRISE_ID_KEY = RecruitEnterpriseAvailablePositionTabFragment.class.getSimpleName() + ".enterpriseId";

    private Context context;
    private ViewGroup container;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecruitEnterpriseDetailAvailablePositionAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Trigger position that already caused a prefetch. It stops later scroll callbacks from
     * requesting the same page twice.
     */
    private int lastRequestedPosition = 0;
    private Callback callback;
    /**
     * It stays empty when no argument was given, and that empty value is still sent with each
     * request.
     */
    private String enterpriseId = "";
    private RecruitRepository presenter;

    public static RecruitEnterpriseAvailablePositionTabFragment newInstance(String enterpriseId) {
        Bundle args = new Bundle();
        args.putString(ENTERPRISE_ID_KEY, enterpriseId);
        RecruitEnterpriseAvailablePositionTabFragment fragment = new RecruitEnterpriseAvailablePositionTabFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * This must run after setupView, because resetAndLoad touches emptyText and the adapter.
     * onRefresh also calls it, which builds a fresh repository each time.
     */
    protected void initData() {
        presenter = new RecruitRepository(context);
        resetAndLoad();
    }

    private void resetAndLoad() {
        // Zeroing the trigger lets the scroll prefetch fire again for the rebuilt list.
        lastRequestedPosition = 0;
        emptyText.setVisibility(View.GONE);
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        // The paging is reset before the request so that requestPositions reads the restarted page
        // index.
        adapter.resetPaging();
        adapter.showInitialLoading();
        requestPositions();
    }

    private void requestPositions() {
        // The page index is read when the call is made, and only onPageLoaded moves it forward.
        presenter.getCompanyPositions(enterpriseId, adapter.getPageIndex(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                RecruitEnterpriseAvailablePositionTabFragment.this.onLoadFailed();
            }

            @Override
            public void onSuccess(PageRecruitPositionResp data) {
                if (data == null) {
                    onLoadFailed();
                } else {
                    PageInfoResp pageInfo = data.getPageInfo();
                    // A null page info, a negative total, or a null or empty list all count as
                    // failure. An enterprise with no positions therefore ends with the container
                    // hidden when this is the first page.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadFailed();
                    } else if (data.getPositionList() == null || data.getPositionList().isEmpty()) {
                        onLoadFailed();
                    } else {
                        onPageLoaded(data);
                    }
                }
            }
        });
    }

    private void onPageLoaded(PageRecruitPositionResp data) {
        if (data == null) {
            return;
        }

        PageInfoResp pageInfo = data.getPageInfo();
        // requestPositions already rejects a null page info, so in practice the server's current
        // page is used here.
        int currentPageIndex = pageInfo == null ? adapter.getPageIndex() : pageInfo.getCurrentPage();
        // For example, page 2 of 3 gives true and page 3 of 3 gives false.
        boolean hasMore = pageInfo != null && currentPageIndex < pageInfo.getTotalPage();
        // Only the first page replaces the list and shows the container again after resetLoadState
        // hid it.
        boolean isFirstPage = currentPageIndex == 1;
        if (isFirstPage) {
            container.setVisibility(View.VISIBLE);
        }
        adapter.setHasNextPage(hasMore);
        adapter.updatePositions(isFirstPage, data.getPositionList());

        if (adapter.isHasNextPage()) {
            // The index moves forward only when more pages exist. After page 2 of 3 it becomes 3,
            // and on the last page it stays put.
            adapter.setPageIndex(currentPageIndex + 1);
            if (refreshLayout != null) {
                this.refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(true);
            }
            emptyText.setVisibility(View.GONE);
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // tv_no_more is shown as the end-of-list marker once no page remains.
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void onLoadFailed() {
        resetLoadState();
    }

    private void resetLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // An index of 1 means nothing beyond the first page has been requested. The list is
        // cleared and the whole container is hidden, while on later pages the loaded items are
        // kept.
        if (adapter.getPageIndex() == 1) {
            adapter.resetPositions(null);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            emptyText.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            adapter.appendPositions(null);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // A missing argument bundle or key leaves the id empty.
        enterpriseId = bundle != null ? bundle.getString(ENTERPRISE_ID_KEY, "") : "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(context).inflate(LayoutResIds.fragment_available_positions, container, false);
        // setupView has to run before initData, because the loading path uses the views and
        // adapter it creates.
        setupView(rootView);
        initData();
        initEvent();
        return rootView;
    }

    /**
     * The listeners are set in setupView; nothing is left to wire here.
     */
    protected void initEvent() {
    }

    @Override
    public void setupView(View rootView) {
        container = findView(rootView, IdResIds.layout_position_container);
        // Clicks on the container are debounced in onEmptyClick and then forwarded to the host's
        // Callback.
        container.setOnClickListener(this::onEmptyClick);

        recyclerView = findView(rootView, IdResIds.recycler_positions);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.color_divider, 11.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.color_divider, 11.0F))
                .positionInsideItem(true)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new RecruitEnterpriseDetailAvailablePositionAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this::onPositionClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Returns -1 when no item is visible, for example while the list is empty.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem < 0) {
                    return;
                }

                // Prefetch the next page when the list is five items from its end
                int triggerPosition = adapter.getItemCount() - 5;
                if (lastRequestedPosition != triggerPosition && lastVisibleItem >= triggerPosition) {
                    lastRequestedPosition = triggerPosition;
                    loadMore();
                }
            }
        });

        emptyText = findView(rootView, IdResIds.tv_no_more);
    }

    private void onEmptyClick(View view) {
        // This ignores a second tap that arrives too soon after the first.
        if (CommonUtil.isFastDoubleClick(container)) {
            return;
        }

        if (callback != null) {
            callback.onAction();
        }
    }

    private void onPositionClick(int position, int viewType, RecruitPositionResp data) {
        // Opens the detail screen for the tapped position's id.
        RecruitPositionDetailActivity.open(getActivity(), data.getId(), true);
    }

    /**
     * Also callable from the host's load-more. When no next page exists, it closes the loading
     * footer and shows the end marker instead of requesting.
     */
    public void loadMore() {
        if (adapter.isHasNextPage()) {
            if (emptyText != null) {
                emptyText.setVisibility(View.GONE);
            }
            requestPositions();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts from the first page. The refresh indicator is finished right away rather than when
     * the response arrives.
     */
    public void onRefresh() {
        initData();
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Resets state like resetAndLoad but sends no request. The null checks make it usable before
     * setupView has run.
     */
    public void clearList() {
        lastRequestedPosition = 0;
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.resetPaging();
            adapter.showInitialLoading();
        }
    }

    public interface Callback {
        void onAction();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The refresh layout is optional, and every use of it checks for null.
     */
    public void setRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.refreshLayout = smartRefreshLayout;
    }

    /**
     * Returns false until setupView has created the adapter.
     */
    public boolean canLoadMore() {
        return adapter != null && adapter.isHasNextPage();
    }
}
