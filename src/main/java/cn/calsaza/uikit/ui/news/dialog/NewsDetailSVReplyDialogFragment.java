/*
 * Shows a bottom-sheet dialog that lists, pages and accepts replies to one comment, with a reply
 * input and per-reply likes. The comment id, reply count and author name come in as fragment
 * arguments; onCreateDialog builds the window, binds every view in attachRootView, then requests
 * the first page and applies site text config. Page results arrive through loadReplies into
 * handlePageResult, which tracks pageIndex and hasMoreReplies for the pull-up loader. Sending and
 * liking both first ask UserSessionManager for the login state and route to sign-in when logged
 * out. replyToId and replyToUser hold the current reply target between a tap on a reply row and
 * the next send.
 */
package cn.calsaza.uikit.ui.news.dialog;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailSVReplyAdapter;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.NewsDetailStyles;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import api.ApiError;

import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;
import app.user.session.UserInfo;
import app.keyboard.KeyboardUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.UserSessionManager;
import callback.CallbackResult;
import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailSVReplyDialogFragment extends BaseDialogFragment {
    private final String TAG = NewsDetailSVReplyDialogFragment.class.getSimpleName();
    private final List<ResoldCommentResp> replies = new ArrayList<>();
    private RecyclerView replyList;
    /**
     * Previous visible frame height, compared against each new measurement in
     * onVisibleFrameChanged to tell whether the visible area shrank or grew.
     */
    private int lastVisibleHeight;
    /**
     * The visible frame height (bottom minus top), not the keyboard's own height.
     */
    private int visibleHeight;
    private ViewGroup inputContainer;
    private EditText inputEditText;
    private NewsDetailSVReplyAdapter replyAdapter;
    private TextView replyCountView;
    private String replyCountFormat;
    private int totalReplyCount;
    private String commentId;
    private String commentUsername;
    private String replyToPlaceholderFormat;
    /**
     * Id of the reply chosen as the send target; null or empty means replies go to the top comment
     * in commentId.
     */
    private String replyToId;
    private ResoldCommentResp.User replyToUser = null;
    /**
     * Page number sent with the next getChildComments request; handlePageResult moves it to the
     * server's current page plus one while more pages exist.
     */
    private int pageIndex = 1;
    private boolean hasMoreReplies = false;
    private SmartRefreshLayout refreshLayout;
    private NewsRepository replyRepository;
    private ResoldInfoApi likeRepository;
    private Context context;
    private Dialog dialog;

    /**
     * The three bundle keys written here must match the keys read back in onCreate, or onCreate
     * falls back to 0 and empty strings.
     */
    public static NewsDetailSVReplyDialogFragment newInstance(
            int replyCount,
            String commentId,
            String commentUsername
    ) {
        NewsDetailSVReplyDialogFragment dialogFragment = new NewsDetailSVReplyDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("SVReplyDialogFragment.totalReplyCount", replyCount); // 回复数量
        bundle.putString("SVReplyDialogFragment.commentId", commentId); // 评论ID
        bundle.putString("SVReplyDialogFragment.commentUsername", commentUsername); // 评论人
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the async callbacks and the views below all build with this
        // context.
        this.context = getActivity();
        this.replyCountFormat = this.getString(NewsStrings.reply_count_format);
        this.replyToPlaceholderFormat = this.context.getString(NewsStrings.reply_someone_format);

        // Missing arguments give a count of 0 and empty id and name rather than failing.
        Bundle argument = this.getArguments();
        this.totalReplyCount = argument == null ? 0
                : argument.getInt("SVReplyDialogFragment.totalReplyCount", 0);
        this.commentId = argument == null ? ""
                : argument.getString("SVReplyDialogFragment.commentId", "");
        this.commentUsername = argument == null ? ""
                : argument.getString("SVReplyDialogFragment.commentUsername", "");

        this.replyRepository = new NewsRepository(this.context);
        this.likeRepository = new ResoldInfoApi(this.context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an attached activity the base dialog is used, so the custom theme only applies
        // when an activity exists.
        this.dialog = this.getActivity() == null
                ? super.onCreateDialog(savedInstanceState)
                : new Dialog(this.getActivity(), NewsDetailStyles.reply_dialog_theme);

        Dialog containerDialog = this.dialog;
        containerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Dialog的title
        Window window = containerDialog.getWindow();
        ViewGroup containerView = null;
        if (window != null) {
            containerView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
            // The sheet is pinned to the bottom at full width and a fixed 460dp height, converted
            // to pixels for the current density.
            layoutParams.height = DensityUtil.dp2px(this.context, 460);
            layoutParams.windowAnimations = NewsDetailStyles.reply_dialog_animation;
            window.setAttributes(layoutParams);
        }

        View rootView = LayoutInflater.from(this.getActivity())
                .inflate(LayoutIds.dialog_news_detail_sv_reply, containerView, false);
        // Order matters: attachRootView assigns refreshLayout, replyCountView, inputEditText and
        // replyAdapter, which handlePageResult and loadConfig both use.
        this.attachRootView(rootView);
        this.loadReplies();
        // Runs after attachRootView so a stored site config can replace the resource format
        // strings and redraw the title and hint.
        this.loadConfig();
        this.setTouchOutsideListener(containerDialog, this::closeDialog);

        containerDialog.setContentView(rootView);
        containerDialog.setCancelable(true);
        containerDialog.setCanceledOnTouchOutside(true);
        return this.dialog;
    }

    /**
     * Unlike onDismissClick, this also sets the window's soft-input state to hidden and hides the
     * keyboard before dismissing.
     */
    private void closeDialog() {
        Window window = this.dialog.getWindow();
        if (null != window) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // 关闭键盘
        KeyboardUtils.hideViewKeyboard(this.inputEditText);
        this.dismissAllowingStateLoss();
    }

    private void handlePageResult(PageResoldCommentResp data) {
        // Called before the null check so the load-more indicator stops even when the response
        // carries no data.
        this.refreshLayout.finishLoadMore();
        if (data == null) {
            return;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        // Example: currentPage 1 of totalPage 3 sets pageIndex 1, hasMoreReplies true, and the
        // branch below moves pageIndex to 2 for the next request; at 3 of 3 loading more is
        // disabled and pageIndex stays 3. A null pageInfo keeps pageIndex, clears hasMoreReplies
        // and shows a count of 0.
        this.pageIndex = pageInfo == null ? this.pageIndex : pageInfo.getCurrentPage();
        this.hasMoreReplies = pageInfo != null
                && pageInfo.getCurrentPage() < pageInfo.getTotalPage();

        // The server total replaces the count passed in through the arguments.
        int replyCount = pageInfo == null ? 0 : pageInfo.getTotalCountAll();
        this.replyCountView.setText(String.format(this.replyCountFormat, replyCount));
        if (hasMoreReplies) {
            this.refreshLayout.setEnableLoadMore(true);
            this.refreshLayout.finishLoadMore(true);
            this.pageIndex += 1;
        } else {
            this.refreshLayout.setEnableLoadMore(false);
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // Each page, including the first, is appended to what the adapter already shows.
        this.showReplies(false, data.getInfoList());
    }

    private void handleLoadError() {
        // On failure the title shows 0 replies; with a null list, replaceReplies only rewrites the
        // count and appendReplies returns at once, so the list itself is left unchanged.
        this.replyCountView.setText(String.format(this.replyCountFormat, 0));
        this.refreshLayout.finishLoadMore(false);
        if (this.pageIndex == 1) {
            this.showReplies(true, null);
        } else {
            this.showReplies(false, null);
        }
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        // Read before layout, so this is normally 0. See lastVisibleHeight.
        this.lastVisibleHeight = rootView.getHeight();
        // The listener fires on every layout pass of the tree, which is how keyboard open and
        // close are noticed.
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            // 可见区域改变监听（切换输入状态）
            viewTreeObserver.addOnGlobalLayoutListener(
                    () -> this.onVisibleFrameChanged(rootView)
            );
        }

        // 关闭按钮
        ImageView closeButton = rootView.findViewById(ViewIds.iv_close);
        // The close button goes through closeDialog, so the keyboard is hidden first.
        closeButton.setOnClickListener(this::onCloseClick);

        this.refreshLayout = rootView.findViewById(ViewIds.refresh_layout);
        // Auto load-more fires onLoadMore when the list reaches its end, only while load-more is
        // enabled by handlePageResult.
        this.refreshLayout.setEnableAutoLoadMore(true);
        this.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 标题
        this.replyCountView = rootView.findViewById(ViewIds.tv_reply_count);
        this.replyCountView.setText(String.format(this.replyCountFormat, this.totalReplyCount));

        // 取消键
        ImageView dismissButton = rootView.findViewById(ViewIds.iv_dismiss);
        dismissButton.setOnClickListener(this::onDismissClick);

        // 输入区域
        this.inputContainer = rootView.findViewById(ViewIds.layout_input);

        this.inputEditText = rootView.findViewById(ViewIds.et_reply);
        this.inputEditText.setHint(
                String.format(this.replyToPlaceholderFormat, this.commentUsername)
        );
        // The touch listener runs the login check that decides whether the input may take focus.
        this.inputEditText.setOnTouchListener(this::onInputTouch);
        // onEditorAction reacts only to IME_ACTION_SEND.
        this.inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        this.inputEditText.setOnEditorActionListener(this::onEditorAction);

        // 发送按钮
        TextView sendView = rootView.findViewById(ViewIds.tv_send);
        sendView.setOnClickListener(this::onSendClick);

        // 评论列表
        this.replyList = rootView.findViewById(ViewIds.rv_reply);
        this.replyList.setLayoutManager(
                new FixLinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        );

        // 列表分割线
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, NewsColorIds.reply_divider, 23))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, NewsColorIds.reply_divider, 4))
                .showLastDivider(true)
                .build();
        this.replyList.addItemDecoration(dividerItemDecoration);

        this.replyAdapter = new NewsDetailSVReplyAdapter(this.context);
        this.replyList.setAdapter(this.replyAdapter);
        // The adapter starts with the fragment's empty replies list; pages are added later through
        // appendReplies or setReplies.
        this.replyAdapter.setReplies(this.replies);
        this.replyAdapter.setOnReplyActionListener(this::onReplyItemAction);
    }

    /**
     * A shrinking frame is treated as the keyboard opening and a growing one as it closing; equal
     * heights change nothing. Example: lastVisibleHeight starts at 0, so the first pass with a
     * 1800px frame applies the normal style and stores 1800; a 1000px frame then applies the
     * focused style, and a return to 1800 restores the normal style.
     */
    private void onVisibleFrameChanged(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        this.visibleHeight = rect.bottom - rect.top;
        if (this.visibleHeight < this.lastVisibleHeight) {
            // 显示输入框
            this.lastVisibleHeight = visibleHeight;
            this.inputContainer.setBackgroundResource(DrawableIds.bg_reply_input_focused);
            this.inputEditText.setTextColor(DrawableUtils.getColor(this.context, NewsColorIds.reply_input_text_focused));

        } else if (this.visibleHeight > this.lastVisibleHeight) {
            // 显示固定视图
            this.lastVisibleHeight = this.visibleHeight;
            this.inputContainer.setBackgroundResource(DrawableIds.bg_reply_input_normal);
            this.inputEditText.setTextColor(DrawableUtils.getColor(this.context, NewsColorIds.reply_input_text_normal));
            // Dropping focusability on close means the next tap on the input goes through
            // onInputTouch and its login check again.
            this.inputEditText.setFocusable(false);
        }
    }

    private void onCloseClick(View view) {
        this.closeDialog();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // When no more pages remain this does nothing, so the loader's own state is not finished
        // here.
        if (this.hasMoreReplies) {
            this.replyList.setVisibility(View.VISIBLE);
            this.loadReplies();
        }
    }

    /**
     * Dismisses without hiding the keyboard or resetting the soft-input mode, unlike closeDialog.
     */
    private void onDismissClick(View view) {
        this.dismissAllowingStateLoss();
    }

    /**
     * Receives the login result from UserSessionManager; logged-in users get focus restored,
     * everyone else is sent to sign-in.
     */
    private void onInputFocusChanged(Boolean isLoggedIn) {
        if (isLoggedIn) {
            // 更改输入框的焦点状态
            this.inputEditText.requestFocus();
            this.inputEditText.setFocusable(true);
            this.inputEditText.setFocusableInTouchMode(true);
        } else {
            // 跳转登陆页
            this.navigateToSignIn();
        }
    }

    private boolean onInputTouch(View view, MotionEvent motionEvent) {
        // Only the press starts the login check; moves and releases are ignored.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            UserSessionManager.getInstance().isLoggedIn(this::onInputFocusChanged);
        }
        // Returning false leaves the EditText to handle the touch itself, such as placing the
        // cursor.
        return false;
    }

    private boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_SEND == keyCode) {
            this.submitReply();
        }
        // Returning false leaves the event unconsumed after sending.
        return false;
    }

    private void onSendClick(View view) {
        this.submitReply();
    }

    /**
     * Action 1 makes the tapped reply the send target and puts its author in the hint; action 2
     * carries a like request. Other action codes are ignored, and each cast relies on the adapter
     * passing the matching type for that code.
     */
    private void onReplyItemAction(int position, int action, Object data) {
        if (action == 1) { // 回复事件
            ResoldCommentResp reply = (ResoldCommentResp) data;
            ResoldCommentResp.User fromUser = reply.getUser();
            replyToId = reply.getId();
            replyToUser = fromUser;
            String username = reply.getUsername();
            inputEditText.setHint(String.format(replyToPlaceholderFormat, username));
        } else if (action == 2) { // 点赞事件
            CallbackResult<ResoldCommentResp> result = (CallbackResult<ResoldCommentResp>) data;
            this.requestUpvote(result);
        }
    }

    private void submitReply() {
        String replyText = this.inputEditText.getText().toString();
        // Empty input sends nothing and keeps the current reply target.
        if (TextUtils.isEmpty(replyText)) {
            return;
        }
        // The text is cleared and the keyboard hidden before the login check, so a logged-out
        // user's text is not kept.
        this.inputEditText.setText("");
        KeyboardUtils.hideViewKeyboard(this.inputEditText);

        // TextUtils.isEmpty covers both the initial null and the empty string set after each send.
        if (TextUtils.isEmpty(this.replyToId)) {
            requestSendComment(commentId, replyText);
        } else {
            requestSendComment(replyToId, replyText);
        }
    }

    private void requestSendComment(String commentId, String commentContent) {
        UserSessionManager.getInstance().isLoggedIn(
                (Boolean isLoggedIn) -> this.sendComment(commentId, commentContent, isLoggedIn)
        );
    }

    private void sendComment(String commentId, String commentContent, Boolean isLoggedIn) {
        // Logged-out users are routed to sign-in and no request is made.
        if (isLoggedIn) {
            this.replyRepository.replyComment(commentId, commentContent,
                    new ResultCallback<CommentResultResp, ApiError>() {
                        @Override
                        public void onSuccess(CommentResultResp result) {
                            // Removing focusability makes the next tap on the input repeat the
                            // login check in onInputTouch.
                            inputEditText.setFocusable(false); // 取消输入框的焦点
                            // The current session supplies the name, id and avatar for the locally
                            // built reply, so it shows without reloading the page.
                            UserSessionManager.getInstance().fetchSession(
                                    (UserInfo user) -> this.addCommentToList(result, commentContent, user)
                            );
                        }

                        private void addCommentToList(
                                CommentResultResp result,
                                String commentContent,
                                UserInfo user
                        ) {
                            // The reply is built with zero likes and no nested replies, and takes
                            // the replied-to user captured when the send was made.
                            if (null != result) {
                                ResoldCommentResp.User commentUser = new ResoldCommentResp.User();
                                commentUser.setNickname(user.getNickName());
                                commentUser.setUserid(user.getUserId());
                                commentUser.setPhoto(user.getAvatarUrl());

                                ResoldCommentResp reply = new ResoldCommentResp();
                                reply.setId(result.getCommentId());
                                reply.setCommentTime("刚刚");
                                reply.setContent(commentContent);
                                reply.setUp(false);
                                reply.setUpCount(0);
                                reply.setUser(commentUser);
                                reply.setLowerComment(null);
                                reply.setRepliedUser(replyToUser);

                                replyAdapter.addReply(reply);
                                // Scrolls to the top, where the new reply is expected to appear
                                // after addReply.
                                replyList.scrollToPosition(0); // 滑动
                            }

                            // 发送完成后复位
                            replyToUser = null;
                            replyToId = "";
                            inputEditText.setHint(String.format(replyToPlaceholderFormat, commentUsername));
                        }

                        @Override
                        public void onFail(ApiError error) {
                            // A toast only appears when the error has a non-empty message; the
                            // reply target is reset in either case.
                            if (!TextUtils.isEmpty(error.getMessage())) {
                                CommonUtil.showToastWithDuration(context, error.getMessage(), 1000);
                            }
                            inputEditText.setFocusable(false); // 取消输入框的焦点

                            // 发送完成后复位
                            replyToUser = null;
                            replyToId = "";
                            inputEditText.setHint(String.format(replyToPlaceholderFormat, commentUsername));
                        }
                    });
        } else {
            this.navigateToSignIn();
        }
    }

    private void onReplyLike(callback.ResultCallback callback, CallbackResult<ResoldCommentResp> result, Boolean isLoggedIn) {
        // When logged out, the adapter's callback gets onError so the row can undo any pending
        // like state.
        if (!isLoggedIn) {
            this.navigateToSignIn();
            if (null != callback) {
                callback.onError();
            }
            return;
        }

        // A missing reply returns without notifying the callback.
        ResoldCommentResp resp = (ResoldCommentResp) result.getData();
        if (null == resp) {
            return;
        }
        String replyId = resp.getId();
        // The like state is captured before the request so the success handler toggles from the
        // value the user saw.
        boolean upState = resp.isUp();
        this.likeRepository.likeComment(
                replyId,
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String result) {
                        // Example: a reply not yet liked with 5 likes becomes liked with 6; a
                        // liked reply with 5 becomes unliked with 4.
                        resp.setUp(!upState);
                        int upCount = resp.getUpCount();
                        upCount = resp.isUp() ? upCount + 1 : upCount - 1;
                        resp.setUpCount(upCount);
                        if (null != callback) {
                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A null error shows an empty toast text rather than failing.
                        String message = error == null ? "" : error.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        if (null != callback) {
                            callback.onError();
                        }
                    }
                }
        );
    }

    private void requestUpvote(CallbackResult<ResoldCommentResp> callbackResult) {
        // The adapter callback is pulled out before the async login check so onReplyLike can
        // answer the row either way.
        callback.ResultCallback callback = callbackResult.getCallback();
        UserSessionManager.getInstance().isLoggedIn(
                (Boolean isLoggedIn) -> this.onReplyLike(callback, callbackResult, isLoggedIn)
        );
    }

    private void loadReplies() {
        // Requests the page held in pageIndex; results and failures go to handlePageResult and
        // handleLoadError on the fragment's views.
        this.replyRepository.getChildComments(
                this.commentId, this.pageIndex,
                new ResultCallback<PageResoldCommentResp, ApiError>() {
                    @Override
                    public void onSuccess(PageResoldCommentResp result) {
                        handlePageResult(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        handleLoadError();
                    }
                });
    }

    private void showReplies(boolean isStart, List<ResoldCommentResp> replies) {
        // isStart chooses between replacing the whole list and appending to it.
        if (isStart) {
            this.replaceReplies(replies); // 顶部
        } else {
            this.appendReplies(replies); // 非顶部
        }
    }

    private void appendReplies(List<ResoldCommentResp> data) {
        // Null or empty pages are a no-op, so the list keeps its items and visibility.
        if (data == null || data.isEmpty()) {
            return;
        }
        this.replyList.setVisibility(View.VISIBLE);
        this.replyAdapter.appendReplies(data);
    }

    /**
     * Unlike handlePageResult, the count shown here is the size of the given list, not the server
     * total; an empty list sets the count to 0 and leaves the adapter untouched.
     */
    private void replaceReplies(List<ResoldCommentResp> data) {
        if (data == null || data.isEmpty()) {
            int replyCount = 0;
            this.replyCountView.setText(String.format(this.replyCountFormat, replyCount));
            return;
        }
        int replyCount = data.size();
        this.replyCountView.setText(String.format(this.replyCountFormat, replyCount));
        this.replyAdapter.setReplies(data);
    }

    private void loadConfig() {
        // Without a stored site config the resource strings read in onCreate stay in use.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(this.context);
        if (config == null) {
            return;
        }
        this.replyToPlaceholderFormat = config.getTextReplySomeone();
        this.replyCountFormat = config.getTextNumberOfReply();
        this.replyCountView.setText(String.format(this.replyCountFormat, this.totalReplyCount));
        this.inputEditText.setHint(String.format(this.replyToPlaceholderFormat, commentUsername));
        // The adapter also gets the config so its rows can use the same site text.
        this.replyAdapter.setSiteConfig(config);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both repositories are rebuilt on every resume with the stored context, replacing the
        // ones created in onCreate.
        this.replyRepository = new NewsRepository(this.context);
        this.likeRepository = new ResoldInfoApi(this.context);
    }
}
