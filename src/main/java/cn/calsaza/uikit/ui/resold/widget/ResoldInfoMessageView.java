/*
 * Shows a listing's comment section: a total count, a reply prompt, the comment list and a
 * load-more link. Taps in the list arrive in onCommentAction as an action code and are routed to
 * reply dialogs, an all-replies dialog, like or unlike requests through the injected
 * ResoldInfoApi, or a user profile. Actions that need a signed-in user send the user to login
 * through the owning ResoldInfoActivity instead. The activity and the API are set from outside,
 * and each path that uses them does nothing while they are null. initData fills the display
 * strings that initView and setTotalCommentCount later read, and paging state is only stored here
 * for the caller.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.resold.ResoldBusinessActivity;
import cn.calsaza.uikit.ui.resold.ResoldInfoActivity;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoMessageAdapter;
import cn.calsaza.uikit.ui.resold.dialog.ReplySomeoneDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldAllReplyDialogFragment;

import app.data.remote.ResoldInfoApi;

import java.util.List;

import app.util.UserSessionManager;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;

import config.AppEnvironment;

import api.ApiError;

import app.callback.ResultCallback;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

public class ResoldInfoMessageView extends BaseScrollView {

    private TextView commentCountView;
    private TextView commentInputView;
    private ImageView emptyView;
    private RecyclerView commentRecyclerView;
    private ResoldInfoMessageAdapter commentAdapter;
    private TextView loadMoreView;
    private ViewGroup commentContainer;

    /**
     * Owner used for login redirects, dialogs and page navigation; while it is null those actions
     * do nothing.
     */
    private ResoldInfoActivity activity;
    /**
     * Client for the like and unlike calls; while it is null those actions are skipped.
     */
    private ResoldInfoApi clientFactory;
    /**
     * Listing id, passed to the top-level reply dialog.
     */
    private String infoId;
    /**
     * The page counter and the load-more flag are kept for the caller through the accessors and
     * reset(); nothing else in this view reads them.
     */
    private int currentPage = 1;
    private boolean loadMore = false;

    /**
     * Filled by initData from the stored site config or app config, with string-resource
     * fallbacks.
     */
    private String loadMoreText;
    private String commentHint;
    private String emptyCommentHint;
    private String totalCountPrefix;

    public ResoldInfoMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldInfoMessageView(@NonNull Context context) {
        super(context);
    }

    public ResoldInfoMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setPossessActivity(ResoldInfoActivity activity) {
        this.activity = activity;
    }

    private void showReplyDialog(View view) {
        // Returns early when CommonUtil reports a fast repeated click on the input view.
        if (CommonUtil.isFastDoubleClick(commentInputView)) {
            return;
        }

        String userId = UserSessionManager.getCurrentUserId(context);
        // An empty user id counts as signed out, so the user is sent to login instead of the
        // dialog.
        if (TextUtils.isEmpty(userId)) {
            if (activity != null) {
                activity.goToLogin();
            }
        } else {
            // 评论页面
            if (activity != null) {
                // The dialog gets true, the listing id and an empty name, unlike the per-comment
                // reply in onCommentAction. commitAllowingStateLoss lets the commit run even after
                // the activity has saved its state, where commit would throw.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(ReplySomeoneDialogFragment.newInstance(true, infoId, ""), "")
                        .commitAllowingStateLoss();
            }
        }

    }

    /**
     * The adapter's action codes are handled as follows: 3 opens a reply dialog for that comment,
     * 1 likes it, 2 unlikes it, 4 opens the dialog with all its replies, and 5 opens the author's
     * profile; any other code is ignored. Codes 1 to 3 need a signed-in user. Every handled code
     * casts item to ResoldCommentResp, so the adapter must pass that type.
     */
    private void onCommentAction(int position, int action, Object item) {
        if (item == null) {
            return;
        }
        switch (action) {
            case 3: {
                String userId = UserSessionManager.getCurrentUserId(context);
                if (TextUtils.isEmpty(userId)) {
                    if (activity != null) {
                        activity.goToLogin();
                    }
                } else {

                    if (activity != null) {
                        ResoldCommentResp comment = (ResoldCommentResp) item;
                        String userName = comment.getUsername();
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .add(ReplySomeoneDialogFragment.newInstance(false, comment.getId(), userName), "")
                                .commitAllowingStateLoss();
                    }
                }
            }
            break;
            case 1: {
                String userId = UserSessionManager.getCurrentUserId(context);
                if (TextUtils.isEmpty(userId)) {
                    if (activity != null) {
                        activity.goToLogin();
                    }
                } else {
                    // The position is carried along so the matching adapter row can be updated
                    // once the request succeeds.
                    likeComment(((ResoldCommentResp) item).getId(), position);
                }
            }
            break;
            case 2: {
                String userId = UserSessionManager.getCurrentUserId(context);
                if (TextUtils.isEmpty(userId)) {
                    if (activity != null) {
                        activity.goToLogin();
                    }
                } else {
                    dislikeComment(((ResoldCommentResp) item).getId(), position);
                }
            }
            break;
            case 4: {
                if (activity != null) {
                    ResoldCommentResp comment = (ResoldCommentResp) item;
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(ResoldAllReplyDialogFragment.newInstance(comment.getId()), "")
                            .commitAllowingStateLoss();
                }
            }
            break;
            case 5: {
                openUserProfile((ResoldCommentResp) item);
            }
            break;
        }
    }

    /**
     * Business authors open ResoldBusinessActivity by business id. Other authors open a page built
     * from the environment host; for example, user id 42 gives host + "/u/user-42.html".
     */
    private void openUserProfile(ResoldCommentResp comment) {
        if (comment == null) {
            return;
        }
        if (comment.isUserBusiness()) {
            if (activity != null) {
                ResoldBusinessActivity.open(activity, comment.getBusinessId());
            }
        } else {
            if (activity != null) {
                activity.openLoadPage(
                        AppEnvironment.getInstance().getHost()
                                + "/u/user-"
                                + comment.getUserId()
                                + ".html");
            }
        }
    }

    /**
     * The value passed in as infoId is the comment id. The row is marked as liked only after the
     * call succeeds; on failure the error message is shown as a centered toast and the row is
     * unchanged.
     */
    private void likeComment(String infoId, int position) {
        if (clientFactory == null) {
            return;
        }
        clientFactory.likeComment(infoId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                CommonUtil.showCenterToast(context, e.getMessage());
            }

            @Override
            public void onSuccess(String r) {
                if (commentAdapter != null) {
                    commentAdapter.updateUpState(position, true);
                }
            }
        });
    }


    /**
     * Mirrors likeComment through unlikeComment, clearing the row's up state on success.
     */
    private void dislikeComment(String infoId, int position) {
        if (clientFactory == null) {
            return;
        }
        clientFactory.unlikeComment(infoId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                CommonUtil.showCenterToast(context, e.getMessage());
            }

            @Override
            public void onSuccess(String r) {
                if (commentAdapter != null) {
                    commentAdapter.updateUpState(position, false);
                }
            }
        });
    }

    /**
     * Delegates loading to the activity's loadComments; without an activity the tap does nothing.
     */
    private void onViewAllClick(View view) {
        if (activity != null) {
            activity.loadComments();
        }
    }

    @Override
    public void initData() {
        // Both labels fall back to a string resource when no site config is stored. Both comment
        // hints come from the app config, or are empty without one.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        loadMoreText = config == null ? context.getString(StringRes2.textLoadMoreLeftMessage) : config.getTextLoadMoreLeftMessage();
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        commentHint = (appConfig == null ? "" : appConfig.getDefaultCommentHint());
        emptyCommentHint = (appConfig == null ? "" : appConfig.getDefaultCommentHint());
        totalCountPrefix = config == null ? context.getString(StringRes2.textAllLeftMessage) : config.getTextAllLeftMessage();
    }

    @Override
    public void initView() {
        View parent = inflate(context, LayoutRes2.viewResoldInfoMessage, this);

        commentCountView = findView(parent, IdRes.tvCommentCount);
        commentInputView = findView(parent, IdRes.tvCommentInput);
        commentInputView.setOnClickListener(v -> showReplyDialog(v));
        emptyView = findView(parent, IdRes.ivNoComment);

        commentRecyclerView = findView(parent, IdRes.rvComments);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new ResoldInfoMessageAdapter(context);
        commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setListener((position, action, item) -> onCommentAction(position, action, item));
        loadMoreView = findView(parent, IdRes.tvLoadMoreComments);
        // Reads loadMoreText, so initData must have run before this.
        loadMoreView.setText(loadMoreText);
        loadMoreView.setOnClickListener(v -> onViewAllClick(v));

        commentContainer = findView(parent, IdRes.layoutCommentContainer);
    }

    public void setResoldClientFactory(ResoldInfoApi clientFactory) {
        this.clientFactory = clientFactory;
    }

    /**
     * Negative counts are shown as 0, so -3 gives the prefix + " 0". Any count of zero or below
     * also hides the comment container and switches the input hint.
     */
    public void setTotalCommentCount(int count) {
        commentCountView.setText(totalCountPrefix + " " + Math.max(0, count));
        if (count <= 0) {
            commentInputView.setText(emptyCommentHint);
            commentContainer.setVisibility(View.GONE);
        } else {
            commentInputView.setText(commentHint);
            commentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With clear, the list is replaced and then revealed; otherwise the new comments are appended
     * without changing visibility.
     */
    public void updateComments(boolean clear, List<ResoldCommentResp> adds) {
        if (clear) {
            commentAdapter.setComments(adds);
            showCommentList();
        } else {
            commentAdapter.appendComments(adds);
        }
    }

    private void showCommentList() {
        if (emptyView == null) {
            return;
        }
        // Nothing changes when the empty image is already hidden, so the list is made visible only
        // on the first switch away from the empty state.
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (commentRecyclerView != null) {
            commentRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to page 1 with load-more off; the comments already shown are left as they are.
     */
    public void reset() {
        currentPage = 1;
        loadMore = false;
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        // Passes the config to the adapter for its no-data text.
        commentAdapter.setNoDataText(config);
    }

    public void hideLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(GONE);
        }
    }
}
