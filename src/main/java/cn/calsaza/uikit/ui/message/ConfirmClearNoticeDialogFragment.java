/*
 * Shows a centred, modal dialog that asks whether to clear notices, with cancel and clear buttons.
 * onCreate captures the context, which onCreateDialog later uses for sizing and for reading the
 * localised texts. onCreateDialog styles the window, inflates the layout, looks up the views
 * through attachRootView and only then fills their texts. Cancel dismisses the dialog, while clear
 * only notifies the listener set through setOnConfirmClearListener and leaves closing the dialog
 * to that listener.
 */
package cn.calsaza.uikit.ui.message;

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

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.data.remote.MessageRepository;

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;

public class ConfirmClearNoticeDialogFragment extends BaseDialogFragment {

    private Context context;
    private MessageRepository dataHelper;
    private TextView cancelButton;
    private TextView titleText;
    private TextView clearButton;
    private OnConfirmClearListener confirmListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle runs onCreate before onCreateDialog, so this context is set when
        // the dialog is sized and its texts are read.
        context = getContext();
        dataHelper = new MessageRepository(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With no activity, the base class builds the dialog; otherwise the app's dialog theme is
        // used. The no-title feature must be requested before setContentView adds content.
        Dialog dialog = getActivity() == null
                ? super.onCreateDialog(savedInstanceState)
                : new Dialog(getActivity(), StyleIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup containerView = null;
        Window window = dialog.getWindow();
        // With no window, styling is skipped and containerView stays null, so the layout is
        // inflated without a parent.
        if (window != null) {
            containerView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The dialog is the screen width less 110 dp; for example, a 1080 px screen where 110
            // dp is 330 px gives 750 px. If the screen width is not yet known (not positive), the
            // dialog wraps its content instead.
            params.width = BaseActivity.screenWidth > 0 ? BaseActivity.screenWidth - DensityUtil.dpToPx(context, 110) : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            params.windowAnimations = StyleIds.dialogAnimation;
            window.setAttributes(params);
        }

        // The decor view is passed only so the root's layout params resolve. It is not attached
        // here, because setContentView attaches it.
        View rootView = LayoutInflater.from(getActivity())
                .inflate(LayoutIds.confirmClearNotice, containerView, false);
        // The views must be found before bindTexts runs, since bindTexts writes into them.
        attachRootView(rootView);
        bindTexts();
        dialog.setContentView(rootView);
        // Together these ignore the back key and taps outside, so only the buttons close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        cancelButton = rootView.findViewById(ViewIds.clearNoticeCancel);
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        titleText = rootView.findViewById(ViewIds.clearNoticeTitle);
        clearButton = rootView.findViewById(ViewIds.clearNoticeConfirm);
        clearButton.setOnClickListener(view -> onClearClick(view));
    }

    private void onClearClick(View view) {
        // The dialog stays open here; whatever closes it must come from the listener.
        if (null != confirmListener) {
            confirmListener.onConfirmClear();
        }
    }

    private void onCancelClick(View view) {
        // Dismissing while allowing state loss avoids an exception if the tap arrives after the
        // host's state has been saved.
        dismissAllowingStateLoss();
    }

    public static ConfirmClearNoticeDialogFragment newInstance() {
        return new ConfirmClearNoticeDialogFragment();
    }

    private void bindTexts() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // Without a stored config, the buttons and title keep the texts from the layout.
        if (null == siteConfig) return;

        cancelButton.setText(siteConfig.getTextCancel());
        clearButton.setText(siteConfig.getTextClear());
        titleText.setText(siteConfig.getTextClearTitle());
    }

    public interface OnConfirmClearListener {
        void onConfirmClear();
    }

    /**
     * If no listener is set before the user taps clear, that tap does nothing.
     */
    public void setOnConfirmClearListener(OnConfirmClearListener listener) {
        confirmListener = listener;
    }
}
