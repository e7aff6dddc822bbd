/*
 * Provides a phone-and-code sign-in form that runs inside a SignInActivity, and sends keyboard,
 * dialog, error and login-success calls to that host. On construction it inflates the layout,
 * loads default texts and asks the server for area codes. The host then calls setPossessActivity
 * and, for the Geetest mode, initGeetest, and calls release when done. The get-code button checks
 * the number, runs the human check that thumbVerifyType selects, then calls requestVerifyCode,
 * whose success starts a countdown from 60 shown through UiHandler. The sign-in button, once the
 * privacy agreement is accepted, sends area code, phone and code to registerByPhone.
 */
package cn.calsaza.uikit.ui.widget;

import api.ApiError;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;
import cn.calsaza.uikit.ui.login.dialog.AreaCodeDialogFragment;
import cn.calsaza.uikit.ui.verifycode.AliVerifyCodeDialogFragment;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.data.remote.UserLoginApi;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import org.json.JSONObject;

import config.AppEnvironment;

import app.util.AppInfoUtils;

import app.callback.ResultCallback;

import executor.TaskExecutor;

import handler.WeakHandler;

/**
 * 短信登录表单
 *
 * */
public class SmsLoginView extends FrameLayout {

    /**
     * Tag for every Geetest listener log line below.
     */
    private final String logTag = SmsLoginView.class.getSimpleName();
    /**
     * Host screen; most calls below check it for null and skip the host step when it is unset, so
     * it should be set through setPossessActivity before the user interacts.
     */
    private SignInActivity possessActivity;
    private Context context;

    /**
     * 标题
     * */
    private TextView tv_title;

    /**
     * 表单控件
     * */
    private EditText ip_login_phone;
    private TextView tv_login_area_code;
    private EditText ip_login_verify;
    private TextView tv_login_button;
    private TextView tv_register_button;
    private TextView tv_switch_button;
    private TextView tv_get_verify_code_button;

    /**
     * Makes the server calls for area codes, code sending, server time and phone login; every
     * result comes back through a ResultCallback.
     */
    private UserLoginApi userLoginApi;
    /**
     * Country calling code without the plus sign, for example "86", sent with every code request
     * and login. It is null until loadAreaCodes' callback runs or the user picks a code.
     */
    private String currentSelectedAreaCode;

    /**
     * Chooses the human check run before a code is sent; it is read once in the constructor and
     * never changed afterwards.
     */
    private int thumbVerifyType;

    public SmsLoginView(@NonNull Context context) {
        this(context, null);
    }

    public SmsLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: the strings and mUIHandler are set first, and userLoginApi is built
     * before initData so that loadAreaCodes can use it.
     */
    public SmsLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Resource defaults; applyTextConfig may later replace all five with server-supplied text.
        mStringIncludedSecond = context.getString(StringRes2.lang_included_second);
        mStringSendPhoneVerifyCode = context.getString(StringRes2.lang_send_phone_verify_code);
        mStringInputPhoneNumber = context.getString(StringRes2.lang_input_phone_number);
        mStringInputPhoneNumberOr = context.getString(StringRes2.lang_phone_number_or_email);
        mStringNotSignUpOnline = context.getString(StringRes2.lang_not_signup_online);
        // Bound to the main looper so countdown messages update the button on the UI thread; the
        // view is handed back to handleMessage as ref.
        mUIHandler = new UiHandler(Looper.getMainLooper(), this);
        userLoginApi = new UserLoginApi(context);
        // Server root, used only to build the sign-up page address in onSignUpClick.
        baseUrl = AppEnvironment.getInstance().getBaseUrl();
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // With no app config, thumbVerifyType is 0, so codes are sent with no human check.
        thumbVerifyType = appConfig != null ? appConfig.getThumbVerifyType() : 0;
        initViews();
        initData();
    }

    /**
     * Also hides the keyboard for both fields. Call this before initGeetest, which passes the host
     * activity to GT3GeetestUtils.
     */
    public void setPossessActivity(SignInActivity signInActivity) {
        possessActivity = signInActivity;
        if (possessActivity != null){
            possessActivity.hideFocusKeyboard(ip_login_phone);
            possessActivity.hideFocusKeyboard(ip_login_verify);
        }
    }

    private void initData() {
        loadAreaCodes();//加载区号
    }

    private void initViews() {
        //应用布局
        View rootView = inflate(context, LayoutIds.layout_widget_sms_login_view, this);
        tv_title = rootView.findViewById(ViewIds.tv_title);

        tv_login_area_code = rootView.findViewById(ViewIds.tv_login_area_code);
        tv_login_area_code.setOnClickListener(v -> onAreaCodeClick(v));

        ip_login_phone = rootView.findViewById(ViewIds.ip_login_phone);
        //手机号
        ip_login_phone.setOnClickListener(v -> onPhoneClick(v));
        // IME_ACTION_NEXT makes the keyboard's action key move focus to the code field through
        // onPhoneEditorAction. The two flags keep the keyboard from replacing the form with a
        // full-screen editor.
        ip_login_phone.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        ip_login_phone.setOnEditorActionListener((v, actionId, event) -> onPhoneEditorAction(v, actionId, event));
        ip_login_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text grows to 18sp once anything is typed and returns to 14sp when empty. The
                // login button is then re-evaluated from both fields, so editing either one can
                // enable or disable it.
                ip_login_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, editable.length() > 0 ? 18.0f : 14.0f);
                updateLoginButton(ip_login_phone.getText().toString(), ip_login_verify.getText().toString());
            }
        });
        //验证码
        ip_login_verify = rootView.findViewById(ViewIds.ip_login_verify);
        ip_login_verify.setOnClickListener(v -> onCodeClick(v));
        // IME_ACTION_DONE makes the action key close the keyboard through onCodeEditorAction.
        ip_login_verify.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        ip_login_verify.setOnEditorActionListener((v, actionId, event) -> onCodeEditorAction(v, actionId, event));
        ip_login_verify.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ip_login_verify.setTextSize(TypedValue.COMPLEX_UNIT_SP, editable.length() > 0 ? 17.0f : 14.0f);
                updateLoginButton(ip_login_phone.getText().toString(), ip_login_verify.getText().toString());
            }
        });
        //登录按钮
        tv_login_button = rootView.findViewById(ViewIds.tv_login_button);
        tv_login_button.setOnClickListener(v -> onLoginClick(v));
        //注册按钮
        tv_register_button = rootView.findViewById(ViewIds.tv_register_button);
        tv_register_button.setOnClickListener(v -> onSignUpClick(v));
        //密码登录切换按钮
        tv_switch_button = rootView.findViewById(ViewIds.tv_switch_button);
        tv_switch_button.setOnClickListener(v -> onAccountLoginClick(v));

        tv_get_verify_code_button = rootView.findViewById(ViewIds.tv_get_verify_code_button);
        tv_get_verify_code_button.setOnClickListener(v -> onGetCodeClick(v));
    }

    /**
     * Does nothing unless thumbVerifyType is 1. The listener built here drives the whole check:
     * startCustomFlow in onGetCodeClick leads to onButtonClick, which fetches the first-step
     * config, and onDialogResult then sends the code request with the check's values.
     */
    public void initGeetest(){
        if (thumbVerifyType != 1){
            return;
        }

        gt3GeetestUtils = new GT3GeetestUtils(possessActivity);

        // 配置bean文件
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式
        gt3ConfigBean.setPattern(1);
        // 配置回调监听

        gt3ConfigBean.setListener(new GT3Listener() {

            @Override
            public void onButtonClick() {
                // The server supplies the first-step config. The check dialog is only opened once
                // that config has arrived. On failure the Geetest failure dialog and the error
                // text are shown.
                userLoginApi.getServerTime(new ResultCallback<JSONObject, ApiError>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        gt3ConfigBean.setApi1Json(data);
                        // 拿到api1参数后开始极验验证
                        gt3GeetestUtils.getGeetest();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (gt3GeetestUtils != null) {
                            gt3GeetestUtils.showFailedDialog();
                        }
                        if (error != null && !TextUtils.isEmpty(error.getMessage()) && possessActivity != null){
                            possessActivity.showErrorText(error.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onDialogReady(String duration) {
                Log.e(logTag, "GT3BaseListener-->onDialogReady-->" + duration);
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
                Log.e(logTag, "GT3BaseListener-->onReceiveCaptchaCode-->" + code);
            }

            @Override
            public void onStatistics(String result) {
                Log.e(logTag, "GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onClosed(int num) {
                Log.e(logTag, "GT3BaseListener-->onClosed-->" + num);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(logTag, "GT3BaseListener-->onSuccess-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
                Log.e(logTag, "GT3BaseListener-->onFailed-->" + error.toString());
            }

            @Override
            public void onDialogResult(String result) {
                Log.e(logTag, "GT3BaseListener-->onDialogResult-->" + result);
                /*
                 * 二次验证
                 */

                JsonObject json = JsonParser.parseString(result).getAsJsonObject();
                String challenge = json.get("geetest_challenge").getAsString();
                String secCode = json.get("geetest_seccode").getAsString();
                String validate = json.get("geetest_validate").getAsString();
                requestVerifyCode(currentSelectedAreaCode, ip_login_phone.getText().toString(), challenge, validate, secCode);
            }

        });

        gt3GeetestUtils.init(gt3ConfigBean);
    }

    /**
     * Stops the countdown. Queued messages and the pending delayed tick are removed, and
     * mUIHandler is nulled, so any tick that still runs finds it null and schedules nothing
     * further. Also frees the GT3 helper if one was built.
     */
    public void release(){
        if (mUIHandler != null){
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
        if (gt3GeetestUtils != null){
            gt3GeetestUtils.destory();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换时刷新极验弹窗布局
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.changeDialogLayout();
        }
    }

    /**
     * A null config keeps the resource texts. Otherwise the visible texts and the five messages
     * are replaced. mStringIncludedSecond is later used as a format string with one integer, and
     * mStringSendPhoneVerifyCode restores the button text when the countdown ends.
     */
    public void applyTextConfig(TextSiteConfigResp config){
        if (config == null){
            return;
        }
        tv_title.setText(config.getTextPhoneLogin());
        ip_login_phone.setHint(config.getTextPleaseInputPhoneNumber());
        ip_login_verify.setHint(config.getTextPleaseInputVerifyCode());
        tv_get_verify_code_button.setText(config.getTextReceiveVerifyCode());
        tv_login_button.setText(config.getTextSignIn());
        tv_register_button.setText(config.getTextSignUp());
        tv_switch_button.setText(config.getTextUsernamePasswordLogin());

        mStringNotSignUpOnline = config.getTextRegisterOffHint();
        mStringInputPhoneNumberOr = config.getTextPleaseInputCorrectPhoneNumber();
        mStringIncludedSecond = config.getTextCountDownRetry();
        mStringInputPhoneNumber = config.getTextPleaseInputPhoneNumber();
        mStringSendPhoneVerifyCode = config.getTextReceiveVerifyCode();
    }

    /*----------------UI Data------------------*/
    /**
     * 地区码选择回调
     * */
    private void onAreaCodeSelected(AreaCodeDialogFragment dialogFragment, String code) {
        // Stores the bare code and shows it with a plus sign; for example "44" is displayed as
        // "+44".
        currentSelectedAreaCode = code;
        tv_login_area_code.setText("+" + code);
        dialogFragment.dismissAllowingStateLoss();
    }

    private void onAreaCodeClick(View view) {
        // Each click handler here starts with CommonUtil.isFastDoubleClick on its own view, so a
        // quick repeated tap is ignored.
        if (CommonUtil.isFastDoubleClick(tv_login_area_code)){
            return;
        }
        // A new dialog is built on each tap. The listener captures this instance so the dialog can
        // dismiss itself once a code is picked.
        AreaCodeDialogFragment dialogFragment = AreaCodeDialogFragment.newInstance();
        dialogFragment.setSelectListener(code -> onAreaCodeSelected(dialogFragment, code));
        if (possessActivity != null){
            // The dialog is added only when a host exists. commitNowAllowingStateLoss adds it
            // synchronously, even after the host's state has been saved.
            possessActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialogFragment, "areaCode")
                    .commitNowAllowingStateLoss();
        }
    }

    private void onPhoneClick(View view) {
        if (CommonUtil.isFastDoubleClick(ip_login_phone)){
            return;
        }
        if (possessActivity != null){
            possessActivity.showFocusKeyboard(ip_login_phone);
        }
    }

    /**
     * Returns false so the event is not consumed and the default editor-action handling still
     * runs.
     */
    private boolean onPhoneEditorAction(TextView view, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_NEXT == actionId){
            if (possessActivity != null){
                possessActivity.showFocusKeyboard(ip_login_verify);
            }
        }
        return false;
    }

    private void onCodeClick(View view) {
        if (CommonUtil.isFastDoubleClick(ip_login_verify)){
            return;
        }
        // Each accepted tap empties the code field, and through the text watcher this also dims
        // the login button.
        ip_login_verify.getEditableText().clear();
        if (possessActivity != null){
            possessActivity.showFocusKeyboard(ip_login_verify);
        }
    }

    /**
     * Also returns false, so the default DONE handling still runs.
     */
    private boolean onCodeEditorAction(TextView view, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId){
            if (possessActivity != null){
                possessActivity.hideFocusKeyboard(ip_login_verify);
            }
        }
        return false;
    }

    //登录按钮
    private void onLoginClick(View view) {
        // Keyboards are hidden before the double-click guard, so even an ignored tap closes them.
        if (possessActivity != null){
            possessActivity.hideFocusKeyboard(ip_login_phone);
            possessActivity.hideFocusKeyboard(ip_login_verify);
        }

        if (CommonUtil.isFastDoubleClick(tv_login_button)){
            return;
        }
        //如果用户已经默认同意隐私条款了
        if (possessActivity.isAgreementChecked()){
            // Fields are read at tap time. In the dialog branch, onAgree reads them again when the
            // user agrees.
            loginWithCode(currentSelectedAreaCode, ip_login_phone.getText().toString(), ip_login_verify.getText().toString());
        }else {
            // Disagreeing only closes the dialog. Agreeing marks the agreement on the host first,
            // then logs in.
            AgreePrivacyDialogFragment agreeDialog = AgreePrivacyDialogFragment.newInstance();
            agreeDialog.setListener(new AgreePrivacyDialogFragment.AgreePrivacyListener() {
                @Override
                public void onDisagree() {
                    agreeDialog.dismissAllowingStateLoss();
                }

                @Override
                public void onAgree() {
                    agreeDialog.dismissAllowingStateLoss();
                    if (possessActivity != null){
                        possessActivity.checkAgreement();
                    }
                    loginWithCode(currentSelectedAreaCode, ip_login_phone.getText().toString(), ip_login_verify.getText().toString());
                }
            });
            if (possessActivity != null){
                possessActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(agreeDialog, "")
                        .commitNowAllowingStateLoss();
            }
        }
    }

    private void onSignUpClick(View view) {
        if (CommonUtil.isFastDoubleClick(tv_register_button)){
            return;
        }
        if (possessActivity != null){
            if (possessActivity.isRegisterEnabled()){
                // The page address is the AppEnvironment base URL plus the fixed register path.
                // When sign-up is disabled, the not-signed-up message is shown instead.
                possessActivity.openLoadPage(baseUrl + "/register.html");
            }else {
                possessActivity.showErrorText(mStringNotSignUpOnline);
            }
        }
    }

    private void onAccountLoginClick(View view) {
        if (CommonUtil.isFastDoubleClick(tv_switch_button)){
            return;
        }
        if (possessActivity != null){
            // Switching to the password form is left to the host.
            possessActivity.showPasswordLogin();
        }
    }

    /**
     * Set only during a type-2 check. It lives from the tap until onCancelled or
     * requestVerifyCode's callbacks report to it and clear it.
     */
    private AliVerifyCodeDialogFragment aliVerifyDialog;
    /**
     * Built by initGeetest only when thumbVerifyType is 1 and null otherwise, which is why every
     * use checks it.
     */
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;

    private void onGetCodeClick(View view) {
        if (CommonUtil.isFastDoubleClick(tv_get_verify_code_button)){
            return;
        }
        // An empty phone shows the prompt and stops. For area code 86 the whole number must match
        // the pattern: a three-digit prefix plus eight more digits, 11 in all. For example,
        // "13812345678" passes through "138" and then "12345678", while "12012345678" fails at the
        // prefix. Other area codes skip the format check.
        String phone = ip_login_phone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            if (possessActivity != null){
                possessActivity.showErrorText(mStringInputPhoneNumber);
            }
            return;
        }else if (!TextUtils.isEmpty(currentSelectedAreaCode) && "86".equals(currentSelectedAreaCode)){
            String regex = "(13[0-9]|14[0|5|6|7|9]|15[0|1|2|3|5|6|7|8|9]|16[2|5|6|7]|17[0|1|2|3|5|6|7|8]|18[0-9]|19[1|3|5|6|7|8|9])\\d{8}";
            // invalid is true when the number does NOT match the pattern, and that case shows the
            // error.
            boolean invalid = !Pattern.matches(regex, phone);
            if (invalid){
                if (possessActivity != null){
                    possessActivity.showErrorText(mStringInputPhoneNumberOr);
                }
                return;
            }
        }

        // This is checked after validation, so a tap during the countdown still shows validation
        // errors but sends nothing.
        if (codeSending){
            return;
        }
        // Only the default branch sends at once, with empty check values. Cases 1 and 2 send
        // later, from the check's own success callback.
        switch (thumbVerifyType){
            case 1:
                if (gt3GeetestUtils != null){
                    gt3GeetestUtils.startCustomFlow();
                }
                break;
            case 2:
                // A new dialog is made on each tap and stored in aliVerifyDialog so that
                // requestVerifyCode's callbacks can report to it and close it.
                aliVerifyDialog = AliVerifyCodeDialogFragment.newInstance();
                aliVerifyDialog.setVerifyListener(new AliVerifyCodeDialogFragment.VerifyListener() {
                    @Override
                    public void onCancelled() {
                        // The dialog's callback is told "cancel" before the dialog is closed and
                        // the field cleared, so a later request result has no dialog to report to.
                        if (aliVerifyDialog != null){
                            if (aliVerifyDialog.getCallBackFunction() != null){
                                aliVerifyDialog.getCallBackFunction().onResponse("cancel");
                            }
                            aliVerifyDialog.dismissAllowingStateLoss();
                            aliVerifyDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(AliVerifyInfoModel verifyInfo) {
                        // A null result is ignored and the dialog stays open. The Aliyun verify
                        // info travels in the challenge slot, with empty validate and secCode.
                        if (verifyInfo == null){
                            return;
                        }
                        requestVerifyCode(currentSelectedAreaCode, ip_login_phone.getText().toString(), verifyInfo.getVerifyInfo(), "", "");
                    }
                });
                if (possessActivity != null){
                    possessActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(aliVerifyDialog, "")
                            .commitAllowingStateLoss();
                }
                break;
            default:
                requestVerifyCode(currentSelectedAreaCode, ip_login_phone.getText().toString(), "", "", "");
                break;
        }
    }

    /*----------------INTER Data---------------*/
    private static class UiHandler extends WeakHandler<SmsLoginView>{

        UiHandler(@NonNull Looper looper, SmsLoginView ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(SmsLoginView ref, Message msg) {
            // A null ref means there is no view to update, so the message is dropped.
            if (ref == null){
                return;
            }
            switch (msg.what){
                case 101:{ // 倒计时中
                    // msg.obj is the Integer that countdownTask boxed; it is formatted into
                    // mStringIncludedSecond. The colour is switched from the first value to the
                    // second only while it still holds the first, so later ticks leave it alone.
                    int seconds = (Integer) msg.obj;
                    ref.tv_get_verify_code_button.setText(String.format(ref.mStringIncludedSecond, seconds));
                    if (ref.tv_get_verify_code_button.getCurrentTextColor() == Color.parseColor("#FFFF4422")){
                        ref.tv_get_verify_code_button.setTextColor(Color.parseColor("#FF999999"));
                    }
                    break;
                }
                case 102:{ // 倒计时结束
                    // At the end of the countdown, the first colour and the send text are restored
                    // so the button is ready for the next request.
                    ref.tv_get_verify_code_button.setTextColor(Color.parseColor("#FFFF4422"));
                    ref.tv_get_verify_code_button.setText(ref.mStringSendPhoneVerifyCode);
                }
                default:
                    break;
            }
        }
    }

    private UiHandler mUIHandler;
    /**
     * Remaining countdown seconds; countdownTask counts this down and resets it to 60 when it
     * reaches zero.
     */
    private int seconds = 60;
    /**
     * True from a successful send until the countdown ends. onGetCodeClick sends nothing while it
     * is set.
     */
    private boolean codeSending = false;
    //发送验证码
    private void requestVerifyCode(@Nonnull String areaCode, @Nonnull String phone, String challenge, String validate, String secCode) {
        // Check values are empty strings wherever the active mode has none. The result is reported
        // back to whichever check started the request.
        userLoginApi.requestVerifyCode(areaCode, phone, challenge, validate, secCode, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // thumbVerifyType selects the human-check flow: 1 uses the GT3 dialog, 2 uses
                // AliVerifyCodeDialogFragment, and any other value sends the code with no check.
                // Each branch reports the result back to the dialog that started it.
                switch (thumbVerifyType){
                    case 1:
                        if (gt3GeetestUtils != null){
                            gt3GeetestUtils.showFailedDialog();
                        }
                        break;
                    case 2:
                        // The dialog is only closed and dropped when it has a callback function.
                        // Otherwise aliVerifyDialog stays set.
                        if (aliVerifyDialog != null){
                            if (aliVerifyDialog.getCallBackFunction() != null){
                                JsonObject js = new JsonObject();
                                js.addProperty("state", error.getCode());
                                js.addProperty("info", error.getMessage());
                                aliVerifyDialog.getCallBackFunction().onResponse(js.toString());
                                aliVerifyDialog.dismissAllowingStateLoss();
                                aliVerifyDialog = null;
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Cleared on failure so the user can tap get-code again at once; the server's
                // message is shown when present.
                codeSending = false;
                if (error != null && !TextUtils.isEmpty(error.getMessage()) && possessActivity != null){
                    possessActivity.showErrorText(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String data) {
                switch (thumbVerifyType){
                    case 1:
                        if (gt3GeetestUtils != null){
                            gt3GeetestUtils.showSuccessDialog();
                        }
                        break;
                    case 2:
                        // A type-2 success also shows a centred toast, then reports state "100"
                        // and the server data to the dialog's callback.
                        CommonUtil.showCenterToast(context, context.getString(StringRes2.lang_aliyun_verify_success));
                        if (aliVerifyDialog != null){
                            if (aliVerifyDialog.getCallBackFunction() != null){
                                JsonObject js = new JsonObject();
                                js.addProperty("state", "100");
                                js.addProperty("info", data);
                                aliVerifyDialog.getCallBackFunction().onResponse(js.toString());
                                aliVerifyDialog.dismissAllowingStateLoss();
                                aliVerifyDialog = null;
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Success blocks further sends and hands countdownTask to TaskExecutor with no
                // delay. Each later tick is posted through mUIHandler.
                codeSending = true;
                TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
            }
        });
    }

    @Nonnull
    private String mStringIncludedSecond;
    @Nonnull
    private String mStringSendPhoneVerifyCode;
    @Nonnull
    private String mStringNotSignUpOnline;
    @Nonnull
    private String mStringInputPhoneNumberOr;
    @Nonnull
    private String mStringInputPhoneNumber;

    /**
     * Uses the first code the server returns as the default. On failure, or on a null or empty
     * list, it falls back to "86", which also turns on the number-format check in onGetCodeClick.
     */
    private void loadAreaCodes(){
        userLoginApi.getAreaCodes(new ResultCallback<List<LoginAreaCodeResp>, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                currentSelectedAreaCode = "86";
                tv_login_area_code.setText("+" + currentSelectedAreaCode);
            }

            @Override
            public void onSuccess(List<LoginAreaCodeResp> data) {

                if (data != null && !data.isEmpty()){
                    currentSelectedAreaCode = data.get(0).getCode();
                    tv_login_area_code.setText("+" + currentSelectedAreaCode);
                }else {
                    currentSelectedAreaCode = "86";
                    tv_login_area_code.setText("+" + currentSelectedAreaCode);
                }
            }
        });
    }

    //注册并登录
    private String baseUrl;
    /**
     * On success, the user info from registerByPhone is handed to the host. On failure, code 201
     * only shows the message. Any other error also clears the code field and refocuses it so a new
     * code can be typed.
     */
    private void loginWithCode(@Nonnull String areaCode, @Nonnull String phone, @Nonnull String verifyCode) {
        userLoginApi.registerByPhone(areaCode, phone, verifyCode, new ResultCallback<LoginUserInfoResp, ApiError>() {

            @Override
            public void onSuccess(LoginUserInfoResp data) {
                //成功回调到这里来
                if (possessActivity != null){
                    possessActivity.onLoginSuccess(data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null && error.getCode() == 201){
                    if (possessActivity != null){
                        possessActivity.showErrorText(error.getMessage());
                    }
                }else {
                    if (possessActivity != null){
                        possessActivity.showErrorText(error.getMessage());
                    }
                    ip_login_verify.getEditableText().clear();
                    if (possessActivity != null){
                        possessActivity.showFocusKeyboard(ip_login_verify);
                    }
                }
            }
        });
    }

    //登录按钮更新
    private void updateLoginButton(String phone, String verifyCode) {
        // Enabled only when both fields are non-empty. For example, a typed phone with an empty
        // code dims the button to alpha 0.3. An alpha already at 0.3 means the button is already
        // disabled, so the method returns early.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)){
            tv_login_button.setEnabled(true);
            tv_login_button.setClickable(true);
            tv_login_button.setAlpha(1.0f);
        }else {
            if (tv_login_button.getAlpha() == 0.3f){
                return;
            }
            tv_login_button.setEnabled(false);
            tv_login_button.setClickable(false);
            tv_login_button.setAlpha(0.3f);
        }
    }

    //验证码发送倒计时任务
    private final Runnable countdownTask = new Runnable(){

        @Override
        public void run() {
            // Starting from 60, it sends message 101 with 60, 59 and so on down to 1, one tick
            // every 1000 ms. The run that finds 0 resets seconds to 60, clears codeSending and
            // sends message 102. The button shows its send text again about 60 seconds after a
            // successful send.
            if (seconds > 0){
                if (mUIHandler != null){
                    mUIHandler.sendMessage(Message.obtain(mUIHandler, 101, seconds));
                }
                seconds -= 1;
                if (mUIHandler != null){
                    mUIHandler.postDelayed(this, 1000L);
                }
            }else {
                seconds = 60;
                codeSending = false;
                if (mUIHandler != null){
                    mUIHandler.sendMessage(Message.obtain(mUIHandler, 102, 0));
                }
            }
        }
    };
}
