/*
 * Shows a dialog that cannot be cancelled, asking the user whether to give up a payment or keep
 * paying. newInstance stores a reward flag and a remaining-time value in the arguments. onCreate
 * reads them back and resolves every display string. onCreateDialog sizes a centered window,
 * inflates the layout and calls attachRootView, which picks the texts and wires the two buttons.
 * Taps are passed to an optional listener, so the dialog stays passive until setListener is
 * called. onCreate must run before onCreateDialog, because attachRootView reads the flags and
 * strings that onCreate loads.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.util.DensityUtil;

/**
 * 继续支付提示窗口。
 */
public class GiveUpToPayDialogFragment extends BaseDialogFragment {

    /**
     * Keys for the argument bundle; newInstance writes them and onCreate reads them.
     */
    private static final String IS_REWARD_KEY = GiveUpToPayDialogFragment.class.getSimpleName() + ".isReward";
    private static final String FORMAT_LEFT_TIME_KEY = GiveUpToPayDialogFragment.class.getSimpleName() + ".formatLeftTime";

    /**
     * These defaults stay in place when the fragment has no arguments.
     */
    private boolean isReward = false;
    /**
     * Whole number inserted into the left-time format. Zero or below selects the fallback text
     * instead.
     */
    private int formatLeftTime;

    /**
     * Host activity captured in onCreate and used for the dp conversions when sizing the window.
     */
    private Context activity;
    private TextView titleView;
    private TextView contentView;
    private TextView giveUpView;
    private TextView payView;

    /**
     * Resolved once in onCreate so attachRootView can choose among them without another resource
     * lookup.
     */
    private String title;
    private String leftTimeFormat;
    private String leftTimeFallbackText;
    private String rewardTitle;
    private String rewardContent;

    /**
     * When null, button taps do nothing beyond the repeat-tap check.
     */
    private OnActionListener listener;

    /**
     * Neither click handler dismisses the dialog, so the implementer decides what happens to it.
     */
    public interface OnActionListener {

        void onGiveUp();

        void onPay();
    }

    /**
     * 创建实例。
     *
     * @param isReward       是否为打赏。
     * @param formatLeftTime 剩余支付时间。
     */
    public static GiveUpToPayDialogFragment newInstance(boolean isReward, int formatLeftTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_REWARD_KEY, isReward);
        bundle.putInt(FORMAT_LEFT_TIME_KEY, formatLeftTime);
        GiveUpToPayDialogFragment fragment = new GiveUpToPayDialogFragment();
        // Passing the values through arguments lets the fragment rebuild them if it is recreated.
        fragment.setCancelable(false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void attachRootView(View root) {
        super.attachRootView(root);
        titleView = root.findViewById(ViewIds.tv_give_up_pay_title);
        // The reward flag picks between the reward title and the normal title.
        titleView.setText(isReward ? rewardTitle : title);
        contentView = root.findViewById(ViewIds.tv_give_up_pay_content);
        // In reward mode the text is fixed. Otherwise, with formatLeftTime 5 the text is
        // String.format(leftTimeFormat, 5); with 0 it is the fallback text. The format must accept
        // an int argument.
        if (isReward) {
            contentView.setText(rewardContent);
        } else  {
            if (formatLeftTime > 0) {
                contentView.setText(String.format(leftTimeFormat, formatLeftTime));
            } else {
                contentView.setText(leftTimeFallbackText);
            }
        }
        giveUpView = root.findViewById(ViewIds.tv_give_up);
        // Method references route both buttons to the handlers below.
        giveUpView.setOnClickListener(this::onGiveUpClick);
        payView = root.findViewById(ViewIds.tv_continue_pay);
        payView.setOnClickListener(this::onPayClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInst) {
        super.onCreate(savedInst);
        activity = getActivity();
        Bundle arguments = getArguments();
        // Missing arguments give false and 0, which select the normal title and the fallback
        // content.
        isReward = arguments != null && arguments.getBoolean(IS_REWARD_KEY);
        formatLeftTime = arguments != null ? arguments.getInt(FORMAT_LEFT_TIME_KEY, 0) : 0;

        // getString needs an attached fragment, and onCreate runs before onCreateDialog, which
        // reads these strings.
        title = getString(StringRes2.give_up_pay_title);
        leftTimeFormat = getString(StringRes2.give_up_pay_left_time_format);
        leftTimeFallbackText = getString(StringRes2.give_up_pay_content);
        rewardTitle = getString(StringRes2.give_up_reward_title);
        rewardContent = getString(StringRes2.give_up_reward_content);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInst) {
        Dialog dialog;
        // With no activity, the base class builds the dialog; otherwise a dialog with this
        // screen's theme is created.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInst);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog_theme);
        }
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup container = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // 指定容器控件，可以使用对话框LayoutParams
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the content behind the dialog to 30 percent.
            params.dimAmount = 0.3f;
            params.gravity = Gravity.CENTER;
            int screenW = BaseActivity.screenWidth;
            // If the screen width is unknown (0 or less), the width is 310dp. Otherwise it is the
            // screen width minus 65dp; for example, if 65dp converts to 195px, a 1080px screen
            // gives 885px.
            params.width = screenW <= 0 ? DensityUtil.dip2px(activity, 310f) : screenW - DensityUtil.dp2px(activity, 65f);
            params.height = DensityUtil.dp2px(activity, 165f);
            params.windowAnimations = StyleIds.dialog_animation;
            window.setAttributes(params);
        }

        // Inflated against the decor view so the root's layout params apply, but not attached;
        // setContentView attaches it below.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_give_up_to_pay, container, false);
        // Views are filled before the root becomes the dialog content.
        attachRootView(root);
        setupViews();
        dialog.setContentView(root);
        // Blocks both back presses and outside touches, matching the fragment-level setting in
        // newInstance.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    private void setupViews() {

    }

    private void onGiveUpClick(View v) {
        // A tap that CommonUtil.isFastDoubleClick reports for this button is dropped.
        if (CommonUtil.isFastDoubleClick(giveUpView)) return;

        // Copying the field to a local keeps the null check and the call on the same reference.
        OnActionListener listener = this.listener;
        if (listener != null) {
            listener.onGiveUp();
        }
    }

    private void onPayClick(View v) {
        if (CommonUtil.isFastDoubleClick(payView)) return;

        OnActionListener listener = this.listener;
        if (listener != null) {
            listener.onPay();
        }
    }
}
