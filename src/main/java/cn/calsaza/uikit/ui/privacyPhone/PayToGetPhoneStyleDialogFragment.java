/*
 * Bottom-sheet dialog that lets the user choose between paying and watching a reward video to get
 * a phone number. onCreate reads the pay amount from the arguments and the app config, and works
 * out the flags and texts that onCreateDialog later applies. onCreateDialog styles the window,
 * calls bindDialog to fill the views and attach listeners, then sets the binding root as the
 * dialog's content. The pay and video buttons pass the choice to the optional Callback and then
 * dismiss; the close icon only dismisses. Create the dialog with newInstance so the amount
 * argument is present, and call setCallback before it is shown.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.realm.CurrencyInfo;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.common.WindowUtil;
import app.util.AppInfoUtils;
import app.util.DrawableUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.databinding.DialogFragmentPayToGetPhoneStyleBinding;

public class PayToGetPhoneStyleDialogFragment extends BaseDialogBindingFragment<DialogFragmentPayToGetPhoneStyleBinding> {

    /**
     * Argument key prefixed with the class name, e.g.
     * "PayToGetPhoneStyleDialogFragment.payAmount", which keeps it apart from keys that use other
     * prefixes.
     */
    private static final String PAY_AMOUNT_KEY = PayToGetPhoneStyleDialogFragment.class.getSimpleName() + ".payAmount";

    private String payAmount;
    private String buttonText;
    private String title;
    private Context context;
    /**
     * Set in onCreate; true only when the config turns on both pay-to-get-phone and
     * reward-ad-to-get-phone.
     */
    private boolean rewardAdEnabled;
    /**
     * Decides whether the price and pay button are shown, but bindDialog reads it only when
     * rewardAdEnabled is true; it also picks the button text.
     */
    private boolean payToGetPhone;

    public static PayToGetPhoneStyleDialogFragment newInstance(String payAmount) {
        PayToGetPhoneStyleDialogFragment fragment = new PayToGetPhoneStyleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAY_AMOUNT_KEY, payAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);

        // When only one way is enabled, the pay views keep the visibility declared in the layout;
        // only the combined mode toggles them.
        if(rewardAdEnabled){
            if(payToGetPhone){
                getBinding().payPriceLayout.setVisibility(View.VISIBLE);
                getBinding().btnPay.setVisibility(View.VISIBLE);

                // 把金额分为 ￥ 和数字，并分别设置字体
                CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
                // Falls back to the ¥ sign when no currency info is available. With symbol "¥" and
                // payAmount "9.9" the text is "¥9.9", and only index 0 to 1 gets the 11 size,
                // which the true flag makes density-independent.
                String symbol = currencyInfo == null ? "\u00a5" : currencyInfo.getSymbol();
                String toShow = symbol + payAmount;
                SpannableString spannableString = new SpannableString(toShow);
                spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, symbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                getBinding().tvPayAmount.setText(spannableString);
            } else {
                getBinding().payPriceLayout.setVisibility(View.GONE);
                getBinding().btnPay.setVisibility(View.GONE);
            }
        }

        // Both strings come from onCreate, which the fragment lifecycle runs before onCreateDialog
        // and therefore before this method.
        getBinding().titleText.setText(title);
        getBinding().tvDesc.setText(buttonText);

        // 点击 叉号
        getBinding().ivClose.setOnClickListener(view -> {
            // The binding may already be gone when a queued click arrives, and isFastDoubleClick
            // drops a rapid second tap on the same view.
            if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().ivClose)) {
                return;
            }
            dismissAllowingStateLoss();
        });

        // 点击 付款
        getBinding().btnPay.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff", .5f, "#FFE3E4E6", 21));
        getBinding().btnPay.setOnClickListener(this::onPayClicked);

        // 点击 看视频
        getBinding().btnWatchVideo.setBackground(DrawableUtils.createColorDrawable(context, "#FF3478FF", 0, "", 21));
        getBinding().btnWatchVideo.setOnClickListener(this::onRewardClicked);
    }

    private void onPayClicked(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().btnPay)) {
            return;
        }
        // The callback is optional; when it is unset, the click only closes the dialog.
        if(this.callback != null) {
            this.callback.onPayClick();
        }
        dismissAllowingStateLoss();
    }

    private void onRewardClicked(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().btnWatchVideo)) {
            return;
        }
        if(this.callback != null) {
            this.callback.onRewardClick();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // Missing arguments give an empty amount, so only the currency symbol would be shown.
        payAmount = bundle != null ? bundle.getString(PAY_AMOUNT_KEY, "") : "";
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        // 是否同时开启付费取号与激励视频取号
        rewardAdEnabled = configModel != null && configModel.isTurnOnPayToGetPhone() && configModel.isTurnOnRewardAdToGetPhone();
        // 是否展示付款
        payToGetPhone = rewardAdEnabled ? configModel.isTurnOnPayToGetPhone() && configModel.isTurnOnPayPhone() : configModel != null && configModel.isTurnOnPayToGetPhone();
        // 文案
        title = getString(StringRes2.get_phone_dialog_title);
        // The combined text is used only when both ways are offered and payment is shown.
        buttonText = payToGetPhone && rewardAdEnabled ? getString(StringRes2.get_phone_button_text_all): getString(StringRes2.get_phone_button_text);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an attached activity the default dialog is used, without the bottom style.
        final Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.bottom_dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the dialog to the bottom at full width and content height, with a
            // half-dimmed background behind it.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.bottom_dialog_animation;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            WindowUtil.setStatusBarTransparent(window);
        }

        // 绑定 Dialog
        bindDialog(dialog);
        // 初始化页面
        initViews();
        // 设置 contentView
        dialog.setContentView(getBinding().getRoot());
        // 可取消，点击外部关闭
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void initViews() {
    }

    @Override
    protected DialogFragmentPayToGetPhoneStyleBinding createBinding(ViewGroup container) {
        // Uses the context field that onCreate sets.
        return DialogFragmentPayToGetPhoneStyleBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * Optional listener for the two choices; both click handlers check it for null before calling
     * it.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onPayClick();
        void onRewardClick();
    }
}
