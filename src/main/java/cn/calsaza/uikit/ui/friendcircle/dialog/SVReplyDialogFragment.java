/*
 * Shows the replies under one video comment in a bottom dialog, with paged loading, a reply box
 * and per-reply like toggling. newInstance stores the reply count, comment id and author name.
 * onCreate reads these back and creates the CommunityVideoApi, and onCreateDialog wires the views
 * in attachRootView before it loads the first page and the site texts. Each loaded page is
 * flattened, with nested replies placed after their parent, and appended to the ReplyAdapter;
 * currentPage and hasMore decide whether another page can be loaded. Sending and liking first
 * check the login state asynchronously and open sign-in when it is false.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentUser;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.PageCommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.adapter.ReplyAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.data.remote.CommunityVideoApi;

import java.util.ArrayList;
import java.util.List;

import res.ColorIds;
import app.recruit.res.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.StyleIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import util.DividerUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import app.keyboard.KeyboardUtils;

import api.ApiError;

import callback.CallbackResult;

import app.callback.ResultCallback;

public class SVReplyDialogFragment extends BaseDialogFragment {
    private final String tag = SVReplyDialogFragment.class.getSimpleName();
    private SmartRefreshLayout refreshLayout;
    private CommunityVideoApi presenter;
    private RecyclerView recyclerView;
    private ReplyAdapter adapter;
    private TextView countView;
    // 输入框
    private RelativeLayout inputLayout;
    /**
     * Made focusable only after a login check in onInputFocusResult, and made unfocusable again
     * when the visible frame grows or a send finishes.
     */
    private TextView inputView;
    // 输入监听
    private int previousHeight;
    private int currentHeight;

    /**
     * Id of the reply chosen as the target. When it is null or empty, sendReply posts against the
     * dialog's own commentId. It is cleared to an empty string after every send attempt.
     */
    private String replyToCommentId;
    /**
     * Handed to the adapter as its initial contents in attachRootView; pages loaded later go to
     * the adapter directly.
     */
    private final List<CommunityVideoCommentResp> comments = new ArrayList<>();

    /**
     * One-based number of the next page to request. onCommentsLoaded moves it forward only when
     * the server reports further pages.
     */
    private int currentPage = 1;
    private boolean hasMore = false;

    private String hintFormat;
    private String countFormat;

    private Context context;
    private int replyCount;
    private String commentId;
    private String commentUsername;
    /**
     * Author of the reply being answered. It is attached to the new comment on success so the
     * adapter can show whom it answers.
     */
    private CommunityVideoCommentUser replyUser = null;

    private void onCommentsLoaded(PageCommunityVideoCommentResp response) {
        refreshLayout.finishLoadMore();
        if (response == null) {
            return;
        }
        PageInfoResp pageInfo = response.getPageInfo();
        // Takes the page number the server reports, and keeps the old value when page info is
        // absent. For example, page 1 of 3 gives hasMore true, so currentPage becomes 2 for the
        // next load; page 3 of 3 disables load-more and leaves currentPage at 3.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        // The header count uses the server total across all levels, not the number of rows shown;
        // it falls back to 0 without page info.
        countView.setText(String.format(countFormat, pageInfo == null ? 0 : pageInfo.getTotalCountAll()));
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
            currentPage++;
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        List<CommunityVideoCommentResp> comments = response.getInfoList();
        showComments(false, comments);
    }

    /**
     * Because showComments returns at once on a null list, a failure only resets the count text
     * and ends the load-more indicator; rows already listed stay.
     */
    private void onLoadFailed() {
        countView.setText(String.format(countFormat, 0));
        refreshLayout.finishLoadMore();
        if (currentPage == 1) {
            showComments(true, null);
        } else {
            showComments(false, null);
        }
    }

    private void onBackClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Guards against a load-more gesture after the last page, since requests use currentPage.
        if (hasMore) {
            recyclerView.setVisibility(View.VISIBLE);
            loadComments();
        }
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Runs asynchronously once the session check completes; focus is granted only to a logged-in
     * user.
     */
    private void onInputFocusResult(Boolean loggedIn) {
        if (loggedIn) {
            inputView.requestFocus();
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
        } else {
            navigateToSignIn();
        }
    }

    private boolean onInputTouch(View view, MotionEvent event) {
        UserSessionManager.getInstance().isLoggedIn(this::onInputFocusResult);
        // Returns false so the touch still reaches the text view's own handling, such as cursor
        // placement and showing the keyboard.
        return false;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendReply();
        }
        // Not consuming the action leaves the editor's default handling in place after the send.
        return false;
    }

    private void onSendClick(View view) {
        sendReply();
    }

    /**
     * Event 1 passes the tapped reply and makes it the reply target, rewriting the hint with its
     * author name or with an empty name when none is given. Event 2 passes a CallbackResult to
     * toggle a like. Other event types are ignored.
     */
    private void onItemEvent(int position, int eventType, Object listener) {
        switch (eventType) {
            case 1: {
                CommunityVideoCommentResp replyComment = (CommunityVideoCommentResp) listener;
                CommunityVideoCommentUser commentUser = replyComment.getCommentUser();
                replyToCommentId = replyComment.getId();
                replyUser = commentUser;
                String replyUsername = commentUser == null || commentUser.getUsername() == null ? "" :
                        commentUser.getUsername();
                inputView.setHint(String.format(hintFormat, replyUsername));
                break;
            }
            case 2: {
                likeComment((CallbackResult<CommunityVideoCommentResp>) listener);
                break;
            }
        }
    }

    private void sendComment(String commentId,String content,Boolean isLoggedIn) {
        if (!isLoggedIn) {
            navigateToSignIn();
            return;
        }
        // On success and on failure the reply target is reset, so the next send goes to the
        // top-level comment unless another reply is chosen.
        presenter.getCommentDetail(commentId, content, new ResultCallback<CommunityVideoCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                inputView.setFocusable(false);
                replyUser = null;
                replyToCommentId = "";
                Logger.i(tag +", sendDynamicComment failed");
            }

            @Override
            public void onSuccess(CommunityVideoCommentResp newComment) {
                inputView.setFocusable(false);
                newComment.setReplyUser(replyUser);
                // The new reply goes to the top of the list, and the list scrolls there so it is
                // visible.
                adapter.addReplyAtTop(newComment);
                recyclerView.scrollToPosition(0);
                replyUser = null;
                replyToCommentId = "";
            }
        });
    }

    private void onLikeResult(CallbackResult<CommunityVideoCommentResp> callbackResult, Boolean isLoggedIn) {
        // The item's own callback gets onError when the user is not logged in or the request
        // fails, and gets onSuccess with the updated comment after the server accepts the change.
        callback.ResultCallback callback = callbackResult.getCallback();
        if (!isLoggedIn) {
            navigateToSignIn();
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        CommunityVideoCommentResp comment = callbackResult.getData();
        if (comment == null) {
            return;
        }
        String commentId = comment.getId();
        // 切换点赞状态
        boolean isUp = comment.isUp();
        // Requests the opposite of the current like state; the local state changes only after the
        // server accepts the change.
        presenter.setVideoLike(commentId, !isUp, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                String message = error == null ? "" : error.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(String data) {
                comment.setUp(!isUp);
                // Adjusts the count locally instead of reloading. An empty count counts as 0. For
                // example, "5" on a comment that was not liked becomes liked with "6", and
                // unliking "6" gives "5".
                int upCount = TextUtils.isEmpty(comment.getUpCount()) ? 0 : Integer.parseInt(comment.getUpCount());
                upCount = comment.isUp() ? ++upCount : --upCount;
                comment.setUpCount(String.valueOf(upCount));

                if (callback != null) {
                    callback.onSuccess(comment);
                }
            }
        });
    }

    /**
     * A null list adds nothing. Otherwise each comment is followed by its nested replies when
     * their count is above zero, so a page of two comments, where the first has two replies,
     * yields four rows in the order parent, reply, reply, second comment.
     */
    private void showComments(boolean isReplace, List<CommunityVideoCommentResp> list) {
        if (list == null) {
            return;
        }
        // 包括下级评论
        List<CommunityVideoCommentResp> comments = new ArrayList<>();
        for (CommunityVideoCommentResp comment : list) {
            comments.add(comment);
            if (comment.getLowerComment() != null && comment.getLowerComment().getCount() > 0) {
                comments.addAll(comment.getLowerComment().getCommentReplyList());
            }
        }
        // isReplace chooses between resetting the adapter with the rows and the count, or
        // appending them to the rows already shown.
        if (isReplace) {
            replaceComments(comments);
        } else {
            appendComments(comments);
        }
    }

    private void appendComments(List<CommunityVideoCommentResp> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        // An empty page leaves both the list visibility and the adapter unchanged.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addReplies(comments);
    }

    private void loadComments() {
        // The result goes to onCommentsLoaded or onLoadFailed, which update the paging state
        // before the next request reads currentPage.
        presenter.getCommentReplies(commentId, currentPage, new ResultCallback<PageCommunityVideoCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(PageCommunityVideoCommentResp data) {
                onCommentsLoaded(data);
            }
        });
    }

    /**
     * The argument keys must match those read back in onCreate, where missing values fall back to
     * 0 and an empty string.
     */
    public static SVReplyDialogFragment newInstance(int replyCount,String commentId,String commentUsername) {
        SVReplyDialogFragment fragment = new SVReplyDialogFragment();
        Bundle args = new Bundle();
        args.putInt("SVReplyDialogFragment.totalReplyCount", replyCount);
        args.putString("SVReplyDialogFragment.commentId", commentId);
        args.putString("SVReplyDialogFragment.commentUsername",commentUsername);
        fragment.setArguments(args);
        return fragment;
    }

    private void replaceComments(List<CommunityVideoCommentResp> comments) {
        if (comments == null || comments.isEmpty()) {
            countView.setText(String.format(countFormat, 0));
        }else {
            // In this path the header shows the number of flattened rows, nested replies included,
            // rather than the server total.
            countView.setText(String.format(countFormat, comments.size()));
            adapter.replaceReplies(comments);
        }
    }

    /**
     * Replaces the resource-based formats from onCreate with the site's texts and reapplies them
     * to the header and hint. It must run after attachRootView, because it touches countView,
     * inputView and the adapter; without a site config the resource formats stay.
     */
    private void loadSiteText() {
        String jsonSiteText = LanguageStorage.getMultiLanguageJson(context);
        MultiLanguageTextResp response = new Gson().fromJson(jsonSiteText, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = response == null ? null : response.getSiteConfig();
        if (siteConfig == null) {
            return;
        }

        hintFormat = siteConfig.getTextReplySomeone();
        countFormat = siteConfig.getTextNumberOfReply();

        countView.setText(String.format(countFormat, replyCount));
        inputView.setHint(String.format(hintFormat, commentUsername));
        adapter.updateTexts(siteConfig);
    }

    private void sendReply() {
        String content = inputView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The box is cleared and the keyboard hidden at once, before the asynchronous login check,
        // so content is dropped from the box even if the user then has to sign in.
        inputView.setText("");
        KeyboardUtils.hideViewKeyboard(inputView);
        if (TextUtils.isEmpty(replyToCommentId)) {
            submitComment(commentId, content);
        } else {
            submitComment(replyToCommentId, content);
        }
    }

    private void submitComment(String commentId,String content) {
        // The session check is asynchronous; the id and content are captured in the lambda until
        // the result arrives.
        UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> sendComment(commentId,content,isLoggedIn));
    }

    private void setDialogLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog sits at the bottom, spans the full width and is 460 dp tall; it is applied
        // after setContentView in onCreateDialog.
        lp.height = DensityUtil.dp2px(context, 460);
        window.setAttributes(lp);
    }

    private void likeComment(CallbackResult<CommunityVideoCommentResp> callbackResult) {
        UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> onLikeResult(callbackResult,isLoggedIn));
    }

    /**
     * A shrinking visible frame, as when the soft keyboard opens, switches the input box to one
     * background and text colour. A growing frame switches it back and makes the input unfocusable
     * again. Equal heights change nothing, and previousHeight updates only on a change.
     */
    private void onGlobalLayout(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        currentHeight = r.bottom - r.top;
        if (currentHeight < previousHeight) {
            previousHeight = currentHeight;
            inputLayout.setBackgroundResource(DrawableIds.Y3);
            inputView.setTextColor(DrawableUtils.getColor(context, ColorIds.r));
        } else if (currentHeight > previousHeight) {
            previousHeight = currentHeight;
            inputLayout.setBackgroundResource(DrawableIds.Z3);
            inputView.setTextColor(DrawableUtils.getColor(context, ColorIds.t));
            inputView.setFocusable(false);
        }
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        // The view has just been inflated and not laid out, so this is zero and the first layout
        // pass takes the growth branch in onGlobalLayout.
        previousHeight = rootView.getHeight();
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        if (vto != null && vto.isAlive()) {
            // 监听布局是否改变，从而决定边框颜色
            vto.addOnGlobalLayoutListener(()->onGlobalLayout(rootView));
        }

        ImageView backView = rootView.findViewById(ViewIds.n1);
        backView.setOnClickListener(this::onBackClick);

        refreshLayout = rootView.findViewById(ViewIds.Za);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 评论数
        countView = rootView.findViewById(ViewIds.zk);
        // Shows the resource-based count format until loadSiteText can replace it.
        countView.setText(String.format(countFormat, replyCount));

        ImageView closeView = rootView.findViewById(ViewIds.Q1);
        closeView.setOnClickListener(this::onCloseClick);
        // 输入框
        inputLayout = rootView.findViewById(ViewIds.b7);
        // 评论输入
        inputView = rootView.findViewById(ViewIds.g0);
        inputView.setHint(String.format(hintFormat, commentUsername));
        inputView.setOnTouchListener(this::onInputTouch);
        // Keeps the input inline instead of in a full-screen extract editor and labels the
        // keyboard action as send, which onEditorAction handles.
        inputView.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        inputView.setOnEditorActionListener(this::onEditorAction);
        TextView sendView = rootView.findViewById(ViewIds.aj);
        sendView.setOnClickListener(this::onSendClick);
        // 列表
        recyclerView = rootView.findViewById(ViewIds.za);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        FlexibleDividerDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.create(context, ColorIds.divider, 23))
                .edgePaint(DividerUtil.create(context, ColorIds.divider, 4))
                .showLastDivider(true)
                .build();

        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ReplyAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.replaceReplies(comments);

        // The listener is set after the adapter exists; onItemEvent relies on the event type to
        // cast its third argument.
        adapter.setListener(this::onItemEvent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        // Default formats from string resources, used by attachRootView before loadSiteText can
        // replace them.
        countFormat = getString(StringIds.S1);
        hintFormat = context.getString(StringIds.J2);

        Bundle data = getArguments();
        replyCount = data == null ? 0 : data.getInt("SVReplyDialogFragment.totalReplyCount", 0);
        commentId = data == null ? "" : data.getString("SVReplyDialogFragment.commentId", "");
        commentUsername = data == null ? "" : data.getString("SVReplyDialogFragment.commentUsername","");
        presenter = new CommunityVideoApi(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // The themed dialog style is used whenever an activity is attached; otherwise the
            // default DialogFragment dialog is used.
            dialog = new Dialog(getActivity(), StyleIds.c);
        }

        Window window = dialog.getWindow();
        ViewGroup root = null;
        if (window != null) {
            root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = StyleIds.n;
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.l0, root, false);

        // Views must be bound before loading, because both loadComments' callbacks and
        // loadSiteText write to refreshLayout, countView, inputView and the adapter.
        attachRootView(view);
        loadComments();
        loadSiteText();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        setDialogLayout(dialog);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the API instance made in onCreate with a new one for the same
        // context.
        presenter = new CommunityVideoApi(context);
    }
}
