/*
 * Shows a brief payment-success tip that cannot be cancelled and closes itself half a second after
 * its text is set. onCreate captures the context. onCreateDialog uses that context to size and
 * offset an undimmed window, inflates the layout and calls attachRootView, which sets the tip and
 * schedules the dismissal. It then passes the context to LanguageStorage.getSiteConfig.
 */
package cn.calsaza.uikit.ui.pay;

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

import cn.calsaza.uikit.base.BaseDialogFragment;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;

/**
 * 支付状态窗口：支付成功。
 */
public class PaySuccessWithGetPhoneDialogFragment extends BaseDialogFragment {

    /**
     * Captured in onCreate. onCreateDialog needs it for the dp conversions and for showToast.
     */
    private Context context;

    public static PaySuccessWithGetPhoneDialogFragment newInstance() {
        PaySuccessWithGetPhoneDialogFragment fragment = new PaySuccessWithGetPhoneDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Hands the context captured in onCreate to LanguageStorage.getSiteConfig.
     */
    private void showToast() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    protected void attachRootView(View root) {
        super.attachRootView(root);
        TextView contentView = root.findViewById(ViewIds.tv_pay_success_tip);
        contentView.setText(getString(StringRes2.pay_success_tip));
        // Dismisses on the UI thread about 500 ms after posting. The state-loss variant avoids an
        // exception if the host state is already saved.
        contentView.postDelayed(this::dismissAllowingStateLoss, 500);
    }

    @Override
    public void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInst) {
        Dialog dialog;
        // With no activity, the base class builds the dialog; otherwise the tip theme is applied.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInst);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.tip_dialog_theme);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup container = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // 指定容器控件，可以使用对话框LayoutParams
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // Fixed height of 50dp, converted with the context captured in onCreate.
            params.height = DensityUtil.dp2px(context, 50f);
            // Leaves the screen behind undimmed.
            params.dimAmount = 0.0f;
            // With center gravity, this moves the window 50dp away from the vertical center.
            params.y = DensityUtil.dp2px(context, 50f);
            params.windowAnimations = StyleIds.pay_success_animation;
            window.setAttributes(params);
        }

        // Inflated against the decor view only for its layout params; it is attached by
        // setContentView below.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_pay_success_with_get_phone, container, false);
        attachRootView(root);

        showToast();

        dialog.setContentView(root);
        // Only the posted dismissal closes it; back presses and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
