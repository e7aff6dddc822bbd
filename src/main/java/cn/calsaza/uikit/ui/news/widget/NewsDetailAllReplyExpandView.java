/*
 * A slide-in panel that shows one top comment and pages through its child replies. bindComment (or
 * showReplies) shows the top comment and asks ResoldInfoApi for the first page of replies. Each
 * page goes through onPageLoaded into NewsDetailReplyAdapter, whose page counter and more-pages
 * flag decide whether the next loadMore sends a request. That next load comes from the refresh
 * layout's load-more gesture or from scrolling near the end of the list. Like, unlike, reply and
 * profile actions, from list rows or the top comment, check login first and need
 * setPossessFragment for login, dialogs and navigation. A handler on the main looper opens the top
 * comment's input area once the scroll view has stayed at the top for three seconds.
 */
package cn.calsaza.uikit.ui.news.widget;

import api.ApiError;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ReflectRouter;
import app.data.remote.ResoldInfoApi;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailReplyAdapter;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import config.AppEnvironment;

import app.callback.ResultCallback;

/**
 * Paging state is split between this view and the adapter: the loading flag and lastPosition live
 * here, while the adapter holds the page number and the more-pages flag.
 */
public class NewsDetailAllReplyExpandView extends BaseView {

    /**
     * Handles message 100, which both the initial delayed check and the scroll-to-top check send,
     * and runs it against the panel instance it was built with.
     */
    static class RefreshHandler extends WeakHandler<NewsDetailAllReplyExpandView> {
        public RefreshHandler(Looper looper, NewsDetailAllReplyExpandView weakReferenceObject) {
            super(looper, weakReferenceObject);
        }

        @Override
        protected void handleMessage(NewsDetailAllReplyExpandView instance, Message msg) {
            if (msg.what == 100) {
                // Opens the input only if three seconds have passed since the last scroll away
                // from the top; for example, with lastTouchTime 10000, nothing happens at 12500
                // but the input opens at 13000. While lastTouchTime is still 0 the difference is
                // the whole clock value, so this check always passes.
                if (System.currentTimeMillis() - instance.lastTouchTime >= 3000) {
                    instance.replyView.showInputArea();
                }
            }
        }
    }

    private View outerView;
    private ViewGroup contentView;
    private ViewGroup topContainer;
    private ViewGroup clickContainer;
    private View maskView;
    private TextView titleView, countView;
    private NewsDetailReplyView replyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private LinearLayoutManager layoutManager;

    private NewsDetailReplyAdapter replyAdapter;

    private Context context;

    /**
     * topCommentId is the id whose child replies are requested; it is "" when bound with null, and
     * openReplyDialog compares it with the comment being answered.
     */
    private String replyText, allReplyText, topCommentId;

    /**
     * Last visible index that set off a scroll-driven load, so the same index does not fire twice;
     * resetLoadMoreState puts it back to 0.
     */
    private int lastPosition = 0;
    /** 评论信息 **/
    private ResoldCommentResp comment;

    /**
     * possessFragment is needed for login prompts, the reply dialog and user pages; while it is
     * null those actions do nothing.
     */
    private ConsecutiveScrollView scrollView;
    private BaseFragment possessFragment;

    private RefreshHandler handler;

    /**
     * True from a loadMore request until its callback returns; it blocks duplicate requests and
     * also stops resetReplyAdapter from clearing the rows.
     */
    private boolean loading = false;
    /**
     * Time of the most recent scroll event whose offset was not 0; RefreshHandler measures its
     * three-second quiet period from here.
     */
    private long lastTouchTime = 0;

    private ResoldInfoApi presenter;

    public NewsDetailAllReplyExpandView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public NewsDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideWithAnimation() {
        // Moves from the current place to one full own height down, so the content and header
        // slide out downward over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        contentView.startAnimation(animation);
        topContainer.startAnimation(animation);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(250);
        // GONE is set only when the 250 ms mask fade ends, which is the state toggle checks to
        // show the panel again.
        alpha.setAnimationListener(new Animation.AnimationListener() {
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
        maskView.startAnimation(alpha);
    }

    /**
     * Must run before initView, which inflates the layout using the context, the reply text and
     * the handler created here; otherwise initView fails on a null handler.
     */
    @Override
    public void initData() {
        context = getContext();
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // Text from the site config wins when it exists; otherwise the bundled string resources
        // are used, here and for the all-replies label below.
        replyText = null == siteConfig ? context.getString(NewsStrings.text_reply) : siteConfig.getTextReply();
        allReplyText = null == siteConfig ? context.getString(NewsStrings.text_all_reply) : siteConfig.getTextAllReply();
        presenter = new ResoldInfoApi(context);
        // The handler uses the main looper so that handleMessage can touch views.
        handler = new RefreshHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        // Inflates the layout into this view itself, so every findView below searches the panel's
        // own children.
        View inflate = View.inflate(context, LayoutIds.view_news_detail_all_reply_expand, this);
        outerView = findView(inflate, ViewIds.all_reply_outer);
        contentView = findView(inflate, ViewIds.all_reply_content);

        // First input check, three seconds after inflation, even if the user never scrolls.
        handler.postDelayed(this::scheduleInitialCheck, 3_000);

        clickContainer = findView(inflate, ViewIds.all_reply_toggle);
        clickContainer.setOnClickListener(this::onToggleClick);
        topContainer = findView(inflate, ViewIds.all_reply_top);
        maskView = findView(inflate, ViewIds.all_reply_mask);
        scrollView = findView(inflate, ViewIds.all_reply_scroll);
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);

        loadingFooter = findView(inflate, ViewIds.all_reply_footer);
        // 刷新布局
        refreshLayout = findView(inflate, ViewIds.all_reply_refresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // 标题
        titleView = findView(inflate, ViewIds.all_reply_title);
        titleView.setText(replyText);
        countView = findView(inflate, ViewIds.all_reply_count);
        replyView = findView(inflate, ViewIds.all_reply_top_comment);
        replyView.hideDivider();
        // 评论区
        recyclerView = findView(inflate, ViewIds.all_reply_list);
        // A vertical, non-reversed layout, so position 0 is the first reply at the top.
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        replyAdapter = new NewsDetailReplyAdapter(context);
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.setOnReplyActionListener(this::onReplyAction);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) return;
                if (lastPosition != lastVisibleItemPosition) {
                    // Fires only when the last visible row equals the item count minus five. With
                    // 20 items that is index 15, so a fling that skips past 15 sets off no load
                    // here.
                    if (lastVisibleItemPosition == replyAdapter.getItemCount() - 5) {
                        lastPosition = lastVisibleItemPosition;
                        loadMore();
                    }
                }
            }
        });
    }

    private void onToggleClick(View view) {
        toggle();
    }

    public void loadMore() {
        // isLoading() reads the flag that onPageLoaded sets to "more pages exist", not whether a
        // request is running; that is what the loading field tracks.
        if (replyAdapter.isLoading()) {
            if (loading) return;
            loading = true;
            loadingFooter.setNoMoreData(false);
            requestComments();
        } else {
            // No more pages: the footer and the refresh layout both show the end state instead of
            // sending a request.
            loadingFooter.setNoMoreData(true);
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void scheduleInitialCheck() {
        handler.sendEmptyMessage(100);
    }

    private void scheduleRefreshCheck() {
        handler.sendEmptyMessage(100);
    }

    private void onScrollChanged(View view, int l, int t, int oldT) {
        // t is the new vertical offset. At 0 a check is queued for three seconds later unless the
        // input already shows; any other offset restarts the quiet period through lastTouchTime.
        if (t == 0) {
            if (!replyView.isInputVisible()) {
                handler.postDelayed(this::scheduleRefreshCheck, 3_000);
            }
        } else {
            lastTouchTime = System.currentTimeMillis();
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    private void onLikeConfirmed(ResoldCommentResp comment, int position, Boolean isLogin) {
        // isLogin comes from UserSessionManager's asynchronous check. A logged-out user is asked
        // to log in, and the like is not retried afterwards.
        if (!isLogin) {
            if (null != possessFragment) {
                possessFragment.login();
            }
        } else {
            likeComment(comment.getId(), position);
        }
    }

    private void onUnlikeConfirmed(ResoldCommentResp comment, int position, Boolean isLogin) {
        if (!isLogin) {
            if (null != possessFragment) {
                possessFragment.login();
            }
        } else {
            unlikeComment(comment.getId(), position);
        }
    }

    private void onReplyAction(int position, int action, ResoldCommentResp comment) {
        if (null == comment) return;

        // Action codes from the adapter: 1 likes, 2 unlikes, 3 opens the reply dialog, 4 opens the
        // author's page; any other code is ignored.
        switch (action) {
            case 1:
                UserSessionManager.getInstance().isLoggedIn(isLogin -> onLikeConfirmed(comment, position, isLogin));
                break;
            case 2:
                UserSessionManager.getInstance().isLoggedIn(isLogin -> onUnlikeConfirmed(comment, position, isLogin));
                break;
            case 3:
                openReplyDialog(position, comment);
                break;
            case 4:
                openUserPage(comment);
                break;
        }
    }

    private void requestComments() {
        // Requests the adapter's current page, or page 1 when there is no adapter yet, of replies
        // under topCommentId.
        presenter.getChildComments(topCommentId, null == replyAdapter ? 1 : replyAdapter.getPage(), new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                loading = false;
                refreshLayout.finishRefresh();
                showEmptyState();
            }

            @Override
            public void onSuccess(PageResoldCommentResp resp) {
                loading = false;
                refreshLayout.finishRefresh();
                // A null response, missing page info, a negative total count, or a null or empty
                // list all end in showEmptyState.
                if (null == resp) {
                    showEmptyState();
                } else if (null == resp.getPageInfo() || resp.getPageInfo().getTotalCount() < 0) {
                    showEmptyState();
                } else if (null == resp.getInfoList() || resp.getInfoList().isEmpty()) {
                    showEmptyState();
                } else {
                    onPageLoaded(resp);
                }
            }
        });
    }

    private void showEmptyState() {
        if (null != refreshLayout) {
            // Ends the load as failed but leaves "no more data" off, so the user can pull again to
            // retry.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // On page 1 the list is replaced with nothing and the footer is hidden; on later pages
        // null is appended, so the rows already shown stay.
        if (replyAdapter.getPage() == 1) {
            replyAdapter.replaceComments(null);
            loadingFooter.setVisibility(GONE);
        } else {
            replyAdapter.appendComments(null);
        }
    }

    public void bindComment(ResoldCommentResp comment) {
        this.comment = comment;
        // A null comment gives an empty id, hides the top comment and still sends a reply request.
        topCommentId = null == comment ? "" : comment.getId();
        bindTopComment(comment);
        refreshComments();
    }

    private void refreshComments() {
        // Resetting first means the request reads the adapter's page after the reset rather than
        // the page of the previously bound comment.
        resetReplyAdapter();
        requestComments();
    }

    private void resetReplyAdapter() {
        NoMoreRecyclerAdapter adapter = replyAdapter;
        resetLoadMoreState();
        if (null != adapter) {
            adapter.reset();
            // Rows are cleared only when no loadMore request is running.
            if (!loading) adapter.clearAll();
        }
    }

    private void resetLoadMoreState() {
        lastPosition = 0;
        if (null != loadingFooter) loadingFooter.setNoMoreData(false);
        if (null != refreshLayout) refreshLayout.setNoMoreData(false);
    }

    private void onPageLoaded(PageResoldCommentResp response) {
        if (null == response) return;

        PageInfoResp pageInfo = response.getPageInfo();
        // The page the server reports takes priority over the adapter's own counter.
        int currentPage = null == pageInfo ? replyAdapter.getPage() : pageInfo.getCurrentPage();
        // For example, current page 2 of 3 gives true and the next request asks for page 3; page 3
        // of 3 gives false.
        boolean hasMore = null != pageInfo && currentPage < pageInfo.getTotalPage();
        replyAdapter.setLoading(hasMore);

        if (replyAdapter.getPage() == 1) {
            // pageInfo is not null here because requestComments sends a null page info to
            // showEmptyState and never calls this method with it.
            countView.setText(allReplyText + "·" + pageInfo.getTotalCountAll());
        }

        // Page 1 replaces the rows and later pages append, for example "All replies·42" followed
        // by the first rows.
        replyAdapter.setComments(replyAdapter.getPage() == 1, response.getInfoList());

        if (replyAdapter.isLoading()) {
            replyAdapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            // Adds the adapter's end-of-list row after the final page.
            replyAdapter.addNoMore();
        }
    }

    private void openReplyDialog(int index, ResoldCommentResp comment) {
        // An empty current user id means logged out; the user is asked to log in and no dialog
        // opens.
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            if (null != possessFragment) {
                possessFragment.login();
            }
            return;
        }

        if (null == comment) return;

        String replyLabel = comment.getUsername();
        // Passes the comment's unsent draft so the dialog reopens with the text the user typed
        // before.
        NewsReplyDialogFragment replyDialogFragment = NewsReplyDialogFragment.newInstance(false, false, comment.getId(), replyLabel, comment.getUnCommitContent());
        replyDialogFragment.setResoldListener(new NewsReplyDialogFragment.ResoldReplyListener() {
            @Override
            public void onResoldCommentAdded(ResoldCommentResp resoldCommentResp) {
                // A reply to the top comment is added as is. A reply to a list row is tagged with
                // that row's author as the replied-to user before it is added.
                if (topCommentId.equals(comment.getId())) {
                    replyAdapter.addComment(resoldCommentResp);
                } else {
                    ResoldCommentResp.User user = new ResoldCommentResp.User();
                    user.setUserid(comment.getUserId());
                    user.setNickname(comment.getUsername());
                    user.setPhoto(comment.getUserAvatar());
                    resoldCommentResp.setRepliedUser(user);
                    replyAdapter.addComment(resoldCommentResp);
                }
            }

            @Override
            public void saveDraft(String draft) {
                // The draft is always kept on the comment. List rows, where index is 0 or more,
                // also update the adapter; the top comment passes -1 and skips that.
                comment.setUnCommitContent(draft);
                if (index >= 0) {
                    replyAdapter.setDraftContent(index, draft);
                }
            }
        });
        // The dialog is added through the host fragment's child manager, allowing state loss;
        // without a host fragment nothing is shown.
        if (null != possessFragment) possessFragment.getChildFragmentManager().beginTransaction().add(replyDialogFragment, "").commitAllowingStateLoss();
    }

    private void openUserPage(ResoldCommentResp comment) {
        if (null == comment) return;

        if (comment.isUserBusiness()) {
            String site = AppEnvironment.getInstance().getBaseUrl();
            // For example, business id 42 gives the base URL followed by
            // "/business/detail-42.html"; ordinary users get "/u/user-<id>.html".
            String businessUrl = site + "/business/detail-" + comment.getBusinessId() + ".html";
            if (null != possessFragment) {
                ReflectRouter.openResoldBusiness(possessFragment.getActivity(), comment.getBusinessId(), businessUrl);
            }
        } else {
            if (null != possessFragment) possessFragment.openUrl(AppEnvironment.getInstance().getBaseUrl() + "/u/user-" + comment.getUserId() + ".html");
        }
    }

    private void likeComment(String id, int position) {
        if (null == presenter) return;
        presenter.likeComment(id, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getMsg());
            }

            @Override
            public void onSuccess(String resp) {
                // A negative position marks the top comment: its count lives in the comment field
                // and in replyView, not in the adapter. For example, an up count of 7 becomes 8.
                if (null == replyAdapter || position < 0) {
                    int newCount = comment.getUpCount() + 1;
                    comment.setUpCount(newCount);
                    comment.setUp(true);
                    replyView.setLiked(true, newCount);
                } else {
                    replyAdapter.updateUpStatus(position, true);
                }
            }
        });
    }

    private void unlikeComment(String id, int position) {
        if (null == presenter) return;
        presenter.unlikeComment(id, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getMsg());
            }

            @Override
            public void onSuccess(String resp) {
                if (null == replyAdapter || position < 0) {
                    // Mirror of the like path: on the top comment an up count of 8 drops to 7, and
                    // list rows are flipped through the adapter.
                    int newCount = comment.getUpCount() - 1;
                    comment.setUpCount(newCount);
                    comment.setUp(false);
                    replyView.setLiked(false, newCount);
                } else {
                    replyAdapter.updateUpStatus(position, false);
                }
            }
        });
    }

    private void bindTopComment(ResoldCommentResp comment) {
        // A null comment only hides the top view; no listener is attached in that case.
        if (null == comment) {
            replyView.setVisibility(GONE);
        } else {
            replyView.setVisibility(VISIBLE);
            replyView.bind(comment);
            replyView.setOnClickNewsDetailReplyListener(new NewsDetailReplyView.ReplyActionListener() {
                // As for reply rows, onDislike (an unliked comment) leads to likeComment and
                // onLike (an already-liked one) to unlikeComment.
                private void likeConfirmed(ResoldCommentResp comment, Boolean isLogin) {
                    if (!isLogin) {
                        if (null != possessFragment) {
                            possessFragment.login();
                        }
                    } else {
                        likeComment(comment.getId(), -1);
                    }
                }

                private void unlikeConfirmed(ResoldCommentResp comment, Boolean isLogin) {
                    if (!isLogin) {
                        if (null != possessFragment) {
                            possessFragment.login();
                        }
                    } else {
                        unlikeComment(comment.getId(), -1);
                    }
                }

                @Override
                public void onProfileClick() {
                    openUserPage(comment);
                }

                @Override
                public void onDislike(View view, ResoldCommentResp resp) {
                    UserSessionManager.getInstance().isLoggedIn(isLogin -> likeConfirmed(comment, isLogin));
                }

                @Override
                public void onLike(View view, ResoldCommentResp resp) {
                    UserSessionManager.getInstance().isLoggedIn(isLogin -> unlikeConfirmed(comment, isLogin));
                }

                @Override
                public void onInputClick() {
                    // The input and the "more" button both open the reply dialog for the top
                    // comment with index -1, so its draft is stored only on the comment.
                    openReplyDialog(-1, comment);
                }

                @Override
                public void onMoreClick() {
                    openReplyDialog(-1, comment);
                }
            });
        }
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    /**
     * Both the outer view and the content get the same fixed height; call this only after
     * initView, because the view fields are null before then.
     */
    public void setViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = outerView.getLayoutParams();
        layoutParams.height = height;
        outerView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
        contentLayoutParams.height = height;
        contentView.setLayoutParams(contentLayoutParams);
    }

    /** Binds the comment and its replies, then slides the panel in. */
    public void showReplies(ResoldCommentResp comment) {
        bindComment(comment);
        showWithAnimation();
    }

    public void toggle() {
        // Only GONE counts as hidden, so a VISIBLE or INVISIBLE panel is animated out.
        if (GONE == getVisibility()) showWithAnimation();
        else hideWithAnimation();
    }

    public void showWithAnimation() {
        // Visibility is set first; otherwise the slide and fade could not be seen.
        setVisibility(VISIBLE);
        // Starts one full own height below and moves into place over 300 ms, the reverse of
        // hideWithAnimation.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        contentView.startAnimation(animation);
        topContainer.startAnimation(animation);

        // The mask fades in over 150 ms, half the time of the slide.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(150);
        maskView.startAnimation(alpha);
    }

}
