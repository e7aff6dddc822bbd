/*
 * Shows a paged news feed in a two-column staggered grid with pull-to-refresh and load-more. After
 * onCreate captures the context, repository and site id, setupView builds the views and then
 * starts the first load. Every load goes reloadNews or loadMore, then loadNews, then the
 * repository callback, then appendNewsPage or handleLoadFailure. Paging state (current page and
 * whether more pages exist) lives in the adapter, and the refreshing flag tells reloadNews whether
 * to keep the visible items during a pull-to-refresh. Grid dividers are added only once a first
 * page arrives and are removed again when the first page fails.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsAtlasAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.NewsRepository;

import java.util.ArrayList;
import java.util.List;

import app.util.PaintFactory;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

public class AtlasTabFragment extends BaseTabFragment {
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private NewsAtlasAdapter adapter;
    private Context context;
    private NewsRepository repository;
    private String siteId;
    /**
     * Set by the pull-to-refresh gesture and cleared in both loadNews callbacks, so it stays true
     * only while the refresh request is in flight.
     */
    private boolean refreshing = false;

    @Override
    protected void onReloadData() {
        super.onReloadData();

        reloadNews();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate, which the fragment lifecycle runs before
        // onCreateView; attachToRoot is false because the container attaches the view itself.
        return LayoutInflater.from(context).inflate(LayoutIds.i, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        repository = new NewsRepository(context);
        // The site id is read once here and never changes for the life of this fragment, so every
        // page request uses the same city.
        siteId = SiteCityUtils.getCityId(context);
    }

    @Override
    public void setupView(View root) {
        // initViews must run first, because the data load right after it uses the adapter, refresh
        // layout and footer that initViews assigns.
        initViews(root);
        onReloadView();
        onReloadData();
    }

    private void onItemClicked(int position, int tag, NewsInfo news) {
        // Only the news id is used; the position and tag from the adapter are ignored.
        NewsDetailActivity.open(getActivity(), news.getId());
    }

    private void initViews(View root) {
        loadingFooter = findView(root, ViewIds.x);
        refreshLayout = root.findViewById(ViewIds.s1);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting the flag before reloadNews keeps the current items on screen until the
                // new first page replaces them.
                refreshing = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                reloadNews();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        recyclerView = root.findViewById(ViewIds.Y0);
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no decorations; appendNewsPage adds the dividers once a first page actually
        // arrives, so an empty or failed screen shows none.
        removeDividers();
        adapter = new NewsAtlasAdapter(context);
        adapter.setFullSpan(true);

        recyclerView.setAdapter(adapter);
        adapter.setListener((position, tag, news) -> onItemClicked(position, tag, news));
    }

    private void addDividers() {
        // Returns early when any decoration exists, so repeated first-page loads do not stack
        // duplicate dividers.
        if(recyclerView.getItemDecorationCount()>0){
            return;
        }

        // Both dividers use the same color resource, with a stroke of 10 between items and 0 at
        // the edges. The vertical divider is also handed to the horizontal builder.
        VerticalDividerItemDecoration verticalDivider = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, NewsColorIds.g, 10))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, NewsColorIds.g, 0))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration horizontalDivider = new HorizontalDividerItemDecoration.Builder(this.context)
                .verticalDivider(verticalDivider)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, NewsColorIds.g, 10))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, NewsColorIds.g, 0))
                .showLastDivider(true)
                .build();

        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);
    }

    private void removeDividers() {
        int itemDecorationCount = recyclerView.getItemDecorationCount();

        if (itemDecorationCount > 0) {
            // Removes from the highest index down, so each removal leaves the indexes still to be
            // removed unchanged. With 2 decorations it removes index 1, then index 0.
            for (int i = itemDecorationCount-1; i >=0 ; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }
    public void loadMore() {
        // isLoading is the "more pages exist" flag that appendNewsPage sets. When it is false, the
        // footer and refresh layout are switched to their no-more-data state and no request is
        // sent.
        if (this.adapter.isLoading()) {
            loadingFooter.setNoMoreData(false);
            loadNews();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    private void appendNewsPage(PageNewsInfoResp resp) {
        if (resp == null) return;

        PageInfoResp pageInfo = resp.getPageInfo();
        // Falls back to the adapter's own page when the server sends no page info. In that case
        // loading becomes false, so the list is treated as complete.
        int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();
        // Example: currentPage 2 of totalPage 3 gives true and the next request asks for page 3.
        // With currentPage 3 of 3 it gives false and the list ends.
        boolean loading = (pageInfo != null && currentPage < pageInfo.getTotalPage());
        adapter.setLoading(loading);

        List<NewsInfo> newsList = new ArrayList<>();
        // The list is non-null here because loadNews rejects null or empty lists before calling
        // this method. Null entries are skipped, and each item is forced to non-top.
        for (NewsInfoResp item : resp.getInfoList()) {
            if (item == null) continue;

            NewsInfo news = new NewsInfo(item);
            news.setTop(false);
            newsList.add(news);
        }
        // Page 1 means this response starts a fresh list: dividers go on and the footer, which a
        // first-page failure hides, is shown again.
        if(adapter.getPage()==1) {
        addDividers();
        loadingFooter.setVisibility(View.VISIBLE);
        }
        // The flag tells the adapter whether this page starts the list or continues it.
        adapter.setAtlases(adapter.getPage() == 1, newsList);

        if (adapter.isLoading()) {
            // The next page number is derived from the server's current page, not from the
            // adapter's counter.
            adapter.setPage(currentPage + 1);
            this.refreshLayout.finishLoadMore(true);
            this.loadingFooter.setNoMoreData(false);
        } else {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
            this.loadingFooter.setNoMoreData(true);
            adapter.addNoMore();
        }
    }

    private void loadNews() {
        // Requests whatever page the adapter currently holds. Both callbacks clear the refreshing
        // flag and stop the refresh animation before anything else.
        repository.getPageNewsInfoPageByCategory(adapter.getPage(), siteId, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsInfoResp resp) {
                refreshing = false;
                refreshLayout.finishRefresh();

                if (resp == null) {
                    handleLoadFailure();
                    return;
                }

                PageInfoResp pageInfo = resp.getPageInfo();
                // A null response, missing page info, a negative total count and an empty item
                // list all take the same failure path as a network error.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    handleLoadFailure();
                    return;
                }

                if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                    handleLoadFailure();
                    return;
                }

                appendNewsPage(resp);
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                refreshLayout.finishRefresh();
                handleLoadFailure();
            }
        });
    }

    private void handleLoadFailure() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            // Passing false ends the load-more animation as unsuccessful, and the no-more-data
            // flag is cleared so the user can try loading again.
            refreshLayout.finishLoadMore(false);
        }

        // A failure on the first page empties the grid, drops its dividers and hides the footer.
        // On later pages the items already shown are kept.
        if (adapter.getPage() == 1) {
            removeDividers();
            adapter.resetAtlases(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendAtlases(null);
        }
    }

    private void reloadNews() {

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter != null) {
            adapter.reset();
            // Outside a pull-to-refresh the list is cleared at once. During a refresh the old
            // items stay until the response arrives.
            if(!refreshing) {
            adapter.clearAll();
            }
        }

        loadNews();

    }

    public static AtlasTabFragment newInstance() {

        // The arguments bundle is empty; this fragment takes no parameters.
        Bundle args = new Bundle();

        AtlasTabFragment fragment = new AtlasTabFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
