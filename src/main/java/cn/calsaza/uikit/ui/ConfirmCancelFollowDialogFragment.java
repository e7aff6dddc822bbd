/*
 * Builds a centered dialog with a message and cancel and confirm buttons, and reports the tapped
 * button to a ConfirmCancelFollowCallback. onCreate() caches the context. onCreateDialog() then
 * sizes and styles the window, inflates the layout, wires the buttons through attachRootView() and
 * fills the texts from the stored site configuration. The dialog cannot be cancelled by the user,
 * and a tap does nothing when no listener has been set through setListener().
 */
package cn.calsaza.uikit.ui;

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

import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StyleIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;

public class ConfirmCancelFollowDialogFragment extends BaseDialogFragment {

    /**
     * Cached in onCreate(); bindTexts() and the dp conversions in onCreateDialog() read it.
     */
    private Context context;

    private TextView tvCancel;
    private TextView tvMessage;
    private TextView tvConfirm;

    /**
     * May be null; both click handlers check for that before calling it.
     */
    private ConfirmCancelFollowCallback listener;

    /**
     * Only notifies the listener; nothing here dismisses the dialog.
     */
    private void handleCancel(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void handleConfirm(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public static ConfirmCancelFollowDialogFragment newInstance() {
        return new ConfirmCancelFollowDialogFragment();
    }

    private void bindTexts() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // Without a site configuration, none of the three texts is set and the layout's own texts
        // stay in place.
        if (siteConfig == null) {
            return;
        }
        tvCancel.setText(siteConfig.getTextCancel());
        // getTextQueren supplies the confirm button's label.
        tvConfirm.setText(siteConfig.getTextQueren());
        tvMessage.setText(siteConfig.getTextConfirmNotFollow());
    }

    @Override
    protected void attachRootView(View view) {
        super.attachRootView(view);
        tvCancel = view.findViewById(ViewIds.tv_cancel);
        tvCancel.setOnClickListener(view1 -> handleCancel(view1));
        tvMessage = view.findViewById(ViewIds.tv_message);
        tvConfirm = view.findViewById(ViewIds.tv_confirm);
        tvConfirm.setOnClickListener(view1 -> handleConfirm(view1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // With no activity, the base dialog is used and the custom dialog style is not applied.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog_custom);
        }

        // Requested before the content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        // WRAP_CONTENT is used when the screen width is not yet known (0 or less).
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();

            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The dialog is the screen width minus 115 dp in pixels; if that conversion gives 345,
            // a 1080 wide screen yields 735.
            if (BaseActivity.screenWidth > 0) {
                width = BaseActivity.screenWidth - DensityUtil.dp2px(context, 115);
            }
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.2f;
            params.windowAnimations = StyleIds.dialogAnim;//动画样式
            // The negative offset moves the centered window 70 dp upward.
            params.y = -DensityUtil.dp2px(context, 70);
            window.setAttributes(params);

        }
        // decorView only supplies layout params, and passing false leaves the attaching to
        // setContentView(). attachRootView() has to run before bindTexts(), because the text views
        // are looked up there.
        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_fragment_2_option, decorView, false);
        attachRootView(rootView);
        bindTexts();
        dialog.setContentView(rootView);
        // Neither back press nor an outside tap closes it, so it closes only when code dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setListener(ConfirmCancelFollowCallback listener) {
        this.listener = listener;
    }

    /**
     * onConfirm and onCancel are called when the matching button is clicked.
     */
    public interface ConfirmCancelFollowCallback {

        void onConfirm();

        void onCancel();
    }
}
