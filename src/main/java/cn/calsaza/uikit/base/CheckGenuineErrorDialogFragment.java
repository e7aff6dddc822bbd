/*
 * Shows a dialog with an error message and a single button that dismisses the dialog and then ends
 * the whole process. newInstance stores the message in the arguments and makes the fragment
 * non-cancelable. onCreate reads the message back and keeps the host activity. onCreateDialog then
 * styles the window, inflates the layout, calls bindViews and only afterwards applyConfirmText,
 * because applyConfirmText writes to exitButton, which bindViews assigns.
 */
package cn.calsaza.uikit.base;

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

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.util.LanguageStorage;

public class CheckGenuineErrorDialogFragment extends DialogFragment {

    /**
     * Taken from getActivity() in onCreate and used only to look up the stored site config.
     */
    private Context hostActivity;
    private TextView exitButton;
    private TextView errorText;
    private String errorMessage;

    /**
     * Depends on errorMessage already being filled by onCreate, which the fragment lifecycle runs
     * before onCreateDialog.
     */
    private void bindViews(View dialogRoot) {
        exitButton = dialogRoot.findViewById(ViewIds.exitButton);
        exitButton.setOnClickListener(this::onExitClick);
        errorText = dialogRoot.findViewById(ViewIds.errorText);
        errorText.setText(errorMessage);
    }

    private void onExitClick(View view) {
        dismissAllowingStateLoss();
        // Status 0 ends the process right after the dismissal is queued; dismissAllowingStateLoss
        // avoids the exception a normal dismiss throws once state has been saved.
        Runtime.getRuntime().exit(0);
    }

    public static CheckGenuineErrorDialogFragment newInstance(String error) {
        CheckGenuineErrorDialogFragment dialogFragment = new CheckGenuineErrorDialogFragment();
        Bundle bundle = new Bundle();
        // The same key is read in onCreate, so the two strings must stay identical.
        bundle.putString("CheckGenuineErrorDialogFragment.error", error);
        dialogFragment.setArguments(bundle);
        // Without cancelable, the back key and outside touches cannot close the dialog, so the
        // exit button is the only way out.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    private void applyConfirmText() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(hostActivity);
        // With no stored config the button keeps the label from the layout.
        if (siteConfig == null) {
            return;
        }
        exitButton.setText(siteConfig.getTextConfirm());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        Bundle arguments = getArguments();
        // Missing arguments give an empty message.
        errorMessage = arguments == null ? "" : arguments.getString("CheckGenuineErrorDialogFragment.error");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Falls back to the framework's default dialog when the fragment is not attached to an
        // activity.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialogTheme);
        }

        // Must run before setContentView below; requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        ViewGroup root = null;
        if (window != null) {
            // The decor view is passed only so inflate can resolve the root's layout params;
            // attachToRoot is false and setContentView adds the view later.
            root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Dims what lies behind the dialog to 57 percent.
            params.dimAmount = 0.57F;
            params.windowAnimations = StyleIds.dialogAnimation;
            window.setAttributes(params);
        }

        View dialogRoot = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogCheckGenuineError, root, false);
        bindViews(dialogRoot);
        applyConfirmText();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogRoot);

        return dialog;
    }
}
