/*
 * A paged comment list for one news item, shown as a tab. The item arrives through ValueCache, and
 * its id drives every page request. setupView creates the two API objects, then binds the views,
 * then starts the first load through resetList and requestComments. Pull-to-refresh, the footer's
 * load-more and a near-bottom scroll check all funnel into requestComments. Its callback either
 * fills the adapter through appendComments or falls back to showEmptyState. The fields loading and
 * requestPending are shared across these paths: loading spans a pull-to-refresh, and
 * requestPending blocks overlapping page requests.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsMessageAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.widget.NewsDetailAllReplyExpandView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;

import config.AppEnvironment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ValueCache;

import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

public class NewsDetailVideoCommentTabFragment extends BaseTabFragment {
    private LoadingFooter loadingFooter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private NewsMessageAdapter adapter;
    private Context context;
    private NewsDetailResp newsDetail;
    private String newsId;
    private LinearLayoutManager layoutManager;
    /**
     * Last visible index that already triggered a scroll load, so the same index cannot fire again
     * while the list stays put; it is reset to 0 on every reload.
     */
    private int lastLoadedPosition = 0;
    /**
     * Set only by pull-to-refresh and cleared when a page response arrives; while set, resetList
     * keeps the old rows on screen instead of clearing them.
     */
    private boolean loading = false;
    private boolean requestPending = false;
    private NewsDetailAllReplyExpandView replyExpandView;
    private ResoldInfoApi commentActions;
    private NewsRepository commentListModel;

    /**
     * Reached from onUpClicked; it sends unlikeComment and, on success, sets the row's up state to
     * false. Position is captured at click time, so a list change before the reply may update a
     * different row.
     */
    private void likeComment(final String id, final int position) {

        commentActions.unlikeComment(id, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getErrorMessage());
            }

            @Override
            public void onSuccess(String value) {
                if (adapter != null) {
                    adapter.updateUpState(position, false);
                }
            }
        });

    }

    /**
     * Called for failures, null responses and empty pages. On page 1 it replaces the list with
     * nothing and hides the footer; on later pages it appends nothing, so rows already loaded
     * stay.
     */
    private void showEmptyState() {

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter.getPage() == 1) {
            adapter.replaceComments(null);

            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendComments(null);
        }

    }

    private void appendComments(PageResoldCommentResp resp) {

        if (resp == null) {
            return;
        }

        PageInfoResp pageInfo = resp.getPageInfo();
        // Without page info it keeps the adapter's page and counts as the last page.
        int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();

        // Example: currentPage 2 and totalPage 3 give true, and the next request asks for page 3.
        // currentPage 3 of 3 gives false and ends paging.
        boolean hasNextPage = pageInfo != null && currentPage < pageInfo.getTotalPage();
        adapter.setLoading(hasNextPage);

        // Read before setPage below, so it reflects the page this response was requested for.
        final boolean isRefresh = adapter.getPage() == 1;
        adapter.updateComments(isRefresh, resp.getInfoList());

        if (adapter.isLoading()) {

            adapter.setPage(currentPage + 1);

            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {

            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);

            adapter.addNoMore();
        }
    }

    private void openUserHome(ResoldCommentResp comment) {

        if (comment == null) {
            return;
        }
        if (getActivity() != null) {
            // Builds the profile URL from the configured base URL. For user id 42 this is base +
            // "/u/user-42.html". The activity is cast to BaseActivity, so the host must be one.
            String url = AppEnvironment.getInstance().getBaseUrl() + "/u/user-" + comment.getUserId() + ".html";
            ((BaseActivity) getActivity()).openLoadPage(url);
        }
    }

    //展开第二条评论的弹层
    private void showExpandedComment(ResoldCommentResp comment) {
        replyExpandView.showReplies(comment);
    }

    /**
     * Routes adapter row actions by event code; a null payload is ignored for every code. Codes 3
     * and 6 need a signed-in user and open the reply dialog. Code 4 opens the reply overlay, and
     * code 5 opens the author's page.
     */
    private void handleCommentEvent(int pos, int eventType, Object object) {

        if (object == null) {
            return;
        }
        switch (eventType) {
            case 3:
            case 6:
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    login();
                    return;
                }
                final ResoldCommentResp payloadComment = (ResoldCommentResp) object;
                final String hintName = payloadComment.getUsername();

                // The comment's saved unsent text is passed in, so the dialog reopens with the
                // earlier draft.
                final NewsReplyDialogFragment fragment = NewsReplyDialogFragment.newInstance(false, false, payloadComment.getId(),
                        hintName, payloadComment.getUnCommitContent());
                fragment.setResoldListener(new NewsReplyDialogFragment.ResoldReplyListener() {
                    @Override
                    public void onResoldCommentAdded(ResoldCommentResp resp) {
                        adapter.addLowerComment(pos, resp);
                    }

                    @Override
                    public void saveDraft(String content) {

                        // The draft is kept on the payload object, and the adapter is told through
                        // the setter that matches the code: the top-level row for 3, the nested
                        // reply for 6.
                        payloadComment.setUnCommitContent(content);
                        if (3 == eventType) {
                            adapter.setUnCommitContent(pos, content);
                        }
                        if (6 == eventType) {
                            adapter.setLowerUnCommitContent(pos, payloadComment, content);
                        }
                    }
                });
                // Added with an empty tag; commitAllowingStateLoss lets the dialog open even after
                // state is saved, at the cost of losing it on restore.
                getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();

                break;
            case 4:
                final ResoldCommentResp commentResp = (ResoldCommentResp) object;
                //弹出
                if (replyExpandView != null) {
                    replyExpandView.toggle();

                    // The 350 ms delay lets the toggle run before the replies are filled in.
                    replyExpandView.postDelayed(() -> showExpandedComment(commentResp),
                            350);
                }

                break;
            case 5:
                openUserHome((ResoldCommentResp) object);
                break;
        }
    }


    public static NewsDetailVideoCommentTabFragment newInstance(NewsDetailResp newsDetail) {
        NewsDetailVideoCommentTabFragment fragment = new NewsDetailVideoCommentTabFragment();

        // The detail object is not put in arguments; it is stashed under a fixed key that onCreate
        // reads back. Two instances created before either runs onCreate would share the last
        // value.
        ValueCache.getInstance().put("NewsDetailVideoCommentTabFragment.newsDetailInfo", newsDetail);
        return fragment;
    }

    /**
     * Returns to page 1 and re-arms the no-more-data flags before fetching. adapter.reset runs
     * first so requestComments asks for the reset page. Rows are cleared at once only when this is
     * not a pull-to-refresh.
     */
    private void resetList() {
        lastLoadedPosition = 0;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            loadingFooter.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            if (!loading) {
                adapter.clearAll();
            }
        }
        requestComments();
    }

    /**
     * Reached from onDownClicked; it sends likeComment and, on success, sets the row's up state to
     * true.
     */
    private void dislikeComment(final String id, final int position) {

        commentActions.likeComment(id, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getErrorMessage());
            }

            @Override
            public void onSuccess(String value) {
                if (adapter != null) {
                    adapter.updateUpState(position, true);
                }
            }
        });


    }

    public void bindViews(View view) {
        // findView and the ViewIds constants must resolve to these widgets in the inflated layout,
        // or later calls on them fail.
        loadingFooter = findView(view, ViewIds.loading_footer);
        refreshLayout = findView(view, ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreComments();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Marks a pull-to-refresh in progress, so resetList leaves the old rows visible
                // until the new page arrives.
                loading = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);

                resetList();
            }
        });

        recyclerView = findView(view, ViewIds.recycler_view);

        // The adapter and the listeners are built here, so other methods that use adapter without
        // a null check must run after bindViews.
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsMessageAdapter(context);
        adapter.setHideEmptyText(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnUpDownListener(new NewsMessageAdapter.UpDownListener() {
            @Override
            public void onUpClicked(View view, int position, ResoldCommentResp comment) {
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    login();
                } else {
                    likeComment(comment.getId(), position);
                }
            }

            @Override
            public void onDownClicked(View view, int position, ResoldCommentResp comment) {
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    login();
                } else {
                    dislikeComment(comment.getId(), position);
                }
            }
        });
        adapter.setOnItemActionListener((pos, eventType, data) -> handleCommentEvent(pos, eventType, data));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //判断是否已滑动至底部
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // A negative index means no item is laid out yet.
                if (lastVisible < 0) return;

                // Prefetches when the fifth-from-last item becomes the last visible one. Example:
                // with 25 items, index 20 triggers once. Exact equality means a fast scroll past
                // that index does not fire here.
                if (lastLoadedPosition != lastVisible && lastVisible == adapter.getItemCount() - 5) {
                    lastLoadedPosition = lastVisible;
                    loadMoreComments();
                }
            }
        });

        // The overlay is added to the activity's content view, not to this fragment's layout. It
        // covers the full screen and starts hidden, so it can sit above the whole page.
        replyExpandView = new NewsDetailAllReplyExpandView(context);
        replyExpandView.setPossessFragment(this);
        replyExpandView.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rp.alignWithParent = true;
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (getActivity() != null) {
            getActivity().addContentView(replyExpandView, rp);
        }
    }

    public void addComment(ResoldCommentResp comment) {
        if (adapter != null) {
            if (comment != null) {
                adapter.addFirstComment(comment);
            }
        }
    }

    public void requestComments() {
        requestPending = true;
        // Asks for the adapter's current page, or page 1 if there is no adapter yet. refreshLayout
        // is used without a null check in both callbacks, so a response must not arrive before
        // bindViews.
        commentListModel.getPageComments(newsId, adapter == null ? 1 : adapter.getPage(), new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Both flags are cleared on failure as well, so a later scroll or refresh can
                // fetch again.
                requestPending = false;
                loading = false;
                refreshLayout.finishRefresh();
                showEmptyState();
            }

            @Override
            public void onSuccess(PageResoldCommentResp resp) {
                requestPending = false;
                loading = false;
                refreshLayout.finishRefresh();
                if (resp == null) {
                    showEmptyState();
                } else {
                    PageInfoResp pageInfo = resp.getPageInfo();

                    // A negative total count or missing page info counts as empty, the same as an
                    // empty list.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        showEmptyState();
                    } else {
                        if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                            showEmptyState();
                        } else {
                            appendComments(resp);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载下一页
     */
    public void loadMoreComments() {
        // isLoading holds the has-next-page flag set in appendComments. When it is false, the
        // footer and refresh layout are switched to the no-more-data state instead.
        if (adapter.isLoading()) {
            // Skips the call while a page request is still out, so a scroll trigger and the footer
            // trigger do not both fetch the same page.
            if (requestPending) {
                return;
            }
            loadingFooter.setNoMoreData(false);
            requestComments();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onReloadData() {
        resetList();
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // Reads back the detail stored by newInstance. A missing value leaves newsId as an empty
        // string, which is then sent as the news id.
        newsDetail = (NewsDetailResp) ValueCache.getInstance().takeOrDefault(
                "NewsDetailVideoCommentTabFragment.newsDetailInfo", null);
        newsId = newsDetail == null ? "" : newsDetail.getId();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Inflates from the context saved in onCreate, not from the given inflater.
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_video_comment_tab, container, false);
    }

    /**
     * EventBus delivers this on the main thread. It rebuilds both API objects with the current
     * context before reloading, so later requests use the new instances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();

        commentActions = new ResoldInfoApi(context);
        commentListModel = new NewsRepository(context);

        onReloadData();
    }

    @Override
    protected void onReloadView() {
        // Without a site config this returns early, leaving the adapter's empty-text settings as
        // they were.
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) {
            return;
        }

        if (adapter != null) {
            adapter.setEmptyTextConfig(textSiteConfig);
        }
    }

    @Override
    public void setupView(View view) {
        // The API objects must exist before bindViews, because onReloadData starts a request at
        // once. Any objects already created by onPageReload are kept.
        if (commentActions == null) {
            commentActions = new ResoldInfoApi(context);
        }
        if (commentListModel == null) {
            commentListModel = new NewsRepository(context);
        }
        bindViews(view);
        onReloadView();
        onReloadData();
    }
}
