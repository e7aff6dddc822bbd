/*
 * Shows a bottom sheet for tipping the author of a piece of content, with three preset amounts and
 * a custom amount typed on an on-screen decimal keyboard. Tapping a preset, or confirming a custom
 * amount, fetches the current user id asynchronously, rejects self-rewards and creates a pay order
 * through PayApiClient. It then opens CommonPayDialogFragment to finish payment. Selection state
 * is split between amountViews, which holds the presets, and amountView, the custom entry, and
 * each selection path clears the other. Outcomes go to the optional RewardCallback, and a Handler
 * schedules trimming of over-limit input, cleared in onDestroy.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiError;
import app.callback.ResultCallback;

import app.data.remote.PayApiClient;
import app.realm.CurrencyInfo;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PayOrderInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.widget.NumberWithDecimalPointKeyboardView;
import cn.calsaza.uikit.ui.widget.RewardAmountView;

import java.util.ArrayList;
import java.util.List;

public class RewardsDialogFragment extends BaseDialogFragment {

    private RewardInfo rewardInfo;
    /**
     * Server-supplied preset amounts as strings. The list may be null or shorter than three, in
     * which case attachRootView falls back slot by slot.
     */
    private List<String> presetAmounts;
    private ViewGroup contentContainer;
    private RewardAmountView amountView;
    private TextView maxHintView;
    /**
     * Built once in onCreate from the maximum amount and the currency short name. It is shown
     * again whenever a preset is chosen or the limit is exceeded.
     */
    private String maxHintText;
    private NumberWithDecimalPointKeyboardView keyboardView;
    private RewardCallback callback;
    private ImageView closeButton;
    /**
     * Bound to the looper of the thread running onCreate. It only carries the delayed deletions
     * from onOtherAmountChanged.
     */
    private Handler handler;
    /**
     * Holds only the three preset views, in display order; the custom view is kept separately in
     * amountView.
     */
    private List<RewardAmountView> amountViews = new ArrayList<>();
    private String customAmountLabel;
    private Context context;
    private PayApiClient payService;
    private String payDescription;
    private String module;
    /**
     * Chooses between the dimming and the plain bottom dialog theme.
     */
    private boolean allowDim = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        payService = new PayApiClient(context);
        handler = new Handler(Looper.myLooper());
        customAmountLabel = getString(StringRes2.rewardOtherAmount);
        payDescription = getString(StringRes2.rewardPayTitle);
        Bundle args = getArguments();
        rewardInfo = args == null ? null : args.getParcelable("SVRewardsDialogFragment.rewardInfo");
        allowDim = args != null && args.getBoolean("SVRewardsDialogFragment.allowDim", false);
        module = args == null ? "" : args.getString("SVRewardsDialogFragment.module", "");
        presetAmounts = rewardInfo != null ? rewardInfo.getPresetRewardAmountList() : null;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Without currency info the name falls back to "元". Without RewardInfo the limit in the
        // hint is "2000", matching the 2000f used when checking typed amounts.
        String currencyName = currency == null ? "元" : currency.getShortName();
        String maxHintFormat = getString(StringRes2.rewardMaxAmountFormat);
        String maxAmount = rewardInfo == null ? "2000" : rewardInfo.getMaxRewardAmount();
        maxHintText = String.format(maxHintFormat, maxAmount, currencyName);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            int themeRes = allowDim ? StyleIds.bottomDimDialog : StyleIds.bottomDialog;
            dialog = new Dialog(getActivity(), themeRes);
        }

        // No title bar; the window spans the full width, wraps its height and sits at the bottom.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup container = null;
        Window window = dialog.getWindow();
        int animStyle = StyleIds.bottomDialogAnimation;
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = animStyle;
            params.dimAmount = 0.65f;
            window.setAttributes(params);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int layoutId = LayoutIds.rewardsDialog;
        View rootView = inflater.inflate(layoutId, container, false);
        attachRootView(rootView);
        logExposure();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        // Back cancels the sheet, but taps outside it do not.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void logExposure() {
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    public static RewardsDialogFragment newInstance(RewardInfo rewardInfo, boolean allowDim, String module) {
        RewardsDialogFragment frag = new RewardsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("SVRewardsDialogFragment.rewardInfo", rewardInfo);
        args.putBoolean("SVRewardsDialogFragment.allowDim", allowDim);
        args.putString("SVRewardsDialogFragment.module", module);
        frag.setArguments(args);
        return frag;
    }

    public void setRewardCallback(RewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending deleteLastChar posts so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * This toggles the close button. While the custom keyboard is open the button is made
     * INVISIBLE, which keeps its layout space, and unclickable.
     */
    private void setConfirmVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        closeButton.setVisibility(visibility);
        closeButton.setEnabled(visible);
        closeButton.setClickable(visible);
    }

    private void onProtocolClick(TextView view, View v) {
        // Fast double taps are ignored. The host activity is cast to BaseActivity to open the
        // reward protocol page from the app config.
        if (CommonUtil.isFastDoubleClick(view)) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (getActivity() == null || appConfig == null) {
            return;
        }
        ((BaseActivity) getActivity()).openLoadPage(appConfig.getRewardProtocol());
    }

    private void onAmountSelected(RewardAmountView view, View v) {
        if (CommonUtil.isFastDoubleClick(view)) {
            return;
        }

        // indexOf locates the tapped view in the list, so every other preset is cleared before the
        // tapped one gets its selected state.
        for (int i = 0; i < amountViews.size(); i++) {
            if (i != amountViews.indexOf(view)) {
                amountViews.get(i).setSelectStatus(false);
            }
        }
        view.selectDefault();
        // Clears the custom entry. Alpha 0 then hides the limit hint while keeping its text and
        // layout space.
        amountView.deselect();
        //设置最大值提示
        maxHintView.setText(maxHintText);

        int invisibleAlpha = 0;
        maxHintView.setAlpha(invisibleAlpha);
        keyboardView.hide();
        setConfirmVisible(true);
        String rewardAmount = view.getAmount();
        // A preset tap goes straight into the order flow; presets have no separate confirm step.
        checkUserAndReward(rewardAmount);
    }

    private void onCustomAmountClick(View view) {
        if (CommonUtil.isFastDoubleClick(amountView)) {
            return;
        }
        for (RewardAmountView item : amountViews) {
            item.setSelectStatus(false);
        }
        // Switches to custom entry: presets are cleared, the hint and keyboard are shown, and the
        // close button stays hidden until onConfirm.
        amountView.selectOtherInput();
        maxHintView.setAlpha(1);
        keyboardView.show();
        setConfirmVisible(false);
    }

    private void onOtherAmountChanged(float amount) {
        // Confirm is usable only for a positive amount, so zero or no input cannot be confirmed.
        keyboardView.setConfirmClickable(amount > 0);
        //最大赠送金额
        float maxAmount = rewardInfo == null ? 2000f : rewardInfo.getMaxRewardAmountValue();
        // Over the limit, the last character is removed 200ms later. With a 2000 limit, typing
        // 20001 reports 20001, and the delayed delete leaves 2000. The check uses
        // getMaxRewardAmountValue, not the string shown in the hint.
        if (amount > maxAmount) {
            maxHintView.setText(maxHintText);
            //自动删除最后一位
            handler.postDelayed(amountView::deleteLastChar, 200L);
        }
    }

    private void checkUserAndReward(String otherAmount) {
        // An empty amount stops the flow before any user lookup.
        if (TextUtils.isEmpty(otherAmount)) {
            return;
        }
        // The user id arrives through a callback, so the order is created only after it returns.
        UserSessionManager.getInstance().fetchUserId(uid -> {
            checkAndReward(otherAmount, uid);
        });
    }

    private void checkAndReward(String otherAmount, String uid) {
        // The self-reward check runs only when an id came back. An empty id skips the check and
        // the order proceeds.
        if(!TextUtils.isEmpty(uid)){
            String userId = rewardInfo == null ? "" : rewardInfo.getUserId();
            if (userId.equals(uid)) {
                CommonUtil.showToast(context, "自己不可以给自己打赏！");
                return;
            }
        }
        if (rewardInfo != null) {
            // A dot only at the end is dropped, so "12." becomes "12". "12.5" and "12" are sent
            // unchanged, since indexOf gives 2 or -1, not the length minus one. Without RewardInfo
            // no order is made.
            if (otherAmount.indexOf(".") == otherAmount.length() - 1) {
                createRewardOrder(rewardInfo.getInfoId(), otherAmount.substring(0, otherAmount.length() - 1));
            } else {
                createRewardOrder(rewardInfo.getInfoId(), otherAmount);
            }
        }
    }

    private void createRewardOrder(String infoId, final String amount) {

        payService.createPayOrder(module, infoId, amount, new ResultCallback<PayOrderInfoResp, ApiError>() {
            @Override
            public void onSuccess(PayOrderInfoResp result) {
                // A null response still builds PayParams, with an empty order number and an empty
                // deadline.
                String orderNo = result == null ? "" : result.getOrderNum();
                PayParams payParams = new PayParams(amount, payDescription, orderNo, "", result == null ? "" : result.getDeadlineTimeStamp(), module, true, "");
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // No second pay dialog is opened while CommonPayDialogFragment's static counter
                // shows one as active.
                if (CommonPayDialogFragment.activeInstances >= 1) {
                    return;
                }
                CommonPayDialogFragment frag = CommonPayDialogFragment.newInstance(payParams, null);
                frag.setDismissListener(new CommonPayDialogFragment.PayDialogListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the pay dialog leaves this sheet open, so another amount can
                        // be picked.
                        frag.dismissAllowingStateLoss();

                    }

                    @Override
                    public void onLeave() {
                        // Leaving the pay dialog reports a cancel and closes both dialogs.
                        if (callback != null) {
                            callback.onCancel();
                        }
                        frag.dismissAllowingStateLoss();
                        RewardsDialogFragment.this.dismissAllowingStateLoss();
                    }
                });
                String orderNum = orderNo;
                frag.setPasswordListener(new CommonPayDialogFragment.PasswordListener() {
                    @Override
                    public void onVerified() {
                        if (callback != null) {
                            // A verified payment reports the order number and closes this sheet.
                            callback.onSuccess(orderNum);
                        }
                        RewardsDialogFragment.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailed() {
                        // A failed payment reports an error but leaves both dialogs open.
                        if (callback != null) {
                            callback.onError("pay failed");
                        }
                    }
                });
                // Added as a tagless fragment. commitAllowingStateLoss lets the commit go ahead
                // even after the activity state has been saved.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(frag, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError error) {
                // An order creation failure only reaches the callback; no toast is shown and the
                // sheet stays open.
                if (callback != null) {
                    String msg = error == null ? "" : error.getMessage();
                    callback.onError(msg);
                }
            }
        });
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        contentContainer = findView(rootView, ViewIds.rewardContainer);
        closeButton = rootView.findViewById(ViewIds.close);
        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
        TextView protocolView = findView(rootView, ViewIds.rewardProtocol);
        protocolView.setOnClickListener(v -> {
            onProtocolClick(protocolView, v);
        });

        RewardAmountView firstAmountView = findView(rootView, ViewIds.rewardAmountFirst);
        // Each slot falls back on its own. A two-item list fills the first two slots and the third
        // shows "68"; a null or empty list gives 6.6, 8.8 and 68.
        String amount1 = presetAmounts != null && !presetAmounts.isEmpty() ? presetAmounts.get(0) : "6.6";
        firstAmountView.setAmountDisplay(false, amount1);
        RewardAmountView secondAmountView = findView(rootView, ViewIds.rewardAmountSecond);
        String amount2 = presetAmounts != null && presetAmounts.size() >= 2 ? presetAmounts.get(1) : "8.8";
        secondAmountView.setAmountDisplay(false, amount2);
        RewardAmountView thirdAmountView = findView(rootView, ViewIds.rewardAmountThird);
        String amount3 = presetAmounts != null && presetAmounts.size() >= 3 ? presetAmounts.get(2) : "68";
        thirdAmountView.setAmountDisplay(false, amount3);
        amountViews.add(firstAmountView);
        amountViews.add(secondAmountView);
        amountViews.add(thirdAmountView);
        // Each listener captures its own view, which onAmountSelected uses to tell which preset
        // was tapped.
        for (RewardAmountView item : amountViews) {
            item.setOnClickListener(v -> {
                onAmountSelected(item, v);
            });
        }

        amountView = findView(rootView, ViewIds.rewardAmountOther);
        amountView.setAmountDisplay(true, customAmountLabel);
        amountView.setOnClickListener(v -> {
            onCustomAmountClick(v);
        });
        // Every change of the typed amount runs the limit check.
        amountView.setOnOtherAmountChangedListener(amount -> {
            onOtherAmountChanged(amount);
        });

        maxHintView = findView(rootView, ViewIds.rewardMaxHint);
        maxHintView.setText(maxHintText);

        keyboardView = findView(rootView, ViewIds.rewardKeyboard);
        NumberWithDecimalPointKeyboardView.DecimalKeyboardListener mListener = new NumberWithDecimalPointKeyboardView.DecimalKeyboardListener() {
            @Override
            public void onNumberClick(String number) {
                amountView.appendText(number);
            }

            @Override
            public void onDotClick() {
                amountView.appendText(".");
            }

            @Override
            public void onDelete() {
                amountView.deleteLastChar();
            }

            @Override
            public void onConfirm() {
                // Confirm ends custom entry and submits the typed amount; an empty amount stops in
                // checkUserAndReward.
                amountView.clearInputFocus();
                keyboardView.hide();
                setConfirmVisible(true);
                String rewardAmount = amountView.getOtherAmount();
                checkUserAndReward(rewardAmount);
            }
        };
        keyboardView.setOnClickNumberWithDecimalPointKeyboardListener(mListener);
    }

    /**
     * onSuccess gets the order number after payment is verified. onError gets the order error
     * message or "pay failed". onCancel fires when the user leaves the pay dialog.
     */
    public interface RewardCallback {
        void onSuccess(String orderNo);

        void onError(String message);

        void onCancel();
    }
}
