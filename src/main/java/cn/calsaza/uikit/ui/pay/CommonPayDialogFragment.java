/*
 * Runs a full-height, bottom-aligned payment dialog for the order described by the PayParams in
 * its arguments, with a ResponseCallback passed in through ValueCache. It loads the available pay
 * types into CommonPayTypeView, then routes the user's confirmation three ways: balance payment
 * (entering or first setting a payment password), online payment through the SDK command handlers,
 * or a server pay page. Online payments set awaitingPayResult and wait for an EventBus success or
 * failure event. Balance payments, and those events, poll fetchPayResult up to three times before
 * onPayResult shows success UI, opens a page or answers the callback. A static uiHandler ticks a
 * countdown for non-reward payments, and onCreate must run before onCreateDialog because the views
 * need the parsed fields and the handler.
 */
package cn.calsaza.uikit.ui.pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayInfoModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.command.base.Control;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import cn.calsaza.nativeui.common.event.EventOnPaySuccess;
import cn.calsaza.nativeui.server.resp.PayTypeResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.widget.CommonPayEnterPasswordView;
import cn.calsaza.uikit.ui.widget.CommonPaySetPasswordView;
import cn.calsaza.uikit.ui.widget.CommonPayTypeView;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.data.remote.PayApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resource.AnimIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ValueCache;

import app.bridge3.AlipayPayHelper;
import app.bridge3.WeixinPayHelper;

import app.util.AppInfoUtils;
import app.util.DensityUtil;

import command.PayOrderHandler;
import command.WxPayHandler;

import config.AppEnvironment;
import handler.WeakHandler;
import app.callback.ResultCallback;
import api.ApiError;

public class CommonPayDialogFragment extends BaseDialogFragment {

    private ViewGroup container;
    private CommonPayTypeView payTypeView;
    private CommonPayEnterPasswordView enterPasswordView;
    private CommonPaySetPasswordView setPasswordView;

    /**
     * Shared by every instance: each onCreate replaces it with a CountdownHandler bound to that
     * newest fragment, and onPayResult creates a plain Handler only if it is still null.
     */
    private static Handler uiHandler;

    private String giveUpMessage;
    private String payAmount;
    private String orderNum;
    private String payType;
    private String service;

    private PayParams payParams;
    /**
     * The host activity captured in onCreate; it is used for toasts, dp conversion, the WeChat API
     * and the API client.
     */
    private Context context;
    private PayApiClient paymentManager;
    private PayTypeResp selectedPayType;
    private boolean isReward;
    private boolean isForGetPhone;
    /**
     * Set by onDeposit before leaving for the deposit page; onResume clears it and reloads pay
     * types, but only while payType is "balance".
     */
    private boolean pendingBalanceRefresh = false;

    /**
     * dismissDialog and the give-up flow only notify this listener; the fragment never dismisses
     * itself, so the host must act on onDismiss.
     */
    private PayDialogListener dismissListener;

    /**
     * Counts live dialogs: only newInstance increments it, and onDestroy decrements it and clamps
     * it at zero.
     */
    public static int activeInstances = 0;
    /**
     * Self-rescheduling ticker. It sends message 1 every 1000 ms until the CountdownHandler
     * removes it on timeout, or until onDestroy removes it. It stops if uiHandler is
     * null.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (uiHandler == null) return;
            uiHandler.sendEmptyMessage(1);
            uiHandler.postDelayed(this, 1000);
        }
    };

    // 密码重试
    private String balanceShortMessage;
    /**
     * Number of fetchPayResult attempts made by retryBalancePay for the current payment; it is
     * reset to 0 on success or once three attempts are used.
     */
    private int passwordRetryCount = 0;
    private PasswordListener passwordListener;
    /**
     * Sent with balance payments; set either from the enter-password panel or after a new password
     * is accepted in setPaymentPassword.
     */
    private String payPassword;
    private String setPasswordMessage;
    private String unusedMessage;
    private String unusedMessageTwo;
    /**
     * True only between dispatching a wxpay or alipay payment and the next pay event; while it is
     * false, both EventBus handlers ignore their events.
     */
    private boolean awaitingPayResult = false;

    //native回调
    private ResponseCallback payCallback;

    /**
     * Casts the animator's current value to float, so it only works with float animators such as
     * the ofFloat fade in attachRootView.
     */
    private static void setViewAlpha(View view, ValueAnimator animator) {
        float alpha = (float) animator.getAnimatedValue();
        view.setAlpha(alpha);
    }

    /**
     * Sends the newly chosen password through fetchOrderDetail. On success it stores the password
     * and goes straight into startPayment, so the user does not type it again. On failure it only
     * shows the server message and leaves payPassword unchanged.
     */
    private void setPaymentPassword(String password) {
        paymentManager.fetchOrderDetail(password, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getErrorMsg())) {
                    showToast(error.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(String result) {
                payPassword = password;
                startPayment();
            }
        });
    }

    /**
     * Only the ACTION_DOWN of the back key opens the give-up prompt, so one press opens it once.
     * The key-up and any other keys return false and fall through to the dialog.
     */
    private boolean onKeyBack(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_BACK == keyCode &&
                keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            showGiveUpDialog();//弹出对话框
            return true;
        } else {
            return false; //默认返回 false
        }
    }

    private void adjustPasswordViewHeight() {
        payTypeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call sizes the password panels once, from the
                // type view's first laid-out height.
                payTypeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The enter panel is at least 450 dp tall, or as tall as the type view if that is
                // larger. For example, at density 3 with a 1000 px type view, 450 dp is 1350 px,
                // so 1350 is used.
                int height = Math.max(DensityUtil.dp2px(context, 450), payTypeView.getHeight());
                ViewGroup.LayoutParams enterParams = enterPasswordView.getLayoutParams();
                enterParams.height = height;
                enterPasswordView.setLayoutParams(enterParams);
                enterPasswordView.setViewHeight(height);

                // The same rule for the set-password panel, with a 529 dp floor.
                int setPasswordHeight = Math.max(DensityUtil.dp2px(context, 529), payTypeView.getHeight());
                ViewGroup.LayoutParams params = setPasswordView.getLayoutParams();
                params.height = setPasswordHeight;
                setPasswordView.setLayoutParams(params);
                setPasswordView.setViewHeight(setPasswordHeight);
            }
        });
    }

    /**
     * PayParams goes into the argument Bundle and the callback is parked in ValueCache; onCreate
     * reads both back. The fragment is made non-cancelable, so back presses reach onKeyBack
     * instead of closing it.
     */
    public static CommonPayDialogFragment newInstance(PayParams payParams, ResponseCallback callback) {
        activeInstances ++;
        Bundle bundle = new Bundle();
        bundle.putParcelable("CommonPayDialogFragment.payParams", payParams);

        ValueCache.getInstance().put("CommonPayDialogFragment.payCallback", callback);

        CommonPayDialogFragment fragment = new CommonPayDialogFragment();
        fragment.setCancelable(false);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * In get-phone mode, giving up notifies dismissal and shows the give-up toast at once.
     * Otherwise a child give-up dialog is shown with the reward flag and the seconds left to give
     * up, or 0 when there are no params.
     */
    private void showGiveUpDialog() {
        if (isForGetPhone) {
            dismissDialog();
            CommonUtil.showToastWithDuration(context, giveUpMessage, 600);
            return;
        }
        boolean allowSkip = isReward;
        PayParams params = payParams;
        int remainingSeconds = (params == null) ? 0 : params.getLeftGiveUpPayTime();

        GiveUpToPayDialogFragment giveUpDialog = GiveUpToPayDialogFragment.newInstance(allowSkip, remainingSeconds);
        giveUpDialog.setListener(new GiveUpToPayDialogFragment.OnActionListener() {
            @Override
            public void onGiveUp() {
                giveUpDialog.dismissAllowingStateLoss();
                if (dismissListener != null) {
                    dismissListener.onLeave();
                }

                // A missing payParams gives empty service and module, so neither matches "job".
                String createService = (payParams == null)
                        ? ""
                        : payParams.getService();
                String createModule = (payParams != null)
                        ? payParams.getModule()
                        : "";
                // The order's URL page is opened after giving up only when an activity is attached
                // and neither the service nor the module is "job".
                boolean shouldOpenLoadPage = (getActivity() != null)
                        && !"job".equals(createService)
                        && !"job".equals(createModule);

                if (shouldOpenLoadPage) {
                    ((BaseActivity) getActivity()).openLoadPage(payParams.getUrl());
                }
            }

            @Override
            public void onPay() {
                giveUpDialog.dismissAllowingStateLoss();
            }
        });

        // Committing with state loss lets the prompt appear even if the host state was already
        // saved.
        getChildFragmentManager().beginTransaction()
                .add(giveUpDialog, "")
                .commitAllowingStateLoss();
    }

    /**
     * Second stage of a balance payment, with the second flag set to false; it is reached only
     * after payWithBalance's first call returned a result containing "ok". Its result goes to
     * dispatchPay, which for balance codes polls the pay result.
     */
    private void submitOrder() {
        paymentManager.payWithBalance(
                isForGetPhone,
                false,
                payParams == null ? "" : payParams.getService(),
                payType,
                orderNum,
                payPassword,
                payAmount,
                payParams == null ? "" : payParams.getOrderType(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // A null error, or an error with an empty message, leaves the paying state
                        // showing; only an error with a message resets the UI.
                        if (error == null) return;

                        String errorInfo = error.getErrorMsg();
                        if (!TextUtils.isEmpty(errorInfo)) {
                            showToast(errorInfo);

                            payTypeView.resetPayState();
                            // Clearing the entered password 300 ms after the reset lets the reset
                            // take effect first.
                            uiHandler.postDelayed(() -> resetEnterPassword(), 300);
                        }
                    }

                    private void resetEnterPassword() {
                        if (enterPasswordView != null) {
                            enterPasswordView.clearPassword();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        dispatchPay(payType, result);
                    }
                });
    }

    /**
     * Silently does nothing until both an order number and a pay type are known.
     */
    private void startPayment() {
        if (TextUtils.isEmpty(orderNum) || TextUtils.isEmpty(payType)) {
            return;
        }

        // Local balance check before any request: an empty payAmount counts as 0. For example,
        // with an amount of "12.5" and a balance value of 10, it marks the balance as short, shows
        // the toast and stops.
        if (payTypeView != null && payTypeView.isBalanceSelected()
                && selectedPayType != null) {
            float order = TextUtils.isEmpty(payAmount) ? 0f
                    : Float.parseFloat(payAmount);
            if ((float) selectedPayType.getBalanceValue() < order) {
                payTypeView.showBalanceNotEnough();
                showToast(balanceShortMessage);
                return;
            }
        }

        if (payTypeView != null) {
            payTypeView.showPaying();
        }

        // "balance" goes to payWithBalance; "wxpay", "alipay" and "huoniao_bonus" go to payOnline.
        // Any other code opens the server pay page for that code and order, then notifies
        // dismissal.
        switch (payType) {
            case "wxpay":
            case "alipay":
            case "balance":
            case "huoniao_bonus":
                if ("balance".equals(payType)) {
                    payWithBalance();
                } else {
                    payOnline();
                }
                break;
            default:
                // For example, payType "x" with order number 42 builds baseUrl +
                // "/include/ajax.php?service=<service>&action=pay&paytype=x&ordernum=42".
                String loadPayUrl = AppEnvironment.getInstance().getBaseUrl() +
                        "/include/ajax.php?service=" + (payParams == null ? "" : payParams.getService()) +
                        "&action=pay&paytype=" + payType + "&ordernum=" + orderNum;
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openLoadPage(loadPayUrl);
                }
                dismissDialog();
                break;
        }
    }

    /**
     * First stage of a balance payment, with the second flag set to true. A result containing "ok"
     * anywhere moves on to submitOrder; any other success result goes straight to dispatchPay.
     */
    private void payWithBalance() {
        paymentManager.payWithBalance(
                isForGetPhone,
                true,
                payParams == null ? "" : payParams.getService(),
                payType,
                orderNum,
                payPassword,
                payAmount,
                payParams == null ? "" : payParams.getOrderType(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (error == null) {
                            return;
                        }

                        String message = error.getErrorMsg();
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);

                            payTypeView.resetPayState();
                            uiHandler.postDelayed(() -> resetEnterPassword(), 300);
                        }
                    }

                    private void resetEnterPassword() {
                        if (enterPasswordView != null) {
                            enterPasswordView.clearPassword();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // This is a substring test, so any result text containing "ok" is treated
                        // as approval to submit.
                        if (result.contains("ok")) {
                            submitOrder();
                        } else {
                            dispatchPay(payType, result);
                        }
                    }
                });
    }

    /**
     * Only tells the listener to close the dialog; with no listener, nothing happens.
     */
    private void dismissDialog() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Runs once fetchPayResult has succeeded. It hides both password panels, ends the paying
     * state, then picks an outcome and notifies dismissal 300 ms later.
     */
    private void onPayResult(String result) {
        if (uiHandler == null) {
            uiHandler = new android.os.Handler();
        }
        enterPasswordView.hideEnterPanel();
        setPasswordView.hideSetPanel();
        payTypeView.finishPay();

        // In get-phone mode it shows the phone success dialog and starts the privacy call with the
        // order's info id, module and page.
        if (isForGetPhone) {
            showPhoneSuccess();
            BaseActivity activity = (BaseActivity) getActivity();
            String infoId = payParams == null ? "" : payParams.getInfoId();
            String pageModule = payParams == null ? "" : payParams.getPageModule();
            String pramPage = payParams == null ? "" : payParams.getPage();
            PrivacyPhoneDialogFragment.startPrivacyCall(activity, infoId, pageModule, pramPage, "", "");
        } else {
            // A reward with no callback shows the reward success dialog 50 ms later, except for
            // the "tieba" service. With a callback, a "stay" URL answers "ok"; otherwise the
            // returned result page, or the order URL if the result is empty, is opened.
            if (isReward) {
                if (payCallback == null) {
                    if (TextUtils.isEmpty(service) || !"tieba".equals(service)) {
                        uiHandler.postDelayed(() -> showRewardSuccess(), 50);
                    }
                } else {
                    // result是需要打开的网页
                    if (!TextUtils.isEmpty(payParams.getUrl()) && payParams.getUrl().equalsIgnoreCase("stay")) {
                        payCallback.onResponse("ok");
                    } else if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openLoadPage(TextUtils.isEmpty(result) ? (payParams == null ? "" : payParams.getUrl()) : result);
                    }
                }
            } else {
                // For non-reward payments, a "stay" URL calls payCallback when one was given.
                if (!TextUtils.isEmpty(payParams.getUrl())){
                    if (payParams.getUrl().equalsIgnoreCase("stay")){
                        if (payCallback != null) payCallback.onResponse("ok");
                    } else if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openLoadPage(TextUtils.isEmpty(result) ? (payParams == null ? "" : payParams.getUrl()) : result);
                    }
                } else {
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openLoadPage(TextUtils.isEmpty(result) ? (payParams == null ? "" : payParams.getUrl()) : result);
                    }
                }
            }
        }

        // The delay lets the success dialogs and pages above be queued before the host is told to
        // close this one.
        uiHandler.postDelayed(() -> dismissDialog(), 300);
    }

    @Override
    protected void attachRootView(View view) {
        super.attachRootView(view);
        container = findView(view, ViewIds.payContainer);

        // 背景
        View background = findView(view, ViewIds.payBackground);
        // The background fades from transparent to 0.6 alpha over 500 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(background, "alpha", 0.0f, 0.6f);
        anim.setDuration(500);
        anim.addUpdateListener(animation ->
                setViewAlpha(background, anim));
        anim.start();

        // 支付类型
        payTypeView = findView(view, ViewIds.payTypeView);
        payTypeView.setPayAmount(payAmount);
        if (isForGetPhone) payTypeView.showGetPhoneMode();
        payTypeView.startAnimation(AnimationUtils.loadAnimation(context, AnimIds.payTypeEnter));

        // Routes actions from the pay-type view: selection records the chosen type, and
        // confirmation starts the flow for that type.
        payTypeView.setOnClickCommonPayTypeListener(new CommonPayTypeView.OnClickCommonPayTypeListener() {
            @Override
            public void onSelect(PayTypeResp payTypeResp) {
                selectedPayType = payTypeResp;
                payType = payTypeResp.getCode();
                if (!TextUtils.isEmpty(payType) && "balance".equals(payType)) {
                    float usableAmount = payTypeResp.getBalanceValue();
                    float order = TextUtils.isEmpty(payAmount)
                            ? 0
                            : Float.parseFloat(payAmount);
                }
            }

            @Override
            public void onConfirm() {
                // Balance never pays directly on confirm: it shows the enter panel if a payment
                // password exists, otherwise the set panel with a hint toast. Both panels lead
                // back to startPayment.
                if ("balance".equals(payType)) {
                    if (selectedPayType.isPayPasswordConfigured()) {
                        enterPasswordView.showEnterPanel();
                    } else {
                        setPasswordView.showSetPanel();
                        showToast(setPasswordMessage);
                    }
                } else {
                    startPayment();
                }
            }

            @Override
            public void onDeposit(PayTypeResp payTypeResp) {
                // The flag makes onResume reload pay types, so the balance shown is up to date
                // when the user returns from the deposit page.
                pendingBalanceRefresh = true;
                selectedPayType = payTypeResp;
                payType = payTypeResp.getCode();
                AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
                if (appConfigModel != null) {
                    String depositUrl = appConfigModel.getUserIndex() + "/deposit.html?paytype=deposit";
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openLoadPage(depositUrl);
                    }
                }
                // Dismissal is notified even when no app config is available and no page was
                // opened.
                dismissDialog();
            }

            @Override
            public void onBack() {
                showGiveUpDialog();
            }
        });

        enterPasswordView = findView(view, ViewIds.enterPasswordView);
        enterPasswordView.setOnClickEnterPasswordListener(new CommonPayEnterPasswordView.OnClickEnterPasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                payPassword = password;
                startPayment();
            }

            // Opens step 2 of the payment-password edit page under the user index URL, then
            // notifies dismissal.
            @Override
            public void onForgetPassword() {
                AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
                if (appConfigModel != null) {
                    String setPasswordUrl = appConfigModel.getUserIndex() + "/security-paypwdEdit.html?step=2";
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openLoadPage(setPasswordUrl);
                    }
                }
                dismissDialog();
            }
        });

        setPasswordView = findView(view, ViewIds.setPasswordView);
        // A password typed into the set panel is saved first and then used to pay, through
        // setPaymentPassword.
        setPasswordView.setOnClickSetPaymentPasswordListener(
                (s) -> setPaymentPassword(s));
    }

    public void setDismissListener(PayDialogListener listener) {
        this.dismissListener = listener;
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * onDismiss asks the host to close the dialog; onLeave tells it the user chose to give up
     * paying.
     */
    public interface PayDialogListener {
        void onDismiss();

        void onLeave();
    }

    /**
     * onVerified fires once a pay result is confirmed; onFailed fires once all three result checks
     * have failed.
     */
    public interface PasswordListener {
        void onVerified();

        void onFailed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so pay events reach the fragment across
        // its whole lifetime, including while the SDK screens are in front.
        EventBus.getDefault().register(this);
        context = getActivity();

        Bundle args = getArguments();
        payParams = (args == null) ? null : args.getParcelable("CommonPayDialogFragment.payParams");
        service = payParams == null ? "" : payParams.getService();
        payAmount = payParams == null ? "" : payParams.getPayAmount();
        isReward = payParams != null && payParams.isReward();
        isForGetPhone = payParams != null && payParams.isForGetPhone();
        orderNum = payParams != null ? payParams.getOrderNum() : "";

        // Picks up the callback stored by newInstance; it is null when none was given, which
        // changes how onPayResult and timeouts report.
        payCallback = (ResponseCallback) ValueCache.getInstance().takeOrDefault("CommonPayDialogFragment.payCallback", null);

        paymentManager = new PayApiClient(context);
        // Replacing the static handler points countdown messages at this newest instance.
        uiHandler = new CountdownHandler(Looper.getMainLooper(), this);

        balanceShortMessage = getString(StringRes2.balanceNotEnough);
        setPasswordMessage = getString(StringRes2.setPayPassword);
        unusedMessage = getString(StringRes2.payHintFirst);
        unusedMessageTwo = getString(StringRes2.payHintSecond);
        giveUpMessage = getString(StringRes2.giveUpPay);
    }

    private void emptyHook() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.payDialogStyle);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup containerView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            containerView = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.windowAnimations = StyleIds.payDialogAnimation;
            window.setAttributes(params);
        }

        View view = LayoutInflater.from(getActivity())
                .inflate(LayoutIds.dialogCommonPay, containerView, false);
        // attachRootView must come before initPayView, because initPayView uses payTypeView and
        // posts the countdown ticker.
        attachRootView(view);
        initPayView();
        emptyHook();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) ->
                onKeyBack(dialogInterface, i, keyEvent));
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clamping keeps the count at zero even when more fragments are destroyed than newInstance
        // created.
        --activeInstances;
        if (activeInstances < 1) activeInstances = 0;
        EventBus.getDefault().unregister(this);
        // Stops this instance's countdownTask, and clears the shared handler once no dialog is left.
        if (uiHandler != null) {
            uiHandler.removeCallbacks(countdownTask);
            if (activeInstances == 0) uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Even a failure event polls the server result, because only fetchPayResult decides the
     * outcome. The message is shown only if it contains the pay-failed keyword but is not exactly
     * that keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPayFailed(EventOnPayFailed payFailed) {
        if (awaitingPayResult) {
            awaitingPayResult = false;
            retryBalancePay();
            String errMsg = payFailed.getErrMsg();
            if (!TextUtils.isEmpty(errMsg) && !errMsg.equalsIgnoreCase(getString(StringRes2.payFailedKeyword)) && errMsg.contains(getString(StringRes2.payFailedKeyword))) {
                showToast(payFailed.getErrMsg());
            }
        }
    }

    /**
     * A success event is not trusted on its own either; it triggers the same result polling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPaySuccess(EventOnPaySuccess payFailed) {
        if (awaitingPayResult) {
            awaitingPayResult = false;
            retryBalancePay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user comes back from the deposit page; reloading with true keeps and
        // re-selects the user's chosen balance type.
        if (pendingBalanceRefresh) {
            if (!TextUtils.isEmpty(payType) && "balance".equals(payType)) {
                pendingBalanceRefresh = false;
                loadPayTypes(true);
            }
        }
    }

    /**
     * The pay info arrives as a JSON string literal, which is unwrapped into its plain text; for
     * example, "\"abc\"" becomes abc, and empty input becomes "". The command is dispatched
     * without waiting; the outcome arrives through the EventBus handlers.
     */
    private void payByAlipay(String payInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", getActivity());
        params.put("orderInfo", TextUtils.isEmpty(payInfo) ? "" : JsonParser.parseString(payInfo).getAsString());

        Control.INSTANCE.doCommand(new PayOrderHandler(new AlipayPayHelper()), params, null);
    }

    /**
     * Parses the pay info into a PayInfoModel to get the app id, using "" when parsing yields
     * null. If the WeChat client is missing, it shows a toast and dispatches nothing.
     */
    private void payByWechat(String payInfo) {
        PayInfoModel model = JSON.parseObject(payInfo, PayInfoModel.class);
        IWXAPI api = WXAPIFactory.createWXAPI(context, model == null ? "" : model.getAppId());
        if (!api.isWXAppInstalled()) {
            showToast("请先安装微信客户端");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activity", getActivity());
        params.put("CallbackFunction", null);
        params.put("wxPayInfo", model);

        Control.INSTANCE.doCommand(new WxPayHandler(new WeixinPayHelper()), params, null);
    }

    /**
     * Empty messages are dropped; others appear near the bottom, offset by 225 dp, using the pay
     * toast layout.
     */
    private void showToast(String message) {
        if (TextUtils.isEmpty(message)) return;
        CommonUtil.showToastWithGravity(context, message, Gravity.BOTTOM,
                DensityUtil.dp2px(context, 225), LayoutIds.payToast);
    }

    private void showRewardSuccess() {
        // Adding the dialog to the activity's fragment manager lets it outlive this dialog, which
        // is closed 300 ms later.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(PayRewardSuccessDialogFragment.newInstance(), "")
                    .commitAllowingStateLoss();
        }
    }

    private void showPhoneSuccess() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(PaySuccessWithGetPhoneDialogFragment.newInstance(), "")
                    .commitAllowingStateLoss();
        }
    }

    // 查询支付结果，最多重试3次
    private void retryBalancePay() {
        // Caps polling at three requests: the calls made with counts 0, 1 and 2 each request, and
        // the call that finds 3 resets the count, ends the paying state and reports failure. A
        // failed request re-polls immediately, without delay.
        if (passwordRetryCount >= 3) {
            passwordRetryCount = 0;
            payTypeView.resetPayState();
            if (passwordListener != null) passwordListener.onFailed();
            if (enterPasswordView != null) enterPasswordView.setCommitPassword(false);
            return;
        }

        passwordRetryCount++;
        paymentManager.fetchPayResult(orderNum, payParams == null ? "" : payParams.getFromType(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                retryBalancePay();
            }

            @Override
            public void onSuccess(String result) {
                // Any successful response counts as paid; the result string is passed on as the
                // page to open.
                if (passwordListener != null) passwordListener.onVerified();
                onPayResult(result);
                passwordRetryCount = 0;
                if (enterPasswordView != null)
                    enterPasswordView.setCommitPassword(false);
            }
        });
    }

    private void initPayView() {
        // Starts the countdown display first, then fetches pay types, with false so the first
        // returned type is selected.
        initTypeView();
        loadPayTypes(false);
    }

    private void initTypeView() {
        // Reward payments show their state once but get no ticker; others start ticking at once
        // through the posted countdownTask.
        if (payTypeView != null)
            payTypeView.updateCountdown(isReward, payParams);
        if (!isReward) {
            uiHandler.post(countdownTask);
        }
    }

    /**
     * updateSelected is false on first load, which selects the first returned type. It is true
     * after returning from a deposit, which keeps the user's choice and re-selects it.
     * An empty payAmount is sent as 0.
     */
    private void loadPayTypes(boolean updateSelected) {
        paymentManager.getPayTypes(
                payParams == null ? "" : payParams.getFromType(),
                TextUtils.isEmpty(payAmount) ? 0f : Float.parseFloat(payAmount),
                new ResultCallback<List<PayTypeResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // The panels are sized even when loading fails, so the password views
                        // still get a height.
                        adjustPasswordViewHeight();
                    }

                    @Override
                    public void onSuccess(List<PayTypeResp> result) {
                        // An empty or missing list leaves the view and the panel heights
                        // untouched.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        if (!updateSelected) {
                            selectedPayType = result.get(0);
                            payType = selectedPayType.getCode();
                        }

                        // The shortfall warning is shown only when balance is the single type
                        // returned; with several types, startPayment does the check later.
                        if (!TextUtils.isEmpty(payType) && "balance".equals(payType)) {
                            if (result.size() == 1) {
                                float bonusValue = selectedPayType.getBalanceValue();
                                float price = TextUtils.isEmpty(payAmount) ? 0
                                        : Float.parseFloat(payAmount);
                                if ((float) bonusValue < price) {
                                    showToast(balanceShortMessage);
                                    if (payTypeView != null)
                                        payTypeView.markBalanceNotEnough();
                                }
                            }
                        }
                        if (payTypeView != null) {
                            payTypeView.setPayTypes(result);
                            // setPayTypes replaces the list, so the earlier choice is selected
                            // again afterwards.
                            if (updateSelected) {
                                payTypeView.selectPayType(selectedPayType);
                            }
                        }
                        adjustPasswordViewHeight();
                    }
                });
    }

    /**
     * Requests the pay info for an SDK or bonus payment and hands it to dispatchPay. Failures with
     * a message show it and reset the paying state.
     */
    private void payOnline() {
        paymentManager.requestPayUrl(isForGetPhone, payParams == null ? "" : payParams.getService(), payType, orderNum, payParams == null ? "" : payParams.getOrderType(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (error != null) {
                    String message = error.getErrorMsg();
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                        payTypeView.resetPayState();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                dispatchPay(payType, result);
            }
        });

    }

    /**
     * wxpay and alipay launch their SDK command and wait for an EventBus event; balance and
     * huoniao_bonus poll the result at once. Any other code does nothing here.
     */
    private void dispatchPay(String payType, String result) {
        switch (payType) {
            case "wxpay":
                awaitingPayResult = true;
                payByWechat(result);
                break;
            case "alipay":
                awaitingPayResult = true;
                payByAlipay(result);
                break;
            case "huoniao_bonus":
            case "balance":
                retryBalancePay();
                break;
        }
    }

    /**
     * Receives the ticker's messages through WeakHandler, which passes the fragment or null. Every
     * message refreshes the countdown, whatever its what value.
     */
    static class CountdownHandler extends WeakHandler<CommonPayDialogFragment> {

        public CountdownHandler(Looper looper, CommonPayDialogFragment uiView) {
            super(looper, uiView);
        }

        @Override
        protected void handleMessage(CommonPayDialogFragment uiView, Message msg) {
            if (uiView == null) return;

            if (uiView.payTypeView != null) {
                uiView.payTypeView.updateCountdown(uiView.isReward, uiView.payParams);
                // On timeout of a non-reward payment it stops the ticker, reports "end_countdown"
                // to any callback and notifies dismissal.
                if (!uiView.isReward && uiView.payParams.isTimeOut()) {
                    uiHandler.removeCallbacks(uiView.countdownTask);
                    if (uiView.payCallback != null) {
                        uiView.payCallback.onResponse("end_countdown");
                    }
                    uiView.dismissDialog();
                }
            }
        }
    }
}
