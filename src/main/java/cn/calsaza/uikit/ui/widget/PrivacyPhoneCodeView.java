/*
 * A phone-number and SMS-code panel for login and account binding. It fills its two text boxes
 * from its own NumberKeyboardView instead of the system soft keyboard. The send button validates
 * the number, optionally runs a captcha chosen by verifyType, and requests a code. A successful
 * request starts a 60-second countdown, whose ticks reach sendCodeView through ViewHandler. The
 * submit button sends the phone and code to a different server call, or to the listener, depending
 * on phoneType. initData loads verifyType, so initGeetest must run after it, and
 * setPossessActivity must be called before any dialog can be shown.
 */
package cn.calsaza.uikit.ui.widget;

import api.ApiError;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import app.common.SessionNotifier;

import handler.WeakHandler;

import app.bridge3.PushBindHelper;

import app.data.remote.AppDataRepository;
import app.data.remote.PhoneService;
import app.data.remote.UserLoginApi;

import app.resource.AnimIds;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.AppInfoUtils;
import app.util.CookieRealmHelper;
import app.util.DensityUtil;
import app.util.UserSessionManager;
import app.util.WebCookieManager;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;
import cn.calsaza.uikit.ui.verifycode.AliVerifyCodeDialogFragment;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.callback.ResultCallback;

import executor.TaskExecutor;

/**
 * The view holds both the UI references and the flow state. phoneType picks the flow (1, 2, 3 and
 * 5 are handled) and verifyType picks the captcha (1, 2, or any other value for none).
 */
public class PrivacyPhoneCodeView extends BaseView {

    // 定义手机号码显示字体大小(sp)
    private final static float PHONE_FONT_SIZE = 16;
    // 定义手机号码输入后显示字体大小(sp)
    private final static float PHONE_FOCUS_FONT_SIZE = 19;
    // 定义重新获取验证码文字
    private String resetText;
    // 定义为空手机号码提示消息
    private String emptyPhoneMessage;
    // 定义错误手机号码提示消息
    private String invalidPhoneMessage;
    private ImageView closeView;
    private TextView titleView;
    private TextView subtitleView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private TextView submitView;
    private NumberKeyboardView keyboardView;
    /**
     * Created in initData and set to null by release. countdownTask checks it on every tick, so a
     * released view stops rescheduling.
     */
    private ViewHandler handler;
    /**
     * Message codes handled by ViewHandler. WHAT_ARG_TEXT carries the remaining seconds in obj,
     * and WHAT_RESET_TEXT restores the resend label.
     */
    private final static int WHAT_ARG_TEXT = 101;
    private final static int WHAT_RESET_TEXT = 102;
    // 定义服务类型
    private int phoneType = 1;
    // 定义验证码的类型（来自APP配置）
    private int verifyType;
    // 定义国际化区域码
    private String areaCode;
    // 定义验证码功能接口
    private UserLoginApi authApi;
    // 定义手机号码功能接口
    private PhoneService phoneCodeService;
    // 定义极验验证工具类
    private GT3GeetestUtils geetestUtils;
    // 定义极验验证配置
    private GT3ConfigBean geetestConfig;
    // 定义阿里验证码对话框
    private AliVerifyCodeDialogFragment aliVerifyDialog;
    // 定义是否正在倒计时
    private boolean isCounting = false;
    // 定义倒计时秒数
    private int countdownSeconds = 60;
    /**
     * Supplies the fragment manager for the agreement and verify dialogs; while it is null, those
     * dialogs are never shown.
     */
    private BaseActivity activity;
    private PhoneCodeListener listener;

    /**
     * Each run posts the current value and then decrements it, so the label reads 60s, 59s … 1s
     * over 60 runs. On the 61st run the value is 0, so it resets to 60 and restores the label. The
     * first run is scheduled through TaskExecutor and later runs through handler.postDelayed.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, WHAT_ARG_TEXT, countdownSeconds));
                }

                countdownSeconds--;

                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                // Restoring 60 makes the next successful send start a full countdown.
                countdownSeconds = 60;
                isCounting = false;

                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, WHAT_RESET_TEXT, 0));
                }
            }
        }
    };

    /**
     * Host callbacks. onSubmitPhone fires on every submit click before dispatch. onLoginSucceeded
     * fires only after the type-1 agreement is accepted. onPhoneCodeSubmit is for type 2,
     * onCodeSent follows a type-3 success and onBindCodeSent follows a type-5 success.
     */
    public interface PhoneCodeListener {
        void onClose();

        void onCodeSent();

        void onLoginSucceeded(LoginUserInfoResp userInfo);

        void onSubmitPhone(String phone);

        void onPhoneCodeSubmit(String phone, String code);

        void onBindCodeSent();
    }

    /**
     * The constructors only delegate to BaseView; views and data are set up in the initView and
     * initData overrides.
     */
    public PrivacyPhoneCodeView(@NonNull Context context) {
        super(context);
    }

    public PrivacyPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 提交手机号码和验证码
    private void submitPhoneCode(String phoneNumber, String authCode) {
        // Used by phoneType 3. Success only notifies the listener and ignores the response body.
        // Failure shows the server message and clears the code box, so the user must retype the
        // code.
        phoneCodeService.queryInfo(phoneNumber, authCode, new ResultCallback<>() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onCodeSent();
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (!TextUtils.isEmpty(error.getMessage())) {
                    showToast(error.getMessage());
                }

                // 重置验证码输入框
                resetCodeInput();
            }
        });
    }

    // 检查手机号码是否已注册
    private void checkPhoneRegistered(String phoneNumber, app.callback2.ResultCallback<Boolean> callback) {
        // Any success reports true, whatever the body holds. Failure shows a centered toast and
        // reports false. The callback here is the app.callback2 variant, not the ResultCallback
        // imported at the top.
        phoneCodeService.fetchPhoneInfo(phoneNumber, new ResultCallback<>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // 显示提示
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showCenterToast(context, error.getMessage());
                }

                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    // 提交绑定验证码
    private void submitBindCode(String phoneNumber, String authCode) {
        // Used by phoneType 5, with the same failure handling as submitPhoneCode.
        phoneCodeService.fetchCallStatus(phoneNumber, authCode, new ResultCallback<>() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onBindCodeSent();
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (!TextUtils.isEmpty(error.getMessage())) {
                    showToast(error.getMessage());
                }

                // 重置验证码输入框
                resetCodeInput();
            }
        });
    }

    // 删除手机号码文本框的最后一个字符
    private void deleteLastPhoneChar() {
        // Deleting from an empty box vibrates the keyboard as feedback instead of doing nothing.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            keyboardView.vibrate();
            return;
        }

        // Removes the last character, whatever the cursor position is.
        phoneEdit.getEditableText().delete(phoneEdit.length() - 1, phoneEdit.length());
    }

    // 删除认证码文本框的最后一个字符
    private void deleteLastCodeChar() {
        if (TextUtils.isEmpty(codeEdit.getText())) {
            keyboardView.vibrate();
            return;
        }

        codeEdit.getEditableText().delete(codeEdit.length() - 1, codeEdit.length());
    }

    // 输入手机号码
    private void appendPhoneDigit(String key) {
        // Keyboard input is capped at 11 characters and extra keys are dropped silently; setPhone
        // inserts text without this cap.
        if (phoneEdit.length() >= 11) {
            return;
        }

        if (!TextUtils.isEmpty(key)) {
            phoneEdit.getEditableText().insert(phoneEdit.length(), key);
        }
    }

    // 输入认证码
    private void appendCodeDigit(String key) {
        // Unlike the phone box, the code box has no length cap.
        if (!TextUtils.isEmpty(key)) {
            codeEdit.getEditableText().insert(codeEdit.length(), key);
        }
    }

    private void onCloseClicked(View view) {
        // Debounces rapid taps so onClose is not delivered twice.
        if (CommonUtil.isFastDoubleClick(closeView)) {
            return;
        }

        if (listener != null) {
            listener.onClose();
        }
    }

    private void onPhoneEditClicked(View view) {
        requestViewFocus(phoneEdit);
        showKeyboard();
    }

    private void onCodeEditClicked(View view) {
        requestViewFocus(codeEdit);
        showKeyboard();
    }

    /**
     * A false result stops here; checkPhoneRegistered has already shown the server message.
     */
    private void onPhoneCheckResult(Boolean result) {
        if (!result) {
            return;
        }

        // 启动获取验证码
        startVerification();
    }

    // 发送认证码按钮点击事件监听
    private void onSendCodeClicked(View view) {
        // The guards run in order: debounce, empty number, mainland format, then countdown. A
        // number is therefore validated even while a countdown is running.
        if (CommonUtil.isFastDoubleClick(sendCodeView)) {
            return;
        }

        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            return;
        }

        String phoneNumber = phoneEdit.getText().toString();
        // 判断手机号码是否为空
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(emptyPhoneMessage);
            return;
        }

        // 判断是否为中国区域码
        if (!TextUtils.isEmpty(areaCode) && "86".equals(areaCode)) {
            // 判断手机号码是否合法
            if (!Pattern.matches("(13[0-9]|14[0|5|6|7|9]|15[0|1|2|3|5|6|7|8|9]|16[2|5|6|7]|17[0|1|2|3|5|6|7|8]|18[0-9]|19[1|3|5|6|7|8|9])\\d{8}", phoneNumber)) {
                showToast(invalidPhoneMessage);
                return;
            }
        }

        // 判断是否正在倒计时
        if (isCounting) {
            return;
        }

        // 将焦点设置到验证码输入框
        requestViewFocus(codeEdit);

        // Types 1, 2 and 5 verify at once, and type 3 first checks registration; any other value
        // does nothing. Later, only type 1 calls requestSmsCode, and every other type calls
        // requestResetSmsCode.
        switch (phoneType) {
            case 1: // 这个类型直接启动验证
            case 2:
                startVerification();
                break;
            case 3: // 这个类型先检查手机号码是否已注册
                checkPhoneRegistered(phoneEdit.getText().toString(), this::onPhoneCheckResult);
                break;
            case 5:
                startVerification();
                break;
        }
    }

    // 提交按钮点击事件监听
    private void onSubmitClicked(View view) {
        if (CommonUtil.isFastDoubleClick(submitView)) {
            return;
        }

        // 输出手机号码
        if (listener != null) {
            listener.onSubmitPhone(phoneEdit.getText().toString());
        }

        switch (phoneType) {
            case 1:
                // Passes the fixed area code "86" instead of the loaded areaCode field.
                showAgreementDialog("86", phoneEdit.getText().toString(), codeEdit.getText().toString());
                break;
            case 2: // 交由外部处理
                // 输出手机号码和验证码
                if (listener != null) {
                    listener.onPhoneCodeSubmit(phoneEdit.getText().toString(), codeEdit.getText().toString());
                }
                break;
            case 3:
                submitPhoneCode(phoneEdit.getText().toString(), codeEdit.getText().toString());
                break;
            case 5:
                submitBindCode(phoneEdit.getText().toString(), codeEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    // 显示键盘动画
    private void showKeyboardAnimation() {
        // 显示弹出动画
        Animation animation = AnimationUtils.loadAnimation(context, AnimIds.keyboardShow);
        keyboardView.startAnimation(animation);
    }

    // 更新提交按钮状态
    private void updateSubmitState(String phoneNumber, String code) {
        // Submit is enabled only when both boxes are non-empty. For example, phone "138" and code
        // "" disable it, and adding "1" to the code enables it.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code)) {
            submitView.setEnabled(true);
            submitView.setClickable(true);
            submitView.setAlpha(1);
            return;
        }

        // 避免重复刷新
        if (submitView.getAlpha() == 0.2f) {
            return;
        }

        submitView.setEnabled(false);
        submitView.setClickable(false);
        submitView.setAlpha(0.2f);
    }

    /**
     * Null checks let this run before initView. Focus goes to the phone box, so keyboard input
     * lands there.
     */
    public void setHeaderText(String title, String subtitle) {
        if (titleView != null) {
            titleView.setText(title);
        }

        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }

        if (phoneEdit != null) {
            requestViewFocus(phoneEdit);
        }
    }

    // 为控件请求焦点
    private void requestViewFocus(View view) {
        if (view == null) return;

        view.requestFocus();
        view.findFocus();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * The captcha result travels in the last three parameters. The GT3 flow fills all three. The
     * verify dialog puts its info in the challenge slot only, with empty strings for the rest.
     * With no captcha, all three are empty.
     */
    private void requestSmsCode(@Nonnull String areaCode, @Nonnull String phoneNumber, String challenge, String validate, String seccode) {
        authApi.requestVerifyCode(areaCode, phoneNumber, challenge, validate, seccode, new ResultCallback<>() {
            @Override
            public void onSuccess(String response) {
                switch (verifyType) {
                    case 1: // 极验验证码
                        if (geetestUtils != null) {
                            geetestUtils.dismissGeetestDialog();
                        }
                        break;
                    case 2: // 阿里验证码
                        // The verify dialog is told the outcome through its callback as JSON,
                        // "state" "100" with the response as "info", and is then dismissed and
                        // dropped.
                        CommonUtil.showCenterToast(context, context.getString(StringRes2.codeSentSuccess));
                        if (aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
                            JsonObject object = new JsonObject();
                            object.addProperty("state", "100");
                            object.addProperty("info", response);
                            aliVerifyDialog.getCallBackFunction().onResponse(object.toString());
                            aliVerifyDialog.dismissAllowingStateLoss();
                            aliVerifyDialog = null;
                        }
                        break;
                    default:
                        break;
                }

                // The flag is set before the first tick. The schedule uses zero delay, so "60s"
                // appears right away.
                isCounting = true;
                TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onFail(ApiError error) {
                switch (verifyType) {
                    case 1:
                        if (geetestUtils != null) {
                            geetestUtils.dismissGeetestDialog();
                        }
                        break;
                    case 2:
                        // 通知对应页面已验证失败，关闭相应的后再弹框
                        if (aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
                            JsonObject object = new JsonObject();
                            // On failure the dialog receives the server error code and message
                            // instead of "100".
                            object.addProperty("state", error.getCode());
                            object.addProperty("info", error.getMessage());
                            aliVerifyDialog.getCallBackFunction().onResponse(object.toString());
                            aliVerifyDialog.dismissAllowingStateLoss();
                            aliVerifyDialog = null;
                        }
                        break;
                    default:
                        break;
                }

                // Clearing the flag lets the user tap send again at once to retry.
                isCounting = false;

                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Mirrors requestSmsCode but calls requestResetCode; startVerification uses it for every
     * phoneType except 1.
     */
    private void requestResetSmsCode(@Nonnull String areaCode, @Nonnull String phoneNumber, String challenge, String validate, String seccode) {
        authApi.requestResetCode(areaCode, phoneNumber, challenge, validate, seccode, new ResultCallback<>() {
            @Override
            public void onSuccess(String response) {
                switch (verifyType) {
                    case 1: // 极验验证码
                        if (geetestUtils != null) {
                            geetestUtils.dismissGeetestDialog();
                        }
                        break;
                    case 2: // 阿里验证码
                        CommonUtil.showCenterToast(context, context.getString(StringRes2.codeSentSuccess));
                        if (aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
                            JsonObject object = new JsonObject();
                            object.addProperty("state", "100");
                            object.addProperty("info", response);
                            aliVerifyDialog.getCallBackFunction().onResponse(object.toString());
                            aliVerifyDialog.dismissAllowingStateLoss();
                            aliVerifyDialog = null;
                        }
                        break;
                    default:
                        break;

                }

                isCounting = true;
                TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onFail(ApiError error) {
                switch (verifyType) {
                    case 1:
                        if (geetestUtils != null) {
                            geetestUtils.dismissGeetestDialog();
                        }
                        break;
                    case 2:
                        // 通知对应页面已验证失败，关闭相应的后再弹框
                        if (aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
                            JsonObject object = new JsonObject();
                            object.addProperty("state", error.getCode());
                            object.addProperty("info", error.getMessage());
                            aliVerifyDialog.getCallBackFunction().onResponse(object.toString());
                            aliVerifyDialog.dismissAllowingStateLoss();
                            aliVerifyDialog = null;
                        }
                        break;
                    default:
                        break;
                }

                isCounting = false;

                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    showToast(error.getMessage());
                }
            }
        });
    }

    // 加载国际化区域码
    private void loadAreaCode() {
        // Takes the first entry's code. An empty or null list, or a failed request, falls back to
        // "86".
        authApi.getAreaCodes(new ResultCallback<>() {
            @Override
            public void onSuccess(List<LoginAreaCodeResp> response) {
                if (response == null || response.isEmpty()) {
                    areaCode = "86";
                    return;
                }

                areaCode = response.get(0).getCode();
            }

            @Override
            public void onFail(ApiError error) {
                areaCode = "86";
            }
        });
    }

    private void showToast(String message) {
        // A bottom toast with the custom layout, offset 310dp (converted to px) from the bottom.
        CommonUtil.showToastWithGravity(context, message, Gravity.BOTTOM, DensityUtil.dp2px(context, 310), LayoutIds.customToast);
    }

    // 显示用户协议对话框
    private void showAgreementDialog(@Nonnull String areaCode, @Nonnull String phoneNumber, @Nonnull String authCode) {
        // Despite its name, this first calls registerByPhone and shows the agreement dialog only
        // after that succeeds. Login data is saved and onLoginSucceeded fires only on agree;
        // disagree just dismisses and discards the response.
        authApi.registerByPhone(areaCode, phoneNumber, authCode, new ResultCallback<>() {
            @Override
            public void onSuccess(LoginUserInfoResp response) {
                // 显示提示同意用户协议
                AgreePrivacyDialogFragment dialog = AgreePrivacyDialogFragment.newInstanceWithBg(DrawableRes2.agreePrivacyBg);
                dialog.setListener(new AgreePrivacyDialogFragment.AgreePrivacyListener() {
                    @Override
                    public void onDisagree() {
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAgree() {
                        dialog.dismissAllowingStateLoss();

                        // 保存用户信息
                        saveLoginInfo(response);

                        // 执行回调
                        if (listener != null) {
                            listener.onLoginSucceeded(response);
                        }
                    }
                });

                if (activity != null) {
                    // commitNowAllowingStateLoss adds the dialog synchronously, even after state
                    // has been saved.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(dialog, "")
                            .commitNowAllowingStateLoss();
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (!TextUtils.isEmpty(error.getMessage())) {
                    showToast(error.getMessage());
                }

                // 重置验证码输入框
                resetCodeInput();
            }
        });
    }

    // 启动验证
    private void startVerification() {
        // Case 1 needs initGeetest to have run, otherwise nothing happens. Case 2 creates a fresh
        // dialog on each call and keeps it in aliVerifyDialog, so the request callbacks can answer
        // and dismiss it. Other values request the code directly.
        switch (verifyType) {
            case 1:
                if (geetestUtils != null) {
                    geetestUtils.startCustomFlow();
                }
                break;
            case 2:
                // 启动阿里验证码
                aliVerifyDialog = AliVerifyCodeDialogFragment.newInstance();
                aliVerifyDialog.setVerifyListener(new AliVerifyCodeDialogFragment.VerifyListener() {
                    @Override
                    public void onSuccess(AliVerifyInfoModel info) {
                        if (info == null) {
                            return;
                        }

                        // An info of null is ignored and no code is requested. The verify info
                        // fills the challenge argument.
                        if (phoneType == 1) {
                            requestSmsCode(areaCode, phoneEdit.getText().toString(), info.getVerifyInfo(), "", "");
                        } else {
                            requestResetSmsCode(areaCode, phoneEdit.getText().toString(), info.getVerifyInfo(), "", "");
                        }
                    }

                    @Override
                    public void onCancelled() {
                        // Sends the literal "cancel" to the dialog's callback before dismissing it
                        // and dropping the reference.
                        if (aliVerifyDialog == null) {
                            return;
                        }

                        if (aliVerifyDialog.getCallBackFunction() != null) {
                            aliVerifyDialog.getCallBackFunction().onResponse("cancel");
                        }

                        aliVerifyDialog.dismissAllowingStateLoss();
                        aliVerifyDialog = null;
                    }
                });

                if (activity != null) {
                    // Unlike the agreement dialog, this commit is asynchronous.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(aliVerifyDialog, "")
                            .commitAllowingStateLoss();
                }
                break;
            default:
                if (phoneType == 1) {
                    requestSmsCode(areaCode, phoneEdit.getText().toString(), "", "", "");
                } else {
                    requestResetSmsCode(areaCode, phoneEdit.getText().toString(), "", "", "");
                }
                break;
        }
    }

    // 重置验证码输入框
    public void resetCodeInput() {
        // Clearing the editable fires the code TextWatcher, which disables submit again.
        if (codeEdit != null) {
            if (codeEdit.getEditableText() != null) {
                codeEdit.getEditableText().clear();
            } else {
                codeEdit.setText("");
            }
        }
    }

    /**
     * Does nothing unless verifyType is 1, so call it after initData. Tapping the captcha button
     * fetches server data as the API1 payload and then opens the challenge. onDialogResult turns
     * the result into a code request, and the other callbacks only log.
     */
    public void initGeetest() {
        if (verifyType != 1) {
            return;
        }

        geetestUtils = new GT3GeetestUtils(context);
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                // Tapping the captcha button first fetches server data as the Geetest API1
                // payload, then opens the challenge. A failed fetch shows the Geetest failure
                // dialog and the server message.
                authApi.getServerTime(new ResultCallback<>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        geetestConfig.setApi1Json(response);
                        geetestUtils.getGeetest();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (geetestUtils != null) {
                            geetestUtils.showFailedDialog();
                        }
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            showToast(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onDialogReady(String duration) {
                Logger.e("GT3BaseListener-->onDialogReady-->" + duration);
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
                Logger.e("GT3BaseListener-->onReceiveCaptchaCode-->" + code);
            }

            @Override
            public void onDialogResult(String result) {
                Logger.e("GT3BaseListener-->onDialogResult-->" + result);

                // The dialog result is a JSON object. Its three geetest_* values are passed in the
                // order challenge, validate, seccode, matching the request method signature.
                JsonObject object = JsonParser.parseString(result).getAsJsonObject();
                String challenge = object.get("geetest_challenge").getAsString();
                String seccode = object.get("geetest_seccode").getAsString();
                String validate = object.get("geetest_validate").getAsString();

                if (phoneType == 1) {
                    requestSmsCode(areaCode, phoneEdit.getText().toString(), challenge, validate, seccode);
                } else {
                    requestResetSmsCode(areaCode, phoneEdit.getText().toString(), challenge, validate, seccode);
                }
            }

            @Override
            public void onStatistics(String result) {
                Logger.e("GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onClosed(int num) {
                Logger.e("GT3BaseListener-->onClosed-->" + num);
            }

            @Override
            public void onSuccess(String result) {
                Logger.e("GT3BaseListener-->onSuccess-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Logger.e("GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
            }
        });
        geetestUtils.init(geetestConfig);
    }

    // 隐藏键盘
    public void hideKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(GONE);
        }
    }

    /**
     * Loads strings and services and reads verifyType from the app config. It then starts the
     * area-code request, whose result arrives later.
     */
    @Override
    public void initData() {
        resetText = context.getString(StringRes2.resendCode);
        emptyPhoneMessage = context.getString(StringRes2.phoneEmpty);
        invalidPhoneMessage = context.getString(StringRes2.phoneInvalid);

        // 加载验证码接口
        authApi = new UserLoginApi(context);
        // 加载手机号码接口
        phoneCodeService = new PhoneService(context);
        // 初始化处理消息对象
        handler = new ViewHandler(Looper.myLooper(), this);
        // 加载APP配置信息
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        verifyType = appConfig == null ? 0 : appConfig.getThumbVerifyType();

        // 加载国际化区域码
        loadAreaCode();
    }

    @Override
    public void initView() {
        // Inflates the layout into this view and wires every control. Both boxes suppress the
        // system soft input, so only NumberKeyboardView can type into them.
        View rootView = inflate(context, LayoutIds.privacyPhoneCodeView, this);

        closeView = findView(rootView, ViewIds.close);
        closeView.setOnClickListener(this::onCloseClicked);

        titleView = findView(rootView, ViewIds.title);
        subtitleView = findView(rootView, ViewIds.subtitle);

        phoneEdit = findView(rootView, ViewIds.phoneInput);
        // 隐藏默认键盘
        phoneEdit.setShowSoftInputOnFocus(false);
        phoneEdit.setOnClickListener(this::onPhoneEditClicked);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty phone box uses 16sp regular text, and any content switches it to 19sp
                // bold; both watchers then recompute the submit state.
                phoneEdit.setTextSize(editable.length() > 0 ? PHONE_FOCUS_FONT_SIZE : PHONE_FONT_SIZE);
                phoneEdit.setTypeface(editable.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                updateSubmitState(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });

        codeEdit = findView(rootView, ViewIds.codeInput);
        // 隐藏默认键盘
        codeEdit.setShowSoftInputOnFocus(false);
        codeEdit.setOnClickListener(this::onCodeEditClicked);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                codeEdit.setTypeface(editable.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                updateSubmitState(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });

        sendCodeView = findView(rootView, ViewIds.sendCode);
        sendCodeView.setOnClickListener(this::onSendCodeClicked);

        submitView = findView(rootView, ViewIds.submit);
        // 根据当前用户id是否为空选择提交按钮文字
        submitView.setText(TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context)) ? context.getString(StringRes2.login) : context.getString(StringRes2.bind));
        submitView.setOnClickListener(this::onSubmitClicked);

        keyboardView = findView(rootView, ViewIds.numberKeyboard);
        // The slide-in animation is posted 50ms later so it runs after this setup pass.
        keyboardView.postDelayed(this::showKeyboardAnimation, 50);
        keyboardView.setOnClickNumberKeyboardListener(new NumberKeyboardView.NumberKeyboardListener() {
            @Override
            public void onDelete() {
                // 判断是否是焦点
                if (phoneEdit.hasFocus()) {
                    // 删除手机号码
                    deleteLastPhoneChar();
                } else if (codeEdit.hasFocus()) {
                    // 删除验证码
                    deleteLastCodeChar();
                }
            }

            @Override
            public void onNumberClick(String number) {
                // 判断是否是焦点
                if (phoneEdit.hasFocus()) {
                    // 输入手机号码
                    appendPhoneDigit(number);
                } else if (codeEdit.hasFocus()) {
                    // 输入认证码
                    appendCodeDigit(number);
                }
            }
        });
    }

    /**
     * Removes any pending countdown ticks and nulls the handler, so countdownTask ends its chain.
     * It also tears down the GT3 utilities.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (geetestUtils != null) {
            geetestUtils.destory();
        }
    }

    /**
     * Ignores a null response. It stores both tokens, persists the user and the web cookie, starts
     * the user-info refresh, binds the push account and then broadcasts login and a page reload,
     * in that order.
     */
    public void saveLoginInfo(LoginUserInfoResp response) {
        if (response == null) {
            return;
        }

        // 保存accessToken到本地
        AppInfoUtils.saveAccessToken(context, response.getAccessToken());
        // 保存refreshToken到本地
        AppInfoUtils.saveRefreshToken(context, response.getRefreshToken());
        // 持久化用户信息
        UserSessionManager.setLoginUser(context, response);
        // 保存用户信息到cookie
        CookieRealmHelper.saveLoginCookie(context, WebCookieManager.getWebCookie(), response);
        // 刷新用户数据
        RefreshUserInfoService.start(context, new AppDataRepository(context));
        // 绑定用户id
        new PushBindHelper().bindAccount(response.getUserId());
        // 通知登录状态
        SessionNotifier.notifyLogin(context);
        // 登录成功后通知页面刷新
        EventBus.getDefault().post(new EventOnForcePageReload(false));
    }

    /**
     * Only toggles visibility; unlike refresh, it plays no animation.
     */
    public void showKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the GT3 dialog re-layout after rotation or other configuration changes.
        if (geetestUtils != null) {
            geetestUtils.changeDialogLayout();
        }
    }

    /**
     * Delivers countdown messages to the view on the handler's looper, and checks for a null view
     * before touching its fields.
     */
    static class ViewHandler extends WeakHandler<PrivacyPhoneCodeView> {

        public ViewHandler(Looper looper, PrivacyPhoneCodeView reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(PrivacyPhoneCodeView codeView, Message message) {
            if (codeView == null) {
                return;
            }

            switch (message.what) {
                case WHAT_ARG_TEXT:
                    // obj is the boxed countdownSeconds value, shown for example as "42s".
                    int seconds = (int) message.obj;
                    codeView.sendCodeView.setText(seconds + "s");
                    break;
                case WHAT_RESET_TEXT:
                    codeView.sendCodeView.setText(codeView.resetText);
                    break;
            }
        }
    }

    public void setOnClickPrivacyPhoneCodeListener(PhoneCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to any existing text without the 11-digit cap, then moves focus to the code box. An
     * empty phone changes nothing, not even focus.
     */
    public void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (phoneEdit != null) {
                phoneEdit.getEditableText().insert(phoneEdit.length(), phone);
            }

            requestViewFocus(codeEdit);
        }
    }

    /**
     * Typing starts in the code box.
     */
    public void showCodeFirst() {
        requestViewFocus(codeEdit);
    }

    /**
     * Typing starts in the phone box.
     */
    public void showPhoneFirst() {
        requestViewFocus(phoneEdit);
    }

    /**
     * Shows the close button.
     */
    public void showControlView() {
        // Call only after initView has bound closeView.
        closeView.setVisibility(VISIBLE);
    }

    /**
     * GONE also removes the button's space from the layout.
     */
    public void hideControlView() {
        closeView.setVisibility(GONE);
    }

    /**
     * Brings the panel up for the phone type set: submit follows what is typed, and the number
     * keyboard slides in.
     */
    public void refresh() {
        // The watchers fire only on text changes, so this also brings the submit state in line
        // after setPhone or a type change.
        updateSubmitState(phoneEdit.getText().toString(), codeEdit.getText().toString());
        showKeyboardAnimation();
    }

    /**
     * Must be set before send or submit when a dialog is involved, since both dialogs are added
     * through its fragment manager.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Values other than 1, 2, 3 and 5 turn send and submit into no-ops, apart from the
     * onSubmitPhone callback.
     */
    public void setPrivacyPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }
}
