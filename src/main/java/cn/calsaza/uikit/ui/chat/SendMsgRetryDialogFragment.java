/*
 * Shows a bottom-anchored dialog with retry and cancel buttons for a failed message send. Each
 * click is passed to a RetryCallback set through setCallback. The button labels are replaced with
 * texts from the stored multi-language JSON when it has a site config. Neither button closes the
 * dialog by itself; the callback's holder, the back key or an outside tap must do that.
 */
package cn.calsaza.uikit.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.util.LanguageStorage;

public class SendMsgRetryDialogFragment extends DialogFragment {

    private Context activity;

    /**
     * Kept as fields because both bindViews and loadTexts write to these buttons.
     */
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * May be null; clicks then do nothing.
     */
    private RetryCallback callback;

    /**
     * Must run before loadTexts, which writes labels into the buttons found here.
     */
    private void bindViews(View view){
        confirmButton = view.findViewById(ViewIds.tv_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        cancelButton = view.findViewById(ViewIds.tvCancel);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * Only forwards to the callback; the dialog stays open.
     */
    private void onConfirmClick(View v) {
        if(null != callback){
            callback.onRetry();
        }
    }

    private void onCancelClick(View v) {
        if(null != callback){
            callback.onCancel();
        }
    }

    public static SendMsgRetryDialogFragment newInstance() {
        return new SendMsgRetryDialogFragment();
    }

    /**
     * Gson returns null for a null JSON string, and then, like a missing site config, the layout's
     * own button texts are kept.
     */
    private void loadTexts() {
        String resource = LanguageStorage.getMultiLanguageJson(activity);
        MultiLanguageTextResp multiLanguageTextResp = new Gson().fromJson(resource, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = multiLanguageTextResp == null ? null : multiLanguageTextResp.getSiteConfig();
        if (siteConfig == null) return;
        cancelButton.setText(siteConfig.getTextCancel());
        confirmButton.setText(siteConfig.getTextConfirm());
    }

    public interface RetryCallback{
        void onRetry();
        void onCancel();
    }
    /**
     * Package-private, so only code in this package can wire the retry and cancel actions. Set it
     * before the dialog is shown to catch the first click.
     */
    void setCallback(RetryCallback retryCallback){
        this.callback = retryCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // The MMDialog style applies only when an activity is attached; otherwise the base
            // dialog is used.
            dialog = new Dialog(getActivity(), StyleIds.MMDialog);
        }
        // Requested before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup container = null;
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            // Light dim behind a full-width dialog pinned to the bottom, with height following the
            // content and the bottom-dialog animation for show and hide.
            params.dimAmount = 0.3F;
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.BottomDialogAnimation;
            window.setAttributes(params);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // attachToRoot is false; the view is attached later by setContentView.
        View view = inflater.inflate(LayoutIds.dialog_fragment_send_message_retry, container, false);
        bindViews(view);

        //从多语言配置获取按钮文本
        loadTexts();

        // Content is set after the labels are loaded, so the dialog opens with its final texts.
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
