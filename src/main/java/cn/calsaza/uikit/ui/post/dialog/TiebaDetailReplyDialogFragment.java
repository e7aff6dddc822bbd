/*
 * Shows a bottom dialog with one text field for posting a comment or a reply, sends it through
 * TiebaRepository and reports the outcome to a listener. newInstance stores the mode flags, target
 * id and addressee in the arguments and parks the starting text in ValueCache; onCreate reads all
 * of these back and loads the strings, and onCreateDialog builds the window and then wires the
 * field in attachRootView. The keyboard's send action goes to submitComment or submitReply
 * depending on isComment. Tapping outside passes the current text to the listeners' saveDraft and
 * closes. Every close goes through dismissDialog, which hides the keyboard, then dismisses 500 ms
 * later through the handler that onDestroy clears.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiError;

import app.common.ValueCache;
import app.data.remote.TiebaRepository;
import app.keyboard.KeyboardUtils;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.resource2.StyleRes;
import app.res2.ViewIds;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import handler.WeakHandler;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TiebaCommentResultResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;

import app.callback.ResultCallback;

/**
 * 功  能: 底部回复输入框
 */
public class TiebaDetailReplyDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys for the Bundle; KEY_COMMENT is instead used as the ValueCache key for the
     * starting text.
     */
    private static final String ARG_IS_COMMENT = "NewsReplyDialogFragment.isComment";
    private static final String ARG_IS_FIRST_COMMENT = "NewsReplyDialogFragment.isFirstComment";
    private static final String ARG_TIEBA_ID = "NewsReplyDialogFragment.id";
    private static final String ARG_TO_SOMEONE = "NewsReplyDialogFragment.toUser";
    private static final String KEY_COMMENT = "NewsReplyDialogFragment.unCommitComment";

    /**
     * targetId is the id sent with both comments and replies, draft is the text prefilled into the
     * field, and the *Text fields are toast and hint strings loaded once in onCreate.
     */
    private String targetId, replyToUser, draft, replyFailText, commentFailText, hintPrefix, firstCommentSuccessText, commentAuditText, replyAuditText;
    private ViewGroup container;
    private EditText inputView;
    private Dialog dialog;
    private Context context;
    private DialogHandler handler;
    private CommentListener commentListener;
    private ReplyListener replyListener;
    /**
     * Both flags are overwritten in onCreate; with null arguments isComment ends up false, so that
     * case takes the reply path.
     */
    private boolean isComment = true, isFirstComment = false;
    private TiebaRepository presenter;

    /**
     * onDestroy sets handler to null, so network callbacks that arrive after that return here
     * without touching views.
     */
    private void dismissDialog() {
        if (handler == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (dialog != null && window != null) {
            // The soft-input mode is set to always hidden before the keyboard is hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        KeyboardUtils.hideViewKeyboard(inputView);
        container.setVisibility(View.GONE);
        // The dismissal runs 500 ms later on the main looper, after the keyboard and container are
        // already hidden; dismissAllowingStateLoss does not throw if the state has already been
        // saved.
        handler.postDelayed(this::dismissAllowingStateLoss, 500);
    }

    /**
     * Builds a display-only comment from the server id s, the submitted text and the current
     * session user, with zero likes and no nested comments. chain is only called inside the
     * fetchSession callback, so it runs when the session arrives.
     */
    private void createLocalComment(String s, String inputted, app.callback2.ResultCallback<ResoldCommentResp> chain) {
        UserSessionManager.getInstance().fetchSession(userInfo -> {
            ResoldCommentResp comment = new ResoldCommentResp();
            comment.setId(s);
            comment.setCommentTime("刚刚");
            comment.setContent(inputted);
            comment.setUp(false);
            comment.setUpCount(0);
            ResoldCommentResp.User user = new ResoldCommentResp.User();
            user.setNickname(userInfo.getNickName());
            user.setUserid(userInfo.getUserId());
            user.setPhoto(userInfo.getAvatarUrl());
            comment.setUser(user);
            comment.setLowerComment(null);
            if (chain != null) {
                chain.onResult(comment);
            }
        });
    }

    private void onEditClicked(View view) {
        KeyboardUtils.enableEditText(inputView);
    }

    private boolean onEditorAction(TextView view, int i, KeyEvent event) {
        // Sends only for IME_ACTION_SEND with non-empty text; isEmpty checks length only, so text
        // made only of spaces still goes out. Returning false leaves the editor's default action
        // handling in place.
        if (EditorInfo.IME_ACTION_SEND == i && inputView.getText() != null && !TextUtils.isEmpty(inputView.getText().toString())) {
            submitContent(targetId, inputView.getText().toString());
        }
        return false;
    }

    /**
     * Either listener or both may be set, and each receives the same unsent text before the dialog
     * closes.
     */
    private void submitAndClose() {
        if (commentListener != null) {
            commentListener.saveDraft(inputView.getText().toString());
        }
        if (replyListener != null) {
            replyListener.saveDraft(inputView.getText().toString());
        }
        dismissDialog();
    }

    /**
     * The starting text is kept in ValueCache under one fixed key rather than in the Bundle, and
     * onCreate reads it back with takeOrDefault, falling back to an empty string.
     */
    public static TiebaDetailReplyDialogFragment newInstance(boolean isComment, boolean isFirstCommit, String newsId, String toNick, String comment) {
        TiebaDetailReplyDialogFragment fragment = new TiebaDetailReplyDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_COMMENT, isComment);
        args.putBoolean(ARG_IS_FIRST_COMMENT, isFirstCommit);
        args.putString(ARG_TIEBA_ID, newsId);
        args.putString(ARG_TO_SOMEONE, toNick);
        ValueCache.getInstance().put(KEY_COMMENT, comment);
        fragment.setArguments(args);
        return fragment;
    }


    private void initConfig() {
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * With no signed-in user id, this opens sign-in and returns without calling the repository;
     * submitContent still clears the field afterwards.
     */
    private void submitComment(String id, String post) {
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            navigateToSignIn();
            return;
        }
        presenter.sendTiebaComment(id, post, new ResultCallback<TiebaCommentResultResp, ApiError>() {
            @Override
            public void onSuccess(TiebaCommentResultResp result) {
                // On success the listener is told first and its draft reset to an empty string;
                // only when no audit is needed is a local comment built and appended.
                if (commentListener != null) {
                    commentListener.onCommentSubmitted();
                }
                if (commentListener != null) {
                    commentListener.saveDraft("");
                }
                if (!result.isNeedAudit()) {
                    if (commentListener != null) {
                        createLocalComment(result.getCommentId(), post, this::addComment);
                    }
                    // Uses firstCommentSuccessText when isFirstComment is set, otherwise
                    // commentFailText; both are shown for 1000 ms.
                    CommonUtil.showToastWithDuration(context, isFirstComment ? firstCommentSuccessText : commentFailText, 1000);
                    dismissDialog();
                } else {
                    CommonUtil.showToastWithDuration(context, commentAuditText, 1000);
                    dismissDialog();
                }
            }

            private void addComment(ResoldCommentResp resoldComment) {
                commentListener.addComment(resoldComment);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (apiError != null) {
                    CommonUtil.showCenterToast(context, apiError.getMessage());
                    // For code 201 the page is the config's userIndex with a fixed path appended,
                    // so a userIndex of "base" opens "base/security-shCertify.html".
                    if (apiError.getCode() == 201) {
                        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        if (appConfig != null) {
                            LoadActivity.open(getActivity(), appConfig.getUserIndex() + "/security-shCertify.html");
                        }
                    }
                }
                // The dialog closes on every failure, including a null apiError, which shows no
                // toast.
                dismissDialog();
            }
        });
    }

    /**
     * The field is cleared in every case right after dispatch, including the sign-in redirect;
     * post has already captured the text.
     */
    private void submitContent(String id, String post) {
        if (isComment) {
            submitComment(id, post);
        } else {
            submitReply(id, post);
        }
        inputView.setText("");
    }

    /**
     * Same flow as submitComment but through replyToComment, with no onCommentSubmitted call, and
     * here the success toast is shown before the local reply is built.
     */
    private void submitReply(String id, String post) {
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            navigateToSignIn();
            return;
        }
        presenter.replyToComment(id, post, new ResultCallback<TiebaCommentResultResp, ApiError>() {
            @Override
            public void onSuccess(TiebaCommentResultResp result) {
                if (replyListener != null) {
                    replyListener.saveDraft("");
                }
                if (!result.isNeedAudit()) {
                    CommonUtil.showCenterToast(context, replyFailText);
                    if (replyListener != null) {
                        createLocalComment(result.getCommentId(), post, this::addReply);
                    }
                } else {
                    CommonUtil.showToastWithDuration(context, replyAuditText, 1000);
                }
                dismissDialog();
            }

            private void addReply(ResoldCommentResp resoldComment) {
                replyListener.addReply(resoldComment);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (apiError != null) {
                    CommonUtil.showCenterToast(context, apiError.getMessage());
                    // For code 202 the page opened is userIndex plus "/security-chphone.html".
                    if (apiError.getCode() == 202) {
                        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        if (appConfig != null) {
                            LoadActivity.open(getActivity(), appConfig.getUserIndex() + "/security-chphone.html");
                        }
                    }
                }
                dismissDialog();
            }
        });
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    protected void attachRootView(View view) {
        super.attachRootView(view);
        container = findView(view, ViewIds.replyContainer);
        inputView = view.findViewById(ViewIds.replyInput);
        // The hint starts as the app config's default (empty when there is no config) and is
        // replaced when an addressee is set, so prefix "Reply" and user "user1" give
        // "Reply@user1".
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        inputView.setHint(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        inputView.setOnClickListener(inputView -> onEditClicked(inputView));
        if (!TextUtils.isEmpty(replyToUser)) {
            inputView.setHint(hintPrefix + "@" + replyToUser);
        }
        // Send is the editor action, and the no-extract and no-fullscreen flags keep editing
        // inside the dialog. A raw text type without the multi-line flag keeps the send key, while
        // setHorizontallyScrolling(false) still lets long text wrap.
        inputView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        inputView.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputView.setHorizontallyScrolling(false);
        inputView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = inputView.getText().toString();
                // Caps input at 200 characters: pasting to 230 shows the toast, keeps the first
                // 200 and puts the cursor at the end. The setText call fires this watcher again,
                // but the length is then 200, so it does not loop.
                if (content.length() > 200) {
                    CommonUtil.showCenterToast(context, "最多留言200字");
                    inputView.setText(content.substring(0, 200));
                    inputView.setSelection(200);
                }
            }
        });
        // The restored draft puts the cursor after its last character.
        if (!TextUtils.isEmpty(draft)) {
            inputView.setText(draft);
            inputView.setSelection(inputView.getText().length());
        }
        KeyboardUtils.enableEditText(inputView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        replyFailText = getString(StringRes2.replySent);
        commentFailText = getString(StringRes2.commentSent);
        firstCommentSuccessText = getString(StringRes2.firstCommentSent);
        commentAuditText = getString(StringRes2.commentAudit);
        replyAuditText = getString(StringRes2.replyAudit);
        // The reply hint prefix comes from the site config when there is one, otherwise from the
        // string resource.
        hintPrefix = config == null ? getString(StringRes2.replyHintPrefix) : config.getTextReply();
        presenter = new TiebaRepository(context);
        handler = new DialogHandler(Looper.getMainLooper(), this);
        Bundle arguments = getArguments();
        isComment = arguments != null && arguments.getBoolean(ARG_IS_COMMENT, true);
        isFirstComment = arguments != null && arguments.getBoolean(ARG_IS_FIRST_COMMENT, false);
        // Missing arguments leave both targetId and replyToUser as empty strings, so no "@" hint
        // is shown.
        targetId = arguments == null ? "" : arguments.getString(ARG_TIEBA_ID, "");
        replyToUser = arguments == null ? "" : arguments.getString(ARG_TO_SOMEONE, "");
        draft = (String) ValueCache.getInstance().takeOrDefault(KEY_COMMENT, "");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an attached activity the base dialog is used; otherwise the bottomDialog style
        // is applied.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleRes.bottomDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup rootContainer = null;
        Window window = dialog.getWindow();
        if (window != null) {
            rootContainer = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window fills the screen below the status bar, which requires the host activity
            // to be a BaseActivity for this cast.
            lp.height = BaseActivity.screenHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            lp.windowAnimations = StyleRes.bottomDialogAnimation;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialogTiebaReply, rootContainer, false);

        // attachRootView needs context, which onCreate has already set, and must run before
        // setContentView installs the view.
        attachRootView(contentView);
        initConfig();
        // Touching outside saves the draft through submitAndClose; canceledOnTouchOutside stays
        // true as well.
        setTouchOutsideListener(dialog, () -> submitAndClose());
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed dismiss, and the null handler makes later dismissDialog calls
        // return early.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Used only to post the delayed dismiss; handleMessage is empty because no messages are sent.
     */
    static class DialogHandler extends WeakHandler<TiebaDetailReplyDialogFragment> {

        public DialogHandler(Looper looper, TiebaDetailReplyDialogFragment referent) {
            super(looper, referent);
        }

        @Override
        protected void handleMessage(@NonNull TiebaDetailReplyDialogFragment referent, @NonNull Message msg) {

        }
    }

    /**
     * saveDraft receives the unsent text on an outside tap and "" after success;
     * onCommentSubmitted fires on every success, and addComment only when no audit is needed.
     */
    public interface CommentListener {
        void saveDraft(String draft);

        void addComment(ResoldCommentResp content);

        void onCommentSubmitted();
    }

    /**
     * The reply counterpart: saveDraft follows the same rules, and addReply receives the local
     * reply only when no audit is needed.
     */
    public interface ReplyListener {
        void saveDraft(String draft);

        void addReply(ResoldCommentResp content);
    }
}
