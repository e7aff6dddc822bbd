/*
 * Shows a sliding panel with the paged comment list of one news item, with pull-to-refresh,
 * load-more, likes and reply dialogs. reload stores the news id and calls resetList, which clears
 * paging state and calls loadComments. That request uses the adapter's page number, and its result
 * goes to appendComments or onLoadEmpty, which either advance the page or mark the end. loadMore
 * is fed by the refresh layout and a scroll listener, and fetches the next page only when no
 * request is in flight and the adapter still reports more. Login, links and reply dialogs go
 * through the owning fragment set with setPossessFragment.
 */
package cn.calsaza.uikit.ui.news.widget;

import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;
import app.util.LanguageStorage;
import app.util.UserSessionManager;
import config.AppEnvironment;
import app.callback.ResultCallback;

import api.ApiError;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsMessageAdapter;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class NewsDetailAllCommentExpandView extends BaseView {

    public interface OnViewReplyListener {
        void onReply(ResoldCommentResp comment);
    }

    private ViewGroup commentContainer;
    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private NewsMessageAdapter commentAdapter;

    private LoadingFooter loadingFooter;
    private TextView titleView;

    private TextView totalCountView;

    /**
     * Title text: the site config's comment text, or the bundled string when no config is stored.
     */
    private String placeholderText;
    private String totalCountPrefix;
    private String newsId;

    private ViewGroup contentContainer;
    private ShadowLayout shadowLayout;

    private boolean canLoadMore = true;

    /**
     * Last visible position that already triggered a preload, so the same position doesn't fire
     * twice; resetList sets it back to 0.
     */
    private int lastLoadedPosition = 0;

    /**
     * True from a pull-to-refresh until its request ends. It keeps resetList from clearing the
     * rows, and it makes a failed load keep them.
     */
    private boolean refreshing = false;

    /**
     * True while a page request is in flight. loadMore returns early on it, but loadComments
     * itself does not check it.
     */
    private boolean loadingPage = false;

    private OnViewReplyListener replyListener;

    /**
     * Owner used for login, opening links and showing the reply dialog; while it is null, those
     * actions do nothing.
     */
    private BaseFragment possessFragment;

    private ResoldInfoApi actionPresenter;

    private NewsRepository commentLoader;

    public NewsDetailAllCommentExpandView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailAllCommentExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailAllCommentExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // 获取文本配置内容
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        placeholderText = textSiteConfig == null ? context.getString(NewsStrings.text_comment) : textSiteConfig.getTextComment();
        totalCountPrefix = context.getString(NewsStrings.total_comment);

        actionPresenter = new ResoldInfoApi(context);

        commentLoader = new NewsRepository(context);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.layout_news_all_comment_expand, this);
        commentContainer = findView(root, ViewIds.layout_comment);
        contentContainer = findView(root, ViewIds.layout_content);
        shadowLayout = findView(root, ViewIds.shadow_layout);
        loadingFooter = findView(root, ViewIds.footer_loading);
        refreshLayout = findView(root, ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // refreshing is set before resetList runs, so the current rows stay on screen
                // until the reply comes back.
                refreshing = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                resetList();
            }
        });

        titleView = findView(root, ViewIds.tv_title);
        titleView.setText(placeholderText);

        totalCountView = findView(root, ViewIds.tv_total_count);

        recyclerView = findView(root, ViewIds.rv_comment);

        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        commentAdapter = new NewsMessageAdapter(context);
        commentAdapter.setHideEmptyText(true);

        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnUpDownListener(new NewsMessageAdapter.UpDownListener() {
            @Override
            public void onUpClicked(View view, int pos, ResoldCommentResp comment) {
                // Login is requested when no user id exists. The adapter sends up for an
                // already-liked comment, so up calls dislike and down calls like.
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    if (possessFragment != null) {
                        possessFragment.login();
                    }
                } else {
                    dislikeComment(comment.getId(), pos);
                }
            }

            @Override
            public void onDownClicked(View view, int pos, ResoldCommentResp comment) {
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    if (possessFragment != null) {
                        possessFragment.login();
                    }
                } else {
                    likeComment(comment.getId(), pos);
                }
            }
        });
        commentAdapter.setOnItemActionListener(this::onItemAction);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Preloading fires only when the last visible position is exactly five from the
                // end: with 20 items, that is position 15. A scroll that skips past that position
                // in one frame doesn't fire it.
                int lastPos = layoutManager.findLastVisibleItemPosition();
                if (lastPos < 0) {
                    return;
                }

                // 距离底部还剩5项时预加载下一页
                if (lastLoadedPosition != lastPos && lastPos == commentAdapter.getItemCount() - 5) {
                    lastLoadedPosition = lastPos;
                    loadMore();
                }
            }
        });
    }

    /**
     * Starts paging over: the adapter is reset, its rows are cleared unless a refresh is running,
     * and the first request goes out.
     */
    private void resetList() {
        lastLoadedPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (commentAdapter != null) {
            commentAdapter.reset();
            if (!refreshing) {
                commentAdapter.clearAll();
            }
        }
        loadComments();
    }

    public void setOnViewReplyListener(OnViewReplyListener listener) {
        this.replyListener = listener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }

    /**
     * Negative counts show as 0, and 12 shows as the prefix, a middle dot, then 12. Before
     * initView there is no view, and the call is ignored.
     */
    public void setTotalCommentCount(int totalCount) {
        if (totalCountView != null) {
            totalCountView.setText(totalCountPrefix + "·" + Math.max(0, totalCount));
        }
    }

    /**
     * Content and shadow both slide up over 300 ms, from one of their own heights below into
     * place.
     */
    public void show() {
        setVisibility(VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);

        animation.setDuration(300);
        contentContainer.startAnimation(animation);
        shadowLayout.startAnimation(animation);
    }

    public void hide() {
        // Reverse slide. Visibility becomes GONE only when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentContainer.startAnimation(animation);
        shadowLayout.startAnimation(animation);
    }

    public void toggle() {
        // During a hide animation the view is not yet GONE, so another toggle calls hide again
        // instead of show.
        if (GONE == getVisibility()) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Puts the comment at the top of the list; a null comment, or a call before initView, is
     * ignored.
     */
    public void addComment(ResoldCommentResp comment) {
        if (commentAdapter != null && comment != null) {
            commentAdapter.addFirstComment(comment);
        }
    }

    /**
     * pos is the adapter position at click time. On success that row is marked liked; on failure
     * the server message is shown and the row is left as it was.
     */
    private void likeComment(String commentId, int pos) {
        if (actionPresenter == null) {
            return;
        }

        actionPresenter.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showCenterToast(context, apiError.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (commentAdapter != null) {
                    commentAdapter.updateUpState(pos, true);
                }
            }
        });
    }

    /**
     * Mirror of likeComment: on success the row at pos is marked not liked.
     */
    private void dislikeComment(String commentId, int pos) {
        if (actionPresenter == null) {
            return;
        }

        actionPresenter.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showCenterToast(context, apiError.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (commentAdapter != null) {
                    commentAdapter.updateUpState(pos, false);
                }
            }
        });
    }

    /**
     * Requests the adapter's current page, or page 1 if there is no adapter yet, and sets
     * loadingPage until the callback runs. Both callbacks use refreshLayout, so initView must have
     * run.
     */
    public void loadComments() {
        int currentPage = commentAdapter == null ? 1 : commentAdapter.getPage();
        loadingPage = true;

        commentLoader.getPageComments(this.newsId, currentPage, new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                loadingPage = false;
                // A failed pull-to-refresh or later page keeps the rows shown; a failed first
                // load, whose list was already cleared, shows the empty state.
                boolean keepRows = refreshing || currentPage > 1;
                refreshing = false;
                refreshLayout.finishRefresh();
                CommonUtil.showCenterToast(context, apiError.getMessage());
                if (keepRows) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    onLoadEmpty();
                }
            }

            @Override
            public void onSuccess(PageResoldCommentResp pageResoldCommentResp) {
                loadingPage = false;
                refreshing = false;
                refreshLayout.finishRefresh();
                // A null response, missing page info, a negative total or an empty list all count
                // as an empty page.
                if (pageResoldCommentResp == null) {
                    onLoadEmpty();
                    return;
                }

                PageInfoResp pageInfo = pageResoldCommentResp.getPageInfo();

                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    onLoadEmpty();
                    return;
                }

                if (pageResoldCommentResp.getInfoList() == null || pageResoldCommentResp.getInfoList().isEmpty()) {
                    onLoadEmpty();
                    return;
                }
                appendComments(pageResoldCommentResp);
            }
        });
    }

    /**
     * On page 1 the list is replaced by the empty state and the footer is hidden; on a later page,
     * a null append goes to the adapter. Either way, load-more is finished as unsuccessful.
     */
    private void onLoadEmpty() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (commentAdapter.getPage() == 1) {
            commentAdapter.replaceComments(null);
            loadingFooter.setVisibility(GONE);
            canLoadMore = true;
        } else {
            commentAdapter.appendComments(null);
        }
    }

    private void appendComments(PageResoldCommentResp pageResoldCommentResp) {
        if (pageResoldCommentResp == null) {
            return;
        }
        PageInfoResp pageInfo = pageResoldCommentResp.getPageInfo();
        // More pages remain while the returned page is below the total. Page 2 of 3 sets the
        // adapter's page to 3; page 3 of 3 ends paging and adds the no-more row. Without page
        // info, no more pages are assumed.
        int currentPage = pageInfo == null ? commentAdapter.getPage() : pageInfo.getCurrentPage();
        boolean canLoadMore = pageInfo != null && currentPage < pageInfo.getTotalPage();

        commentAdapter.setLoading(canLoadMore);
        // The adapter's page is still the one just requested, so true is passed only for page 1.
        commentAdapter.updateComments(commentAdapter.getPage() == 1, pageResoldCommentResp.getInfoList());
        if (commentAdapter.isLoading()) {
            commentAdapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            commentAdapter.addNoMore();
        }
    }

    /**
     * Opens the commenter's profile under the environment's base URL; user id 42 gives the base
     * URL followed by /u/user-42.html. Without an owner fragment, nothing opens.
     */
    private void openUserPage(ResoldCommentResp comment) {
        if (comment == null) {
            return;
        }
        if (possessFragment != null) {
            possessFragment.openUrl(AppEnvironment.getInstance().getBaseUrl() + "/u/user-" + comment.getUserId() + ".html");
        }
    }

    /**
     * Called by the refresh layout and by the scroll preload. It is skipped while a request runs,
     * and when the adapter reports no more pages it only marks the end.
     */
    public void loadMore() {
        if (loadingPage) {
            return;
        }
        if (commentAdapter.isLoading()) {
            loadingFooter.setNoMoreData(false);
            loadComments();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Switches to another news item and reloads from the first page; unless a refresh is running,
     * the old rows are cleared first.
     */
    public void reload(String newsId) {
        this.newsId = newsId;
        resetList();
    }

    /**
     * Null data is ignored, as is any action code other than 3, 4, 5 and 6. In each case data is
     * cast to ResoldCommentResp.
     */
    private void onItemAction(int position, int action, Object data) {
        if (data == null) {
            return;
        }
        switch (action) {
            case 5:
                openUserPage((ResoldCommentResp) data);
                break;
            case 4:
                ResoldCommentResp comment = (ResoldCommentResp) data;
                if (this.replyListener != null) {
                    replyListener.onReply(comment);
                }
                break;
            case 3:
            case 6:
                // As with likes, login is requested when no user id exists, and the dialog opens
                // only for a signed-in user.
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    if (possessFragment != null) {
                        possessFragment.login();
                    }
                    break;
                }
                ResoldCommentResp commentResp = (ResoldCommentResp) data;
                String name = commentResp.getUsername();
                // The dialog opens with the comment's saved draft, so text kept by saveDraft comes
                // back when the dialog is reopened.
                NewsReplyDialogFragment replyDialogFragment = NewsReplyDialogFragment
                        .newInstance(false, false,
                                commentResp.getId(), name,
                                commentResp.getUnCommitContent());

                replyDialogFragment.setResoldListener(new NewsReplyDialogFragment.ResoldReplyListener() {
                    @Override
                    public void onResoldCommentAdded(ResoldCommentResp comment) {
                        // The new reply is inserted under the row at position.
                        commentAdapter.addLowerComment(position, comment);
                    }

                    @Override
                    public void saveDraft(String text) {
                        // The draft is kept on the comment object and in the adapter: code 3
                        // stores it on the row at position, and code 6 stores it on the nested
                        // comment under that row.
                        commentResp.setUnCommitContent(text);
                        if (3 == action) {
                            commentAdapter.setUnCommitContent(position, text);
                        }
                        if (6 == action) {
                            commentAdapter.setLowerUnCommitContent(position, commentResp, text);
                        }
                    }
                });
                // The dialog is added with an empty tag while allowing state loss, so it can still
                // be added after the fragment's state is saved. With no owner fragment, the dialog
                // is never shown.
                if (possessFragment != null) {
                    possessFragment.getChildFragmentManager()
                            .beginTransaction()
                            .add(replyDialogFragment, "")
                            .commitAllowingStateLoss();
                }
                break;
        }
    }
}
