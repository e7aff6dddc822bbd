/*
 * Shows a dialog pinned to the bottom of the screen with one text field, used to post either a
 * comment or a reply to a target id. newInstance puts the mode, id and name into the arguments.
 * onCreate reads them along with the hint texts and builds the API client; this has to happen
 * before onCreateDialog, which sizes the window, inflates the layout and calls attachRootView to
 * wire up the field. Pressing the send action with non-empty text first checks login through a
 * callback. It then calls the comment or reply API, or calls navigateToSignIn. Server results are
 * shown as toasts, and tapping outside the field hides the keyboard and dismisses the dialog.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.data.remote.ResoldInfoApi;

import app.callback.ResultCallback;
import api.ApiError;
import app.keyboard.KeyboardUtils;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.resource2.StyleRes;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

public class ReplySomeoneDialogFragment extends BaseDialogFragment {
    /**
     * When true, submissions go to sendComment. When false, they go to sendReply. onCreate
     * overwrites this from the arguments.
     */
    private boolean isComment = true;
    /**
     * replyHint is put in front of targetName to make the field's hint. replySuccessText is the
     * toast shown after a reply succeeds. targetId is the id that every submission is sent for.
     */
    private String replyHint, replySuccessText, targetName, targetId;
    private View rootView;
    private EditText editText;
    private Dialog dialog;
    private Context context;
    private ResoldInfoApi resoldApi;

    /**
     * Each argument key starts with the class's simple name. onCreate must build the keys the same
     * way, or the values will read back as their defaults.
     */
    public static ReplySomeoneDialogFragment newInstance(boolean isComment, String id, String name) {
        ReplySomeoneDialogFragment replyDialog = new ReplySomeoneDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ReplySomeoneDialogFragment.class.getSimpleName() + ".isComment", isComment);
        bundle.putString(ReplySomeoneDialogFragment.class.getSimpleName() + ".id", id);
        bundle.putString(ReplySomeoneDialogFragment.class.getSimpleName() + ".name", name);
        replyDialog.setArguments(bundle);
        return replyDialog;
    }

    private void loadTextConfig() {
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * The login check reports its result through a callback, so the API call in onCommentResult
     * may run after this method has returned.
     */
    private void sendComment(final String id, final String content) {
        UserSessionManager.getInstance().isLoggedIn((loggedIn) -> {
            onCommentResult(id, content, loggedIn);
        });
    }

    /**
     * The field is cleared as soon as the send has been started. content was already passed by
     * value, so clearing the field does not change what is sent.
     */
    private void submitReply(String id, String content) {
        if (isComment) {
            sendComment(id, content);
        } else {
            sendReply(id, content);
        }
        this.editText.setText("");
    }

    private void sendReply(final String id, final String content) {
        UserSessionManager.getInstance().isLoggedIn((loggedIn) -> {
            onReplyResult(id, content, loggedIn);
        });
    }

    /**
     * Wired to taps on the root view. The keyboard is hidden before dismissing, and
     * dismissAllowingStateLoss lets the dismiss go ahead even after the host has saved its state.
     */
    private void hideAndDismiss(View root, View clickedView) {
        KeyboardUtils.hideViewKeyboard(root);
        super.dismissAllowingStateLoss();
    }

    /**
     * Tapping the field turns editing back on.
     */
    private void onEditClick(View clickedView) {
        KeyboardUtils.enableEditText(this.editText);
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Empty text sends nothing and the dialog stays open. Returning false lets the default
        // editor handling run as well.
        if (EditorInfo.IME_ACTION_SEND == actionId && this.editText.getText() != null && !TextUtils.isEmpty(this.editText.getText().toString())) {
            submitReply(this.targetId, this.editText.getText().toString());
            // Editing is turned off before the dialog closes.
            KeyboardUtils.disableEditText(this.editText);
            dismissAllowingStateLoss();
        }
        return false;
    }

    /**
     * Handles the result of the login check for a comment. A successful comment shows the message
     * returned by the server, while onReplyResult shows a fixed text instead. A failure with a
     * null error shows nothing.
     */
    private void onCommentResult(String id, String content, Boolean loggedIn) {
        if (!loggedIn) {
            navigateToSignIn();
        } else {
            this.resoldApi.sendComment(id, content, new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String message) {
                    CommonUtil.showToast(ReplySomeoneDialogFragment.this.context, message);
                }

                @Override
                public void onFail(ApiError apiError) {
                    if (apiError != null) {
                        CommonUtil.showToast(ReplySomeoneDialogFragment.this.context, apiError.getMessage());
                    }
                }
            });
        }
    }

    private void onReplyResult(String id, String content, Boolean loggedIn) {
        if (!loggedIn) {
            navigateToSignIn();
        } else {
            this.resoldApi.replyComment(id, content, new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String message) {
                    // A successful reply ignores the server's message and shows the text loaded in
                    // onCreate.
                    CommonUtil.showToast(ReplySomeoneDialogFragment.this.context, ReplySomeoneDialogFragment.this.replySuccessText);
                }

                @Override
                public void onFail(ApiError apiError) {
                    if (apiError != null) {
                        CommonUtil.showToast(ReplySomeoneDialogFragment.this.context, apiError.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void attachRootView(View view) {
        super.attachRootView(view);

        // Taps on the root, outside the field's own click handler, close the dialog.
        view.setOnClickListener((clickedView) -> {
            hideAndDismiss(view, clickedView);
        });
        this.editText = view.findViewById(IdRes.replyEditText);
        this.editText.setOnClickListener((clickedView) -> {
            onEditClick(clickedView);
        });
        // A name given as an argument takes priority, for example replyHint followed by the name.
        // With no name, comment mode uses the hint from the app config, or an empty hint when
        // there is no config. Reply mode with no name leaves the hint as the layout sets it.
        if (!TextUtils.isEmpty(targetName)) {
            editText.setHint(replyHint + targetName);
        } else if (isComment) {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            this.editText.setHint(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        }
        // These IME flags include IME_ACTION_SEND in the low bits, which onEditorAction checks.
        // Turning off horizontal scrolling lets lines wrap while the action key still sends.
        this.editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        this.editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        this.editText.setHorizontallyScrolling(false);
        this.editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            return onEditorAction(textView, actionId, keyEvent);
        });
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = ReplySomeoneDialogFragment.this.editText.getText().toString();
                // Limits the text to 200 characters. For example, pasting 250 characters shows the
                // toast, keeps the first 200 and puts the cursor at position 200. Calling setText
                // runs this watcher again, but the new length of 200 fails the check, so it does
                // not loop.
                if (text.length() > 200) {
                    CommonUtil.showToast(ReplySomeoneDialogFragment.this.context, "最多留言200字");
                    ReplySomeoneDialogFragment.this.editText.setText(text.substring(0, 200));
                    ReplySomeoneDialogFragment.this.editText.setSelection(200);
                }
            }
        });
        // Editing is turned on at once, so the field is ready when the dialog opens.
        KeyboardUtils.enableEditText(this.editText);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host activity is kept as the context for toasts, config lookups and the API client.
        this.context = getActivity();
        TextSiteConfigResp textConfig = LanguageStorage.getSiteConfig(this.context);
        this.replySuccessText = getString(StringRes2.stringReplySuccess);
        // Uses the reply text from the site config when there is one, and otherwise falls back to
        // a string resource.
        this.replyHint = textConfig == null ? getString(StringRes2.stringReplyDefault) : textConfig.getTextReply();
        this.resoldApi = new ResoldInfoApi(this.context);
        Bundle arguments = getArguments();
        // With no arguments, isComment becomes false, not the field's initial true. With arguments
        // but no stored flag, the default is true.
        this.isComment = arguments != null && arguments.getBoolean(ReplySomeoneDialogFragment.class.getSimpleName() + ".isComment", true);
        this.targetId = arguments == null ? "" : arguments.getString(ReplySomeoneDialogFragment.class.getSimpleName() + ".id", "");
        this.targetName = arguments == null ? "" : arguments.getString(ReplySomeoneDialogFragment.class.getSimpleName() + ".name", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // Without an activity, the base class's dialog is used instead of the full-screen style.
        if (getActivity() == null) {
            this.dialog = super.onCreateDialog(bundle);
        } else {
            this.dialog = new Dialog(getActivity(), StyleRes.dialogFullScreen);
        }
        this.dialog.requestWindowFeature(1);
        ViewGroup viewGroup = null;
        Window window = this.dialog.getWindow();
        if (window != null) {
            viewGroup = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // At the bottom, full width. The height fills the
            // screen minus the status bar: for example, a screen height of 2000 with a 60 px bar
            // gives 1940.
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // This assumes the host activity is a BaseActivity. Any other host makes this cast
            // throw.
            attributes.height = BaseActivity.screenHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            attributes.windowAnimations = StyleRes.animationBottomUp;
            window.setAttributes(attributes);
        }
        // The decor view is passed as the parent only so that the root's layout parameters are
        // resolved. Attaching happens later, through setContentView.
        this.rootView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.layoutReplySomeone, viewGroup, false);
        // Listeners and hints are wired before the view becomes the dialog's content. This relies
        // on the fields that onCreate set.
        attachRootView(this.rootView);
        loadTextConfig();
        this.dialog.setContentView(this.rootView);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        return this.dialog;
    }
}
