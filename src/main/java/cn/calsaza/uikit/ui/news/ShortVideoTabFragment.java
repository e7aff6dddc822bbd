/*
 * Shows a two-column staggered grid of short-video news with pull-to-refresh, paging and a praise
 * (vote) action. setupView builds the views and onReloadData asks for the first page. Each reply
 * goes through requestData into appendPage or onLoadFailed, which move the adapter's page counter
 * and has-more flag and update the refresh layout and footer. Load-more requests come only from
 * the refresh layout's gesture. A praise click first checks the login state asynchronously, then
 * either starts login or submits the vote and toggles the item when the vote succeeds.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.data.remote.NewsRepository;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsShortVideoAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

public class ShortVideoTabFragment extends BaseTabFragment {

    private StaggeredGridLayoutManager layoutManager;
    private GlideRecyclerView recyclerView;
    private NewsShortVideoAdapter videoAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;

    private NewsRepository newsModel;
    private String siteId;
    private Context context;
    private String currentUserId;
    /**
     * True between a pull-to-refresh and its reply; while it is set, refreshData keeps the shown
     * items instead of clearing them.
     */
    private boolean isRefreshing = false;

    public static ShortVideoTabFragment newInstance() {

        // The fragment takes no parameters, so its arguments bundle stays empty.
        Bundle args = new Bundle();

        ShortVideoTabFragment fragment = new ShortVideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context and repository are taken here, so the view and data methods rely on onCreate
        // having run first.
        context = getContext();
        newsModel = new NewsRepository(context);
        siteId = SiteCityUtils.getCityId(context);

        // The current user id is sent as the category argument of requests and as the news id for
        // votes.
        currentUserId = UserSessionManager.getCurrentUserId(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate; attachToRoot is false because the fragment
        // machinery adds the returned view itself.
        return LayoutInflater
                .from(context)
                .inflate(LayoutIds.fragment_short_video_tab, container, false);
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp textSiteConfigResp = LanguageStorage.getSiteConfig(context);

        // Without a stored site config the adapter keeps its current no-data text.
        if (textSiteConfigResp == null) {
            return;
        }

        videoAdapter.setNoDataText(textSiteConfigResp);
    }

    @Override
    public void setupView(View v) {
        // initViews must run first because onReloadView and onReloadData use the adapter and
        // layouts it creates.
        initViews(v);
        onReloadView();
        onReloadData();
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();

        refreshData();
    }

    private void initViews(View v) {
        loadingFooter = findView(v, ViewIds.loading_footer);
        refreshLayout = v.findViewById(ViewIds.refresh_layout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the refresh so refreshData keeps the current items visible until the new
                // first page replaces them.
                isRefreshing = true;

                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);

                refreshData();
            }
        });

        recyclerView = v.findViewById(ViewIds.short_video_recycler_view);

        // Two columns, laid out vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        videoAdapter = new NewsShortVideoAdapter(context);
        videoAdapter.setFullSpan(true);

        recyclerView.setAdapter(videoAdapter);

        videoAdapter.setClickListener(this::onItemEvent);
    }

    /**
     * Type 102 carries a NewsInfo and opens its detail screen; type 101 carries a vote id string
     * and starts the login-checked praise flow for that position.
     */
    private void onItemEvent(int position, int type, Object o) {
        final NewsInfo newsInfo;
        switch (type) {
            case 102:
                newsInfo = (NewsInfo) o;
                if (newsInfo == null) {
                    return;
                }

                NewsDetailActivity.open(getActivity(), newsInfo.getId());
                break;
            case 101:
                checkLoginThenPraise(position, currentUserId, (String) o);
                break;
        }
    }

    private void praiseIfLoggedIn(String newsId, String voteId, int position, Boolean login) {
        // The Boolean from the login check is unboxed here; when the user is not logged in, the
        // login flow starts and no vote is sent.
        if (!login) {
            login();
            return;
        }

        newsModel.submitVote(newsId, voteId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String s) {
                // The item's praised state is toggled only after the server accepts the vote; a
                // failed vote leaves the item unchanged and shows nothing.
                videoAdapter.toggleUp(position);
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    /**
     * 更多新闻
     */
    public void loadMore() {
        // The adapter's loading flag holds the has-more result from appendPage, so false means the
        // last page was already shown and the footer switches to no-more.
        if (videoAdapter.isLoading()) {
            loadingFooter.setNoMoreData(false);
            requestData();
        } else {
            loadingFooter.setNoMoreData(true);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void refreshData() {
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            loadingFooter.setVisibility(View.VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (videoAdapter != null) {
            // clearAll is skipped during pull-to-refresh so the grid does not go blank while the
            // new first page loads.
            videoAdapter.reset();
            if (!isRefreshing) {
                videoAdapter.clearAll();
            }
        }

        requestData();
    }

    private void requestData() {
        // Requests whichever page the adapter's counter holds; appendPage advances the counter
        // after each successful page.
        newsModel.getPageNewsInfoByType(videoAdapter.getPage(), currentUserId, siteId, new ResultCallback<PageNewsInfoResp, ApiError>() {

            @Override
            public void onSuccess(PageNewsInfoResp pageNewsInfoResp) {
                isRefreshing = false;

                refreshLayout.finishRefresh();

                // A null reply, missing page info, a negative total count or an empty list all
                // count as a failed load.
                if (pageNewsInfoResp == null) {
                    onLoadFailed();
                } else {
                    PageInfoResp pageInfoResp = pageNewsInfoResp.getPageInfo();
                    if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                        onLoadFailed();
                    } else {
                        if (pageNewsInfoResp.getInfoList() == null || pageNewsInfoResp.getInfoList().isEmpty()) {
                            onLoadFailed();
                        } else {
                            appendPage(pageNewsInfoResp);
                        }
                    }
                }
            }

            @Override
            public void onFail(ApiError e) {
                isRefreshing = false;

                refreshLayout.finishRefresh();
                onLoadFailed();
            }
        });
    }

    private void appendPage(PageNewsInfoResp pageNewsInfoResp) {
        if (pageNewsInfoResp == null) {
            return;
        }

        PageInfoResp pageInfo = pageNewsInfoResp.getPageInfo();

        // Example: currentPage 1 of totalPage 3 gives hasMore true and the counter becomes 2,
        // while currentPage 3 of 3 gives hasMore false and adds the no-more marker.
        int currentPage = pageInfo == null ? videoAdapter.getPage() : pageInfo.getCurrentPage();

        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();

        videoAdapter.setLoading(hasMore);

        List<NewsInfo> items = new ArrayList<>();
        for (NewsInfoResp item : pageNewsInfoResp.getInfoList()) {
            if (item == null) {
                continue;
            }

            NewsInfo newsInfo = new NewsInfo(item);
            //属于常规列表
            newsInfo.setTop(false);

            items.add(newsInfo);
        }

        // The first argument is true only when the counter is 1, that is, for the first page after
        // a refresh.
        videoAdapter.updateItems(videoAdapter.getPage() == 1, items);

        if (videoAdapter.isLoading()) {
            videoAdapter.setPage(currentPage + 1);

            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);

            videoAdapter.addNoMore();
        }
    }

    private void onLoadFailed() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // On page 1 the grid gets a null replacement and the footer is hidden; later pages append
        // null, so the items already shown stay.
        if (videoAdapter.getPage() == 1) {
            videoAdapter.replaceItems(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            videoAdapter.appendItems(null);
        }
    }

    private void checkLoginThenPraise(int position, String newsId, String voteId) {
        // The login check answers through a callback that may run after the click, and the
        // position captured here is the one toggled if the vote succeeds.
        UserSessionManager
                .getInstance()
                .isLoggedIn(login -> praiseIfLoggedIn(newsId, voteId, position, login));
    }
}
