/*
 * Shows a dialog that cannot be cancelled, telling the user the live time limit has been reached;
 * its single button finishes the host activity. newInstance stores the limit in the arguments.
 * onCreate reads the limit back and loads the message template from resources. In onCreateDialog,
 * bindViews formats the message, and then loadSiteText may replace the button text and the
 * template from stored multi-language JSON and format the message again. Neither the back key nor
 * an outside touch dismisses it.
 */
package cn.calsaza.uikit.ui.live.dialog;

import android.app.Activity;
import android.app.Dialog;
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

import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

import app.res3.ViewIds;
import res.Layouts;
import res.Strings;

public class LiveTimeLimitDialogFragment extends DialogFragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_EXPIRED_TIME = "extra expired time";

    /**
     * Starts as the resource string from onCreate and may be replaced in loadSiteText; it must be
     * set before bindViews formats with it.
     */
    private String messageTemplate;

    private TextView confirmButton;
    private TextView messageView;

    /**
     * The limit shown in the message, for example 30.0 when the fragment had no arguments.
     */
    private double expiredTime;

    private void applyWindowLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void bindViews(View view) {
        messageView = view.findViewById(ViewIds.expiredMessage);
        // The limit is passed as text, so a %s placeholder prints 30.0 for a limit of 30.
        messageView.setText(String.format(messageTemplate, String.valueOf(expiredTime)));
        confirmButton = view.findViewById(ViewIds.confirmButton);
        confirmButton.setOnClickListener(v -> LiveTimeLimitDialogFragment.this.onConfirmClick(v));
    }

    /**
     * Only finishes the screen; when the host activity finishes, the dialog fragment is torn down
     * with it.
     */
    private void onConfirmClick(View view) {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }

    public LiveTimeLimitDialogFragment() {
    }

    public static LiveTimeLimitDialogFragment newInstance(double expiredTime) {
        Bundle args = new Bundle();
        args.putDouble(ARG_EXPIRED_TIME, expiredTime);
        LiveTimeLimitDialogFragment fragment = new LiveTimeLimitDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When no activity is attached, or the JSON yields no site config, the resource template and
     * the layout's button text stay in place; a null template from the config becomes an empty
     * string.
     */
    private void loadSiteText() {
        Activity activity = this.getActivity();
        if (activity==null){
            return;
        }
        String jsonText = LanguageStorage.getMultiLanguageJson(getActivity());
        MultiLanguageTextResp siteText = new Gson().fromJson(jsonText, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = siteText == null ? null : siteText.getSiteConfig();
        if (siteConfig == null) {
            return;
        }

        confirmButton.setText(siteConfig.getTextConfirm() == null ? "" : siteConfig.getTextConfirm());
        this.messageTemplate = siteConfig.getTextLiveTimeExpired() == null ? "" : siteConfig.getTextLiveTimeExpired();
        // Formats again with the new template, this time passing the double itself, so %s gives
        // 30.0 and %.0f gives 30.
        this.messageView.setText(String.format(this.messageTemplate, this.expiredTime));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString works here because the fragment is attached to its context by the time
        // onCreate runs.
        this.messageTemplate = this.getString(Strings.liveTimeExpired);
        // If a bundle exists but lacks the key, getDouble returns 0.0 rather than 30.
        Bundle args = this.getArguments();
        // Falls back to 30 when no arguments were passed
        this.expiredTime = args == null ? 30.0 : args.getDouble(ARG_EXPIRED_TIME);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (this.getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(this.getActivity());
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decor = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decor = (ViewGroup) window.getDecorView();
        }
        View view = LayoutInflater.from(this.getActivity().getApplicationContext()).inflate(Layouts.dialogLiveTimeLimit, decor, false);
        bindViews(view);
        loadSiteText();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // DialogFragment pushes its own cancelable flag onto the dialog when it starts, so setting
        // the flag on the dialog alone would be overridden.
        this.setCancelable(false);
        dialog.setContentView(view);

        applyWindowLayout(dialog);

        return dialog;
    }
}
