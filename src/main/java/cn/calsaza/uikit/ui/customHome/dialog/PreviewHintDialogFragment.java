/*
 * Shows a short, centred preview hint that closes itself 1.5 seconds after its view is built.
 * onCreate sets the static isShowing flag and creates a weak-reference handler on the main looper.
 * onCreateDialog inflates the layout, gives the hint text a translucent black rounded background
 * and schedules dismissHint on that handler. dismissHint and onDestroy both clear the flag, and
 * onDestroy also drops any pending callbacks.
 */
package cn.calsaza.uikit.ui.customHome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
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

import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StyleIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

import handler.WeakHandler;

public class PreviewHintDialogFragment extends DialogFragment {
    /**
     * Static, so it is shared by every instance and readable without a reference to the dialog.
     */
    public static boolean isShowing = false;
    private Context activity;
    private HintHandler handler;

    /**
     * Its handleMessage is empty; the handler is used only to run posted runnables.
     */
    static class HintHandler extends WeakHandler<PreviewHintDialogFragment> {
        /**
         * Handler 构造函数
         *
         * @param looper 消息循环对象
         * @param o      弱引用持有者
         */
        public HintHandler(Looper looper, PreviewHintDialogFragment o) {
            super(looper, o);
        }

        @Override
        protected void handleMessage(PreviewHintDialogFragment o, Message msg) {

        }
    }

    /**
     * 创建预览弹出框
     * @return 弹出框实例
     */
    public static PreviewHintDialogFragment newInstance() {
        return new PreviewHintDialogFragment();
    }

    private void hideSystemUi() {
        LanguageStorage.getSiteConfig(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on create and cleared in dismissHint or onDestroy, so any dismissal resets it.
        isShowing = true;
        activity = getActivity();
        handler = new HintHandler(Looper.getMainLooper(), this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = null == getActivity() ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.hintDialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (null != window) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With centre gravity, this offset shifts the window 60 dp upward from the middle of
            // the screen.
            params.y = DensityUtil.dpToPx(activity, -60);
            params.windowAnimations = StyleIds.hintWindowAnimation;
            window.setAttributes(params);
        }

        // 创建视图并配置
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogPreviewHint, decorView, false);
        setupHint(view);

        hideSystemUi();

        // Outside touches don't close the hint, but the dialog itself stays cancelable, so back
        // can still close it.
        dialog.setCanceledOnTouchOutside(false);

        // 设置视图
        dialog.setContentView(view);

        return dialog;
    }

    /**
     * 设置预览关闭提示
     * @param view 父视图
     */
    private void setupHint(View view) {
        TextView hint = view.findViewById(ViewIds.hintText);
        // The hint text gets a solid, 80%-opaque black rounded background built in code.
        hint.setBackground(
            DrawableUtils.createSolidDrawable(activity, DrawableUtils.colorWithAlpha(0.8f, "#000000"), 0, 0, 10)
        );
        // The timer starts while the dialog is being built, so the hint shows for about 1.5
        // seconds after its view is built, not after it appears.
        handler.postDelayed(this::dismissHint, 1500);
    }

    /**
     * 取消提示
     */
    private void dismissHint() {
        isShowing = false;
        // Allows state loss, so a delayed dismissal that fires after state was saved does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // Removing pending callbacks stops a queued dismissHint from running after destroy;
        // nulling the handler makes a repeat call skip this block.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
