/*
 * Shows a bottom-anchored input dialog that posts either a comment on an article or a reply to a
 * comment, depending on the isComment argument. newInstance puts the flags, target id and
 * recipient name into the arguments and parks the unsent draft in ValueCache; onCreate reads them
 * back, onCreateDialog builds the window, and attachRootView wires up the EditText. The send
 * action calls submitReply, which routes to postComment or replyComment. Their callbacks clear the
 * draft through the listener, may build a local ResoldCommentResp from the session user so it
 * shows at once, show a toast, and close the dialog through finishInputLater or the point toast.
 * Touching outside the dialog hands the current text to every listener that is set as a draft
 * before closing.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.remote.NewsRepository;
import app.user.session.UserInfo;
import app.common.ValueCache;
import app.keyboard.KeyboardUtils;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import api.ApiError;
import handler.WeakHandler;
import app.callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.NewsDetailStyles;

import res.CommonViewIds;

/**
 * 新闻详情 - 评论、回复弹框
 */
public class NewsReplyDialogFragment extends BaseDialogFragment {

    /**
     * Namespaces every argument key and the ValueCache key with the class name.
     */
    private final static String KEY_PREFIX = "NewsReplyDialogFragment.";

    private static final String ARG_IS_COMMENT = KEY_PREFIX + "isComment";
    private static final String ARG_IS_FIRST_COMMENT = KEY_PREFIX + "isFirstComment";
    private static final String ARG_ID = KEY_PREFIX + "id";
    private static final String ARG_TO_USER = KEY_PREFIX + "toUser";

    /**
     * The draft travels through ValueCache rather than the arguments: newInstance stores it, and
     * onCreate reads it with takeOrDefault.
     */
    private static final String KEY_UN_COMMIT_COMMENT = KEY_PREFIX + "unCommitComment";

    /**
     * True sends submits to postComment and false to replyComment. onCreate overwrites this, and
     * with no arguments bundle it becomes false.
     */
    private boolean isComment = true;
    /**
     * 是否是第一次评论
     */
    private boolean isFirstComment = false;
    /**
     * 资讯或评论ID
     */
    private String targetId;
    /**
     * When non-empty, it is appended after "@" in the reply hint and replaces the hint from the
     * app config.
     */
    private String toUserName;
    /**
     * Restored into the EditText in attachRootView, with the cursor placed at its end.
     */
    private String draftText;

    /**
     * The comment path uses commentListener and the reply path uses resoldListener. If both are
     * set, saveDraftAndHide writes the draft to both.
     */
    private CommentListener commentListener;
    private ResoldReplyListener resoldListener;

    /**
     * Kept so finishInputLater can reach the dialog's window to force the soft keyboard hidden.
     */
    private Dialog dialog;
    private EditText inputEdit;
    private ViewGroup inputBar;

    private Context context;

    /**
     * 评论请求
     */
    private NewsRepository commentRequest;

    /**
     * These strings are resolved once in onCreate so the callbacks can use them without needing a
     * resource lookup.
     */
    private String successMessage;
    private String firstCommentMessage;
    private String pointMessage;
    private String replyHint;

    /**
     * Used only to post the delayed dismiss. onDestroy clears it, which turns finishInputLater
     * into a no-op.
     */
    private ReplyHandler handler;

    /**
     * Runs when the user touches outside the dialog. The current text, even if empty, goes to each
     * listener as the new draft, and then the dialog closes.
     */
    private void saveDraftAndHide() {
        if(commentListener != null) {
            commentListener.saveDraft(inputEdit.getText().toString());          // 保存草稿
        }

        if(resoldListener != null) {
            resoldListener.saveDraft(inputEdit.getText().toString());           // 保存草稿
        }
        finishInputLater();
    }

    /**
     * The order matters: the keyboard is hidden and the input bar removed first, and only 500 ms
     * later is the dialog dismissed. This lets the keyboard close before the window goes away.
     * Needs dialog, inputEdit, inputBar and handler to be set, so it does nothing after onDestroy,
     * which clears handler.
     */
    private void finishInputLater() {
        if (handler == null) {
            return;
        }
        // 获取Dialog的Window对象
        Window window = dialog.getWindow();
        // 设置软键盘模式为SOFT_INPUT_STATE_ALWAYS_HIDDEN，即始终隐藏软键盘
        if (dialog != null && window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        KeyboardUtils.hideViewKeyboard(inputEdit);
        inputBar.setVisibility(View.GONE);
        handler.postDelayed(() -> dismissDialog(), 500);
    }

    public static NewsReplyDialogFragment newInstance(boolean isComment, boolean isFirstComment, String id, String toUser, String unCommitComment) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_COMMENT, isComment);
        args.putBoolean(ARG_IS_FIRST_COMMENT, isFirstComment);
        args.putString(ARG_ID, id);
        args.putString(ARG_TO_USER, toUser);

        // The draft is not written into args, so it is read from the cache only when onCreate
        // runs.
        ValueCache.getInstance().put(KEY_UN_COMMIT_COMMENT, unCommitComment);

        NewsReplyDialogFragment fragment = new NewsReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads site configuration through LanguageStorage. It is called from onCreateDialog after the
     * views are attached.
     */
    private void refreshConfig() {
        // 获取站点配置
        LanguageStorage.getSiteConfig(context);

    }

    /**
     * Tapping the field re-enables it for text entry through KeyboardUtils.
     */
    private void onInputClick(View view) {
        //视为可输入文本
        KeyboardUtils.enableEditText(inputEdit);
    }

    /**
     * Editor action handler. Only action id 4 with non-empty text submits, and blank text is
     * ignored. It returns false so the editor's default handling still runs.
     */
    private boolean onSubmitAction(TextView view, int actionId, KeyEvent event) {
        if (4 == actionId) {
            if (inputEdit.getText() != null && !TextUtils.isEmpty(inputEdit.getText().toString())) {
                submitReply(targetId, inputEdit.getText().toString());
            }
        }
        return false;
    }

    /**
     * Uses the allowing-state-loss variant because it runs from a delayed post that may fire after
     * the host has saved its state.
     */
    private void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * 发布评论，并且提交的内容显示出来
     */
    private void postComment(String articleId, String content) {
        // With no logged-in user, it opens sign-in, sends no request and leaves the dialog open.
        String userId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            navigateToSignIn();
            return;
        }

        commentRequest.sendComment(articleId, content, new ResultCallback<CommentResultResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A null error shows no toast, but the dialog still closes below.
                if (error != null) {
                    CommonUtil.showCenterToast(context, error.getMessage());

                    // Error code 201 also opens a page under the app config's user index in
                    // LoadActivity, but only when a config is available.
                    if (error.getCode() == 201) {
                        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
                        if (configModel != null) {
                            LoadActivity.open(getActivity(),configModel.getUserIndex() + "/security-shCertify.html");
                        }
                    }
                }

                // Every failure closes the input. submitReply has already cleared the text for
                // logged-in users.
                finishInputLater();
            }

            @Override
            public void onSuccess(CommentResultResp data) {
                if (commentListener != null) {
                    commentListener.onCommentSent();
                }

                if (commentListener != null) {
                    commentListener.saveDraft("");          // 清空草稿。
                }

                // 是否需要审核
                if (!data.isNeedAudit()) {
                    if (commentListener != null) {
                        // addLocalComment fetches the session asynchronously, so onCommentAdded is
                        // called later with a comment built from the user's profile.
                        addLocalComment(data.getCommentId(), content, resp -> commentListener.onCommentAdded(resp));
                    }

                    // A positive point value hides the keyboard and bar now and lets the point
                    // toast dismiss the dialog after 2 s. For example, 5 points shows the point
                    // toast, while 0 shows a 1000 ms toast and then calls finishInputLater.
                    if (data.getPointValue() > 0) {
                        KeyboardUtils.hideViewKeyboard(inputEdit);
                        inputBar.setVisibility(View.GONE);
                        showPointToast(context, isFirstComment ? firstCommentMessage : pointMessage, data.getPoint(), data.getPointName());
                    } else {
                        CommonUtil.showToastWithDuration(context, isFirstComment ? firstCommentMessage : data.getMessage(), 1000);
                        finishInputLater();
                    }
                } else {
                    // An audited comment is not added locally; the user only sees the server's
                    // message.
                    CommonUtil.showToastWithDuration(context, data.getMessage(), 1000);
                    finishInputLater();
                }
            }
        });
    }

    /**
     * 响应回复评论
     */
    private void submitReply(String targetId, String inputText) {
        if (isComment) {
            postComment(targetId, inputText);
        } else {
            replyComment(targetId, inputText);
        }

        // The text is cleared only for a logged-in user, so a logged-out user keeps it while
        // signing in. The request is asynchronous, so the clear happens as soon as the request is
        // started, not after success; the content was already passed as a parameter.
        if (!TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            inputEdit.setText("");
        }
    }

    /**
     * Mirrors postComment for replies to a comment. It has its own error code (202) and page, and
     * it has no point-toast path.
     */
    private void replyComment(String commentId, String content) {
        String userId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            navigateToSignIn();
            return;
        }

        commentRequest.replyComment(commentId, content, new ResultCallback<CommentResultResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (error != null) {
                    CommonUtil.showCenterToast(context, error.getMessage());

                    if (error.getCode() == 202) {
                        // 需要更换手机下进行评论
                        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
                        if (configModel != null) {
                            LoadActivity.open(getActivity(),configModel.getUserIndex() + "/security-chphone.html");
                        }
                    }
                }

                finishInputLater();
            }

            @Override
            public void onSuccess(CommentResultResp data) {
                // 清空草稿
                if (resoldListener != null) {
                    resoldListener.saveDraft("");
                }

                // successMessage appears on every successful reply, and audited replies also get
                // the server's message.
                CommonUtil.showCenterToast(context, successMessage);
                if (!data.isNeedAudit()) {
                    if (resoldListener != null) {
                        addLocalComment(data.getCommentId(), content, resp -> resoldListener.onResoldCommentAdded(resp));
                    }
                } else {
                    CommonUtil.showToastWithDuration(context, data.getMessage(), 1000);
                }

                // Every successful reply closes the input through the delayed dismiss.
                finishInputLater();
            }
        });
    }

    public void setCommentListener(CommentListener listener) {
        this.commentListener = listener;
    }

    public void setResoldListener(ResoldReplyListener listener) {
        this.resoldListener = listener;
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        // initInputBar
        inputBar = findView(rootView, ViewIds.INPUT_BAR);
        inputEdit = rootView.findViewById(ViewIds.INPUT_EDIT);
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        // The hint comes from the app config, or is empty without one. It is replaced below when
        // replying to a named user.
        inputEdit.setHint(configModel == null ? "" : configModel.getDefaultCommentHint());
        inputEdit.setOnClickListener(this::onInputClick);

        if(!TextUtils.isEmpty(toUserName)) {
            inputEdit.setHint(replyHint + "@" + toUserName);
        }

        // 软键盘显示发送键，且不使用全屏输入
        inputEdit.setImeOptions(
                EditorInfo.IME_FLAG_NO_EXTRACT_UI |      // 不使用全屏输入
                EditorInfo.IME_ACTION_SEND |
                EditorInfo.IME_FLAG_NO_FULLSCREEN);
        inputEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.setHorizontallyScrolling(false);                           //文本过长，换行显示
        // Pressing the keyboard's action key goes to onSubmitAction.
        inputEdit.setOnEditorActionListener(this::onSubmitAction);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = inputEdit.getText().toString();
                // Text over 200 characters triggers a toast and is cut to the first 200. For
                // example, pasting 250 characters keeps characters 0–199. The setText call
                // re-enters this watcher, but the new text is exactly 200 long, so the check ends
                // the recursion.
                if (text.length() > 200) {
                    CommonUtil.showCenterToast(context, "最多留言200字");

                    // 只取前面的字符串
                    String content = text.substring(0, 200);

                    inputEdit.setText(content);
                    // Puts the cursor at the end of the truncated text, which is exactly 200
                    // characters long.
                    inputEdit.setSelection(200);    // 注意：最好加上这一句，否则光标会跑到最前面
                }
            }
        });

        // Restores the draft read in onCreate and puts the cursor after its last character.
        if (!TextUtils.isEmpty(draftText)) {
            inputEdit.setText(draftText);
            inputEdit.setSelection(draftText.length());
        }
        KeyboardUtils.enableEditText(inputEdit);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context is the host activity. Every later toast, request and config lookup uses it.
        this.context = getActivity();
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        successMessage = getString(NewsStrings.SUCCESS_MESSAGE);
        firstCommentMessage = getString(NewsStrings.FIRST_COMMENT_MESSAGE);
        pointMessage = getString(NewsStrings.POINT_MESSAGE);
        // Uses the site config's reply text, or the default resource when no config is stored.
        replyHint = siteConfig == null ? getString(NewsStrings.DEFAULT_REPLY_HINT) : siteConfig.getTextReply();

        commentRequest = new NewsRepository(context);
        // Bound to the main looper so the delayed dismiss runs on the UI thread.
        handler = new ReplyHandler(Looper.getMainLooper(), this);

        Bundle bundle = getArguments();
        // When the bundle is null, both flags become false and the id and recipient name become
        // empty.
        isComment = bundle != null && bundle.getBoolean(ARG_IS_COMMENT, true);
        isFirstComment = bundle != null && bundle.getBoolean(ARG_IS_FIRST_COMMENT, false);
        targetId = bundle == null ? "" : bundle.getString(ARG_ID, "");
        toUserName = bundle == null ? "" : bundle.getString(ARG_TO_USER, "");
        // Takes the draft that newInstance left in ValueCache, falling back to an empty draft.
        draftText = (String) ValueCache.getInstance().takeOrDefault(KEY_UN_COMMIT_COMMENT, "");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        if (getActivity() == null) {
            this.dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // Uses the news dialog theme whenever an activity is available.
            this.dialog = new Dialog(getActivity(), NewsDetailStyles.DIALOG_THEME);
        }
        // Must come before setContentView below, because the platform rejects feature requests
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Anchored to the bottom at full width. The height is the stored screen height minus
            // the status bar, for example 2400 − 80 = 2320 px, and computing it casts the activity
            // to BaseActivity.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 需要去掉状态栏高度
            layoutParams.height = BaseActivity.screenHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            layoutParams.windowAnimations = NewsDetailStyles.SLIDE_UP_ANIM;     //添加动画
            layoutParams.dimAmount = 0.5f;                  // 黑暗度
            window.setAttributes(layoutParams);
        }

        // The decor view is passed only as the parent for resolving the layout's params;
        // attachToRoot is false and setContentView attaches the view later.
        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.REPLY_DIALOG_LAYOUT, decorView, false);
        // Depends on onCreate having set context, replyHint, toUserName and draftText.
        attachRootView(rootView);

        refreshConfig();

        // Touching outside saves the draft instead of throwing the text away.
        setTouchOutsideListener(dialog, () -> saveDraftAndHide());

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a pending delayed dismiss. Clearing the field then stops any later
        // finishInputLater call.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Callbacks for the article-comment path.
     */
    public interface CommentListener {

        /**
         * 评论、回复发布成功
         */
        void onCommentSent();

        /**
         * 保存草稿
         *
         * @param unCommitComment 未提交评论
         */
        void saveDraft(String unCommitComment);

        /**
         * 评论成功
         *
         * @param data 评论结果
         */
        void onCommentAdded(ResoldCommentResp data);
    }

    /**
     * Callbacks for the reply path.
     */
    public interface ResoldReplyListener {

        /**
         * 保存草稿
         *
         * @param unCommitComment 未提交评论
         */
        void saveDraft(String unCommitComment);

        /**
         * 回复成功
         *
         * @param data 回复结果
         */
        void onResoldCommentAdded(ResoldCommentResp data);
    }

    /**
     * Used only for postDelayed in finishInputLater; handleMessage does nothing.
     */
    static class ReplyHandler extends WeakHandler<NewsReplyDialogFragment> {

        public ReplyHandler(final Looper looper, final NewsReplyDialogFragment fragment) {
            super(looper, fragment);
        }

        @Override
        protected void handleMessage(final NewsReplyDialogFragment fragment, final Message msg) {

        }
    }

    /**
     * 响应创建本地的评论（主要是设置一般数据，包括了登录人信息的部分）
     *
     * @param commentId      评论ID
     * @param commentContent 评论内容
     * @param callback       回调
     */
    private void addLocalComment(String commentId, String commentContent, app.callback2.ResultCallback<ResoldCommentResp> callback) {
        // The local comment is built only after the session lookup returns its UserInfo.
        UserSessionManager.getInstance().fetchSession(userInfo -> buildLocalComment(commentId, commentContent, callback, userInfo));
    }

    /**
     * Builds a placeholder for immediate display: a fixed time label, no likes, no nested
     * comments, and the author taken from the session user.
     */
    private static void buildLocalComment(String commentId, String commentContent, app.callback2.ResultCallback callback, UserInfo userInfo) {
        // 创建ResoldCommentResp对象
        ResoldCommentResp commentResp = new ResoldCommentResp();
        commentResp.setId(commentId);
        commentResp.setCommentTime("刚刚");
        commentResp.setContent(commentContent);
        commentResp.setUp(false);
        commentResp.setUpCount(0);

        ResoldCommentResp.User user = new ResoldCommentResp.User();
        user.setNickname(userInfo.getNickName());
        user.setUserid(userInfo.getUserId());
        user.setPhoto(userInfo.getAvatarUrl());
        commentResp.setUser(user);
        commentResp.setLowerComment(null);
        if (callback != null) {
            callback.onResult(commentResp);
        }
    }

    /**
     * The Handler and Toast are stored in shared static fields on CommonUtil and reused, so a
     * later call replaces the view of a toast that may still be showing. After 2 s the dialog is
     * dismissed and the toast cancelled and cleared.
     */
    private void showPointToast(Context context, String msg, String point, String pointName) {
        // The static handler and toast are created lazily and reused across calls.
        if (CommonUtil.handler == null) {
            CommonUtil.handler = new Handler();
        }

        // 还没有 Toast 时创建
        if (CommonUtil.toast == null) {
            CommonUtil.toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }

        // 加载自定义的 Toast 布局文件
        View toastView = LayoutInflater.from(context).inflate(LayoutIds.POINT_TOAST_LAYOUT, null);
        // 设置显示的消息
        TextView msgTv = toastView.findViewById(CommonViewIds.MESSAGE);
        msgTv.setText(msg);

        TextView pointTv = findView(toastView, ViewIds.POINT_TEXT);
        pointTv.setText(point);

        TextView pointNameTv = findView(toastView, ViewIds.POINT_NAME_TEXT);
        pointNameTv.setText(pointName);

        // 设置自定义布局到 Toast 中
        CommonUtil.toast.setView(toastView);
        // 设置 Toast 垂直居中显示
        CommonUtil.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        // 通过反射关闭 Toast 窗口的动画
        try {
            // Reflection reads private fields of the platform Toast. If they are absent or the
            // read throws, the exception is printed and the toast shows with its default
            // animation.
            Object mTN = CommonUtil.getDeclaredFieldValue(CommonUtil.toast, "mTN");
            if (mTN != null) {
                Object mParams = CommonUtil.getDeclaredFieldValue(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = 0; // 关闭默认的进入和退出动画
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonUtil.toast.show();

        if (CommonUtil.handler != null) {
            // After 2000 ms, it dismisses the dialog and cancels the toast.
            CommonUtil.handler.postDelayed(() -> dismissAndCancelToast(), 2000);
        }
    }

    /**
     * Nulls the shared toast so the next showPointToast creates a new one.
     */
    private void dismissAndCancelToast() {
        dismissAllowingStateLoss();
        if (CommonUtil.toast != null) {
            CommonUtil.toast.cancel();
            CommonUtil.toast = null;
        }
    }
}
