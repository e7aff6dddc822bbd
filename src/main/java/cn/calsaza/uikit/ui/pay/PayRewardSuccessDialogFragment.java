/*
 * Shows a small, centered, content-sized dialog that cannot be cancelled and announces a
 * successful reward payment, then closes itself after one second. onCreate captures the context.
 * onCreateDialog builds a themed window, inflates the layout and calls attachRootView, which sets
 * the title and description and schedules the dismissal. It then passes the captured context to
 * LanguageStorage.getSiteConfig.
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

import app.util.LanguageStorage;

/**
 * 支付状态窗口：打赏支付成功。
 */
public class PayRewardSuccessDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreate, which runs before onCreateDialog, so it is available when showToast runs.
     */
    private Context context;

    public static PayRewardSuccessDialogFragment newInstance() {
        PayRewardSuccessDialogFragment fragment = new PayRewardSuccessDialogFragment();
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
        TextView contentView = root.findViewById(ViewIds.tv_reward_success_title);
        contentView.setText(getString(StringRes2.reward_success_title));
        TextView descView = root.findViewById(ViewIds.tv_reward_success_desc);
        descView.setText(getString(StringRes2.reward_success_desc));
        // Posted on the title view, so the dismissal runs on the UI thread about 1000 ms later.
        // dismissAllowingStateLoss avoids an IllegalStateException if the host state was saved in
        // the meantime.
        contentView.postDelayed(this::dismissAllowingStateLoss, 1000);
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
        // Requested before setContentView, which Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup container = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // 指定容器控件，可以使用对话框LayoutParams
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The window takes the size of the inflated content in both directions.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.reward_success_animation;
            window.setAttributes(params);
        }

        // Inflated against the decor view so the root's layout params are kept; setContentView
        // attaches it later.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_pay_reward_success, container, false);
        attachRootView(root);

        showToast();

        dialog.setContentView(root);
        // Neither back presses nor outside touches close it; only the delayed dismissal does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
