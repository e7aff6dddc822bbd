/*
 * Builds a title-less dialog that asks whether to leave the live screen. onCreateDialog inflates
 * the layout, then bindViews stores the hint and both buttons and wires their clicks, then
 * loadSiteText may replace their texts with strings from stored multi-language JSON. loadSiteText
 * uses the fields that bindViews sets, so it must run after it. Cancel only dismisses the dialog,
 * while confirm finishes the host activity and then dismisses. Touching outside the dialog does
 * not close it.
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

public class ExitLiveDialogFragment extends DialogFragment {

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView hintView;

    /**
     * Centres the dialog horizontally and sizes it to its content; if the dialog has no window,
     * nothing changes.
     */
    private void applyWindowLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Writing the edited attributes back is what applies them to the window.
        window.setAttributes(lp);
    }

    private void bindViews(View view) {
        cancelButton = view.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(v -> ExitLiveDialogFragment.this.onCancelClick(v));
        confirmButton = view.findViewById(ViewIds.confirmButton);
        confirmButton.setOnClickListener(v -> ExitLiveDialogFragment.this.onConfirmClick(v));
        hintView = view.findViewById(ViewIds.exitHint);
    }

    private void onCancelClick(View view) {
        this.dismissAllowingStateLoss();
    }

    /**
     * The activity is finished before the dismiss; the state-loss variant does not throw if the
     * host has already saved its state.
     */
    private void onConfirmClick(View view) {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
        super.dismissAllowingStateLoss();
    }

    public ExitLiveDialogFragment() {
    }

    /**
     * The arguments bundle stays empty because the dialog takes no parameters.
     */
    public static ExitLiveDialogFragment newInstance() {
        Bundle args = new Bundle();
        ExitLiveDialogFragment fragment = new ExitLiveDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early and keeps the layout's texts when no activity is attached or no site config is
     * present; Gson returns null for null or empty JSON, which leads to the same early return.
     * Once a config exists, a null string for any view becomes empty text, not the layout default.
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

        hintView.setText(siteConfig.getTextLiveExitHint() == null ? "" : siteConfig.getTextLiveExitHint());
        confirmButton.setText(siteConfig.getTextConfirm() == null ? "" : siteConfig.getTextConfirm());
        cancelButton.setText(siteConfig.getTextCancel() == null ? "" : siteConfig.getTextCancel());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With no attached activity, the framework's default dialog is used; otherwise a plain
        // Dialog is built on the activity.
        Dialog dialog;
        if (this.getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(this.getActivity());
        }
        // The no-title feature has to be requested before setContentView, which comes later in
        // this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decor = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decor = (ViewGroup) window.getDecorView();
        }
        // The decor view is passed only so the root's layout params resolve; with attachToRoot
        // false, setContentView does the attaching.
        View view = LayoutInflater.from(this.getActivity().getApplicationContext()).inflate(Layouts.dialogExitLive, decor, false);
        bindViews(view);
        loadSiteText();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // Runs after setContentView so the size and gravity apply to the final content.
        applyWindowLayout(dialog);

        return dialog;
    }
}
