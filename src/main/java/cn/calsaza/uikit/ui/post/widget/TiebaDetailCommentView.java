/*
 * Shows a post's comment section: a styled header with two tabs, three sort radios and a
 * RecyclerView fed by TiebaDetailCommentAdapter. setIds and every tab or sort change go through
 * refreshComments, reloadComments and requestCommentPage, which ask TiebaRepository for one page.
 * onPageLoaded then sends the result either to appendCommentPage, appendCommentList and
 * updateLoadMoreState, or to updateEmptyState. The adapter holds the current page number and a
 * loading flag that also records whether more pages exist, and later load-more requests read both.
 * Row actions arrive in onItemAction, and results leave through CommentListener; initView must run
 * before setIds, which uses its adapter without a null check.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailCommentAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailCommentBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailReplyDialogFragment;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.TiebaRepository;

import api.ApiError;
import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

public class TiebaDetailCommentView extends BaseScrollBindingView<ViewTiebaDetailCommentBinding> {
    /**
     * True after a page-1 request fails, or after any successful request whose page info is
     * missing or reports a total of zero or less; a failed request for a later page sets it false.
     */
    private boolean firstComment;
    private BaseActivity activity;
    private String postId;
    private String replyId;
    /**
     * False selects the first tab and true the second; when true, requestCommentPage sends replyId
     * as the filter argument, otherwise an empty string.
     */
    private boolean ascending = false;
    private TiebaRepository commentRepository;
    /**
     * Full-screen overlay built by setPossessActivity; while it is null, case 4 of onItemAction
     * does nothing.
     */
    private TiebaDetailAllReplyExpandView allReplyView;
    private TiebaDetailCommentAdapter commentAdapter;
    private CommentListener listener;
    /**
     * Sort argument sent to the repository: "hot" for the first radio, "1" for the second and an
     * empty string for the third.
     */
    private String sortType = "hot";
    private LoadingFooter footer;
    /**
     * refreshComments sets it just before reloading, and onRefreshFailed and onPageLoaded clear
     * it; reloadComments reads it to decide whether to call clearAll.
     */
    private boolean refreshing = false;
    private SmartRefreshLayout refreshLayout;

    public TiebaDetailCommentView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts a newly posted comment at the top of the list; nothing happens before initView has
     * created the adapter or when the comment is null.
     */
    public void addComment(ResoldCommentResp commentResp) {
        if (commentAdapter != null && commentResp != null) {
            commentAdapter.prependComment(commentResp);
        }
    }

    /**
     * Lets the host check whether the post has no comments; see firstComment for when it changes.
     */
    public boolean isFirstComment() {
        return firstComment;
    }

    @Override
    protected ViewTiebaDetailCommentBinding createBinding() {
        return ViewTiebaDetailCommentBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    /**
     * Must run after initView. The reply id is also handed to the adapter as its current-user id,
     * then the first page loads with the current sort and tab.
     */
    public void setIds(String postId, String replyId) {
        this.postId = postId;
        this.replyId = replyId;

        commentAdapter.setCurrentUserId(replyId);

        refreshComments(sortType, ascending);
    }

    @Override
    public void initData() {
        commentRepository = new TiebaRepository(context);
    }

    @Override
    public void initView() {
        super.initView();

        //初始化样式
        getBinding().contentLayout.setBackground(DrawableUtils.createColorCornerDrawable(
                context,
                "#FFFFFFFF",
                0, null, 0, 0,
                10, 10
        ));
        getBinding().radioGroup.setBackground(DrawableUtils.createColorDrawable(
                context,
                "#FFF7F7FA",
                0, null,
                13
        ));

        //顶部tab切换
        getBinding().primaryText.setOnClickListener(this::onFirstTabClick);
        getBinding().secondaryText.setOnClickListener(this::onSecondTabClick);

        //排序点击
        List<RadioButton> radios = new ArrayList<>();
        radios.add(getBinding().radioButtonOne);
        radios.add(getBinding().radioButtonTwo);
        radios.add(getBinding().radioButtonThree);
        // All three radios share one listener; only a call with isChecked true triggers a reload,
        // while an unchecked call just greys the text.
        for (RadioButton radio : radios) {
            radio.setOnCheckedChangeListener(this::onSortChanged);
        }

        //初始化RecyclerView
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        commentAdapter = new TiebaDetailCommentAdapter(context);
        getBinding().recyclerView.setAdapter(commentAdapter);
        // Every row action from the adapter is dispatched by onItemAction using its integer type
        // code.
        commentAdapter.setOnCommentActionListener(this::onItemAction);
    }

    public void setFirstComment(boolean firstComment) {
        this.firstComment = firstComment;
    }

    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    public void setOnCommentListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the activity to the adapter if it exists, then builds a fresh hidden all-replies
     * overlay. When the activity is non-null, the overlay is added over its content, filling the
     * screen and aligned to the bottom. Each call adds another overlay, and allReplyView keeps
     * only the latest.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (commentAdapter != null) {
            commentAdapter.setActivity(activity);
        }
        allReplyView = new TiebaDetailAllReplyExpandView(context);
        allReplyView.setPossessActivity(activity);
        // Save-image requests from the overlay reach the same CommentListener.onSaveImage as case
        // 7 of onItemAction.
        allReplyView.setOnRequestSaveImageListener(this::notifySaveImage);
        allReplyView.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.alignWithParent = true;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (activity != null) {
            activity.addContentView(allReplyView, layoutParams);
        }
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Runs whenever a response yields no rows. It clears the refresh layout's no-more flag and
     * ends its load-more as unsuccessful. On page 1 it passes true and a null list to the adapter
     * and hides the footer; on a later page it passes false and a null list.
     */
    private void updateEmptyState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // Page 1 is assumed when there is no adapter.
        int currentPage = (commentAdapter == null) ? 1 : commentAdapter.getPage();
        if (currentPage == 1) {
            if (commentAdapter != null) {
                commentAdapter.updateComments(true, null);
            }
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        } else {
            if (commentAdapter != null) {
                commentAdapter.updateComments(false, null);
            }
        }
    }

    private void appendCommentPage(PageResoldCommentResp data) {
        if (data == null) {
            return;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        int currentPage = (commentAdapter == null) ? 1 : commentAdapter.getPage();
        // With the adapter on page 2 and a total of 3, hasMore is true; on page 3 of 3, or with no
        // page info, it is false.
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();

        appendCommentList(hasMore, currentPage, data.getInfoList());
    }

    /**
     * Acts only when the second tab is active, so clicking the tab that is already selected does
     * nothing. It restyles the first label as active at 18sp with no top margin and the second as
     * inactive at 16sp with a 1.5dp margin. It then switches the adapter hint and reloads with
     * ascending false.
     */
    private void onFirstTabClick(View view) {
        if (getBinding() != null && ascending) {
            ascending = false;
            getBinding().primaryText.setTextColor(Color.parseColor("#FF131626"));
            getBinding().primaryText.setTypeface(Typeface.DEFAULT_BOLD);
            getBinding().primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            ViewGroup.MarginLayoutParams firstParam = (ViewGroup.MarginLayoutParams) getBinding().primaryText.getLayoutParams();
            firstParam.topMargin = 0;
            getBinding().primaryText.setLayoutParams(firstParam);

            getBinding().secondaryText.setTextColor(Color.parseColor("#FF616266"));
            getBinding().secondaryText.setTypeface(Typeface.DEFAULT);
            getBinding().secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ViewGroup.MarginLayoutParams secondParam = (ViewGroup.MarginLayoutParams) getBinding().secondaryText.getLayoutParams();
            secondParam.topMargin = DensityUtil.dpToPx(context, 1.5f);
            getBinding().secondaryText.setLayoutParams(secondParam);

            commentAdapter.setUseSecondaryHint(ascending);
            refreshComments(sortType, ascending);
        }
    }

    /**
     * Mirror of onFirstTabClick: it acts only while the first tab is active and swaps the label
     * styles the other way. It then reloads with ascending true, so the request carries replyId.
     */
    private void onSecondTabClick(View view) {
        if (getBinding() != null && !ascending) {
            ascending = true;
            getBinding().secondaryText.setTextColor(Color.parseColor("#FF131626"));
            getBinding().secondaryText.setTypeface(Typeface.DEFAULT_BOLD);
            getBinding().secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            ViewGroup.MarginLayoutParams firstParam = (ViewGroup.MarginLayoutParams) getBinding().secondaryText.getLayoutParams();
            firstParam.topMargin = 0;
            getBinding().secondaryText.setLayoutParams(firstParam);

            getBinding().primaryText.setTextColor(Color.parseColor("#FF616266"));
            getBinding().primaryText.setTypeface(Typeface.DEFAULT);
            getBinding().primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ViewGroup.MarginLayoutParams secondParam = (ViewGroup.MarginLayoutParams) getBinding().primaryText.getLayoutParams();
            secondParam.topMargin = DensityUtil.dpToPx(context, 1.5f);
            getBinding().primaryText.setLayoutParams(secondParam);

            commentAdapter.setUseSecondaryHint(ascending);
            refreshComments(sortType, ascending);
        }
    }

    private void onSortChanged(CompoundButton buttonView, boolean isChecked) {
        if (getBinding() == null){
            return;
        }
        if (isChecked) {
            buttonView.setTextColor(Color.parseColor("#FF010101"));
            if (buttonView == getBinding().radioButtonOne) {
                sortType = "hot";
            } else if (buttonView == getBinding().radioButtonTwo) {
                sortType = "1";
            } else {
                sortType = "";
            }
            refreshComments(sortType, ascending);
        } else {
            buttonView.setTextColor(Color.parseColor("#FF919399"));
        }
    }

    private void updateExpandedReply(ResoldCommentResp commentResp) {
        allReplyView.setComment(commentResp);
    }

    /**
     * Called from the asynchronous login check in onItemAction. A logged-out user is sent to
     * login; otherwise data must be a ResoldCommentResp. The dialog opens with that comment's
     * saved draft. A posted reply is inserted under the row at position. A draft saved on close is
     * stored on the comment and also on the top-level row for type 3, or on the nested reply for
     * type 6.
     */
    private void showReplyDialog(Object data,int position,int type,Boolean isLogin){
        if (!isLogin){
            if (activity != null) {
                activity.goToLogin();
            }
            return;
        }
        ResoldCommentResp current = (ResoldCommentResp) data;
        String username = current.getUsername();
        TiebaDetailReplyDialogFragment replyDialogFragment = TiebaDetailReplyDialogFragment.newInstance(
                false,
                false,
                current.getId(),
                username,
                current.getUnCommitContent()
        );
        replyDialogFragment.setReplyListener(new TiebaDetailReplyDialogFragment.ReplyListener() {
            @Override
            public void addReply(ResoldCommentResp info) {
                // position is the index captured when the dialog opened; it is not read again
                // afterwards.
                commentAdapter.addLowerComment(position, info);
            }

            @Override
            public void saveDraft(String draftText) {
                //草稿
                current.setUnCommitContent(draftText);
                if (3 == type) {
                    commentAdapter.setCommentDraft(position, draftText);
                }
                if (6 == type) {
                    commentAdapter.setLowerReplyDraft(position, current, draftText);
                }
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw; without an activity nothing is shown.
        if (activity != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(replyDialogFragment, "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Type codes: 1 like, 2 unlike, 3 and 6 reply, 4 expand all replies, 5 load the next page, 7
     * save an image. A null payload drops every action.
     */
    private void onItemAction(int position, int type, Object data) {
        if (data == null){
            return;
        }
        switch (type) {
            //点赞
            case 1:
                // An empty stored user id counts as logged out, so the user is sent to login
                // instead of the server being called.
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    if (activity != null) {
                        activity.goToLogin();
                    }
                    return;
                }
                likeComment(((ResoldCommentResp) data).getId(), position);
                break;

            //取消点赞
            case 2:
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    if (activity != null) {
                        activity.goToLogin();
                    }
                    return;
                }
                dislikeComment(((ResoldCommentResp) data).getId(), position);
                break;

            //评论回复
            case 3:
            case 6:
                // The login state comes back through a callback, so the dialog opens only after
                // the check has answered.
                UserSessionManager.getInstance().isLoggedIn(isLogin->{
                    showReplyDialog(data,position,type,isLogin);
                });
                break;
            //打开全部评论
            case 4:
                ResoldCommentResp comment = (ResoldCommentResp) data;
                if (allReplyView != null) {
                    allReplyView.show();
                    // The overlay slides in first. The reply is bound 350 ms later rather than in
                    // the same frame.
                    allReplyView.postDelayed(() -> {
                        updateExpandedReply(comment);
                    }, 350);
                }
                break;
            //加载更多
            case 5:
                // The adapter's page already points at the next page, because updateLoadMoreState
                // advanced it after the last successful load.
                int page = (commentAdapter == null) ? 1 : commentAdapter.getPage();
                loadMoreComments(sortType, ascending, page);
                break;

            //保存图片
            case 7:
                if (listener != null) {
                    // For this type the payload is the image URL string, not a comment.
                    listener.onSaveImage((String) data);
                }
                break;
        }
    }

    private void notifySaveImage(String url) {
        if (listener != null) {
            listener.onSaveImage(url);
        }
    }

    /**
     * Requests one page and routes the result. If the binding is gone, nothing is sent and
     * refreshing stays set. Only page 1 reports a count to the listener: the server total on
     * success and 0 on failure.
     */
    private void requestCommentPage(String sort, final boolean ascending, final int page) {
        if (getBinding() == null) {
            return;
        }

        commentRepository.getCommentPage(postId, page, sort, ascending ? replyId : "", new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                firstComment = page == 1;
                onRefreshFailed();
                if (listener != null && page == 1) {
                    listener.onCommentCount(0);
                }
            }

            @Override
            public void onSuccess(PageResoldCommentResp data) {
                PageInfoResp pageInfo = data.getPageInfo();
                // firstComment follows the server's total count, not the number of rows in this
                // page.
                firstComment = (pageInfo == null) || (pageInfo.getTotalCount() <= 0);
                onPageLoaded(data);
                if (listener != null && page == 1) {
                    int totalCount = (pageInfo != null) ? pageInfo.getTotalCount() : 0;
                    listener.onCommentCount(totalCount);
                }
            }
        });
    }

    /**
     * A failed request ends the pull-to-refresh and falls back to the empty-state handling for the
     * current page.
     */
    private void onRefreshFailed() {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        updateEmptyState();
    }

    /**
     * Rows are appended only when the page info reports a positive total and the list is
     * non-empty. Every other case, including a positive total with an empty list, goes to
     * updateEmptyState.
     */
    private void onPageLoaded(PageResoldCommentResp data) {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        if (data == null) {
            updateEmptyState();
        } else {
            PageInfoResp pageInfo = data.getPageInfo();
            if (pageInfo != null && pageInfo.getTotalCount() > 0) {
                if (data.getInfoList() != null && !data.getInfoList().isEmpty()) {
                    appendCommentPage(data);
                } else {
                    updateEmptyState();
                }
            } else {
                updateEmptyState();
            }
        }
    }

    /**
     * The adapter's loading flag records whether the last page reported more. When it is set, the
     * next page is requested; when it is clear, no request is made and both the footer and the
     * refresh layout show the end of the list.
     */
    private void loadMoreComments(String sort, boolean ascending, int page) {

        if (commentAdapter != null && commentAdapter.isLoading()) {
            if (footer != null) {
                footer.setNoMoreData(false);
            }

            requestCommentPage(sort, ascending, page);
        } else {
            if (footer != null) {
                footer.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * refreshing is set before the reload, so reloadComments calls reset without clearAll.
     */
    private void refreshComments(String sort, boolean ascending) {
        refreshing = true;
        reloadComments(sort, ascending);
    }

    /**
     * The branch depends on the adapter's loading flag, which appendCommentList sets to hasMore
     * just before this call. With more pages, the adapter's page becomes page + 1 (2 becomes 3)
     * and a load-more row is added. Otherwise the load-more row is replaced by a no-more row, and
     * the footer and refresh layout are marked finished.
     */
    private void updateLoadMoreState(boolean isHasMore, int page, int count) {

        if (commentAdapter != null && commentAdapter.isLoading()) {
            if (commentAdapter != null) {
                commentAdapter.setPage(page + 1);
                commentAdapter.addListViewMore();
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (footer != null) {
                footer.setNoMoreData(false);
            }
        } else {
            if (commentAdapter != null) {
                commentAdapter.removeLoadMore();
                commentAdapter.addNoMore();
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footer != null) {
                footer.setNoMoreData(true);
            }
        }
    }

    /**
     * Clears both no-more markers so paging can start again, resets the adapter, then requests
     * whatever page the adapter reports after the reset.
     */
    private void reloadComments(String sort, boolean ascending) {
        if (footer != null) {
            footer.setNoMoreData(false);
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

        int page = (commentAdapter == null) ? 1 : commentAdapter.getPage();
        requestCommentPage(sort, ascending, page);
    }

    /**
     * dataList must be non-null because its size is read; onPageLoaded reaches this path only with
     * a non-empty list. updateComments receives true when the adapter is on page 1, the same flag
     * updateEmptyState passes.
     */
    private void appendCommentList(final boolean isHasMore, final int currentPage, final List<ResoldCommentResp> dataList) {
        if (commentAdapter != null) {
            commentAdapter.setLoading(isHasMore);
            commentAdapter.updateComments(commentAdapter.getPage() == 1, dataList);
        }
        updateLoadMoreState(true, currentPage, dataList.size());
    }

    /**
     * On failure the server's message is shown as a toast and the row is left as it was; on
     * success the row at the captured position is marked not liked.
     */
    private void dislikeComment(String commentId, final int position) {
        if (commentRepository == null) {
            return;
        }
        commentRepository.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                if (commentAdapter != null) {
                    commentAdapter.updateUpState(position, false);
                }
            }
        });
    }

    /**
     * Same flow as dislikeComment, but on success the row at position is marked liked.
     */
    private void likeComment(String commentId, final int position) {
        if (commentRepository == null) {
            return;
        }

        commentRepository.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                if (commentAdapter != null) {
                    commentAdapter.updateUpState(position, true);
                }
            }
        });
    }

    // =================== 回调接口 ===================
    public interface CommentListener {
        /**
         * Receives image URLs both from row actions and from the all-replies overlay.
         */
        void onSaveImage(String url);

        /**
         * Called only after a page-1 request, with the server's total on success and 0 on failure.
         */
        void onCommentCount(int count);
    }
}
