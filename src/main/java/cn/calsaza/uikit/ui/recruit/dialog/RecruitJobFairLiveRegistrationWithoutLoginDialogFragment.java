/*
 * Shows a bottom sheet dialog where a visitor who is not logged in enters a company name, a phone
 * number with area code and an SMS code, then applies to the job fair named by the fragment
 * argument. Getting the SMS code follows one of three paths picked by the app config verify type:
 * Geetest (1), the Ali verify dialog (2) or a direct request (any other value), and each path ends
 * in requestSubmit. A successful code request starts a 60 second countdown whose runnable feeds
 * MessageHandler, which rewrites the resend label, while the counting flag blocks new requests.
 * The host learns of success, area code taps and the height button through RegistrationListener,
 * and pushes a chosen prefix back with setAreaCode.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding;
import cn.calsaza.uikit.ui.verifycode.AliVerifyCodeDialogFragment;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.data.remote.RecruitRepository;
import app.data.remote.UserLoginApi;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import resources.CommonStrings;

import org.json.JSONObject;

import app.common.WindowUtil;

import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;

import app.util.DensityUtil;
import app.util.AppInfoUtils;

import app.keyboard.KeyboardUtils;

import api.ApiError;
import handler.WeakHandler;
import app.callback.ResultCallback;
import executor.TaskExecutor;

/**
 * 未登录状态下的招聘会直播间快速报名对话框
 */
public class RecruitJobFairLiveRegistrationWithoutLoginDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding> {
    /**
     * Bundle key for the job fair id, prefixed with the class simple name.
     */
    private static final String ARG_JOB_FAIR_ID = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".jonFairId";
    private final String tag = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName();
    private Context context;
    private UserLoginApi captchaApi;
    private RecruitRepository registrationApi;
    private MessageHandler handler;
    private String jobFairId;
    private RegistrationListener listener;
    /**
     * Seconds left on the resend countdown; it starts at 60 and is set back to 60 when it runs
     * out, so the next request gets a full minute again.
     */
    private int countdown = 60;
    /**
     * Set only after a code request succeeds and cleared when the countdown ends or a request
     * fails; onSendCodeClick returns early while it is true.
     */
    private boolean counting = false;
    /**
     * Read from the app config in onCreate: 1 picks Geetest, 2 the Ali verify dialog, and anything
     * else, including 0 when the config is missing, requests the code directly.
     */
    private int verifyType;
    private String phoneEmptyMessage;
    private String phoneInvalidMessage;
    private String countdownFormat;
    private String resendText;
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;
    /**
     * Prefix without the plus sign, such as "86"; null until loadAreaCodes answers or setAreaCode
     * is called.
     */
    private String areaCode;
    /**
     * Kept while the Ali dialog is open so the requestSubmit callbacks can answer and dismiss it;
     * set back to null after each answer.
     */
    private AliVerifyCodeDialogFragment verifyCodeDialog;
    /**
     * The first tick is scheduled on TaskExecutor, and the runnable then reposts itself through
     * handler, so later ticks run on the main looper. Trace: starting at 60 it sends 60, 59 and so
     * on down to 1 over 60 ticks; the next tick finds 0, resets to 60, clears counting and sends
     * 102.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                if (handler != null) {
                    // Message 101 carries the seconds left, boxed as an Integer in obj, which
                    // MessageHandler formats into the resend label.
                    handler.sendMessage(Message.obtain(handler, 101, countdown));
                }
                countdown--;
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                countdown = 60;
                counting = false;
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 102, 0));
                }
            }
        }
    };

    /**
     * The id goes into the argument bundle; onCreate reads it back and uses "" when arguments are
     * missing.
     */
    public static RecruitJobFairLiveRegistrationWithoutLoginDialogFragment newInstance(String jobFairId) {
        Bundle args = new Bundle();
        args.putString(ARG_JOB_FAIR_ID, jobFairId);
        RecruitJobFairLiveRegistrationWithoutLoginDialogFragment fragment = new RecruitJobFairLiveRegistrationWithoutLoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onCreateDialog after bindDialog, so label1 is already wired when the area code
     * answer arrives.
     */
    private void init() {
        loadAreaCodes();
        initGeetest();
    }

    @Override
    protected DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding createBinding(ViewGroup container) {
        return DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * Takes the prefix the host picked after onAreaCodeRequested. With no binding the call is
     * ignored and areaCode keeps its value. Example: "852" is stored as "852" and shown as "+852".
     */
    public void setAreaCode(String prefix) {
        if (getBinding() == null) return;
        this.areaCode = prefix;
        getBinding().label1.setText("+" + prefix);
    }

    public void setListener(RegistrationListener listener) {
        this.listener = listener;
    }

    /**
     * All three inputs start disabled through KeyboardUtils, and each is enabled again only when
     * tapped; the keyboard is then shown for the company field.
     */
    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        KeyboardUtils.disableEditText(getBinding().input1);
        KeyboardUtils.disableEditText(getBinding().input2);
        KeyboardUtils.disableEditText(getBinding().input3);
        KeyboardUtils.showKeyboard(getBinding().input1);
        // The three left labels get a shared minimum width, that of the widest one, so they line
        // up.
        adjustLabelWidths();
        getBinding().image.setOnClickListener(this::onCloseClick);
        getBinding().label3.setOnClickListener(this::onHeightButtonClick);
        getBinding().input1.setOnClickListener(this::hideKeyboardForCompany);
        getBinding().input2.setOnClickListener(this::hideKeyboardForPhone);
        getBinding().label1.setOnClickListener(this::onAreaCodeClick);
        getBinding().input3.setOnClickListener(this::clearVerifyCode);
        // The Done action pairs with onEditorAction, which disables the code field again; the
        // no-extract and no-fullscreen flags stop the keyboard from taking the whole screen in
        // landscape.
        getBinding().input3.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        getBinding().input3.setOnEditorActionListener(this::onEditorAction);
        getBinding().resendText.setOnClickListener(this::onSendCodeClick);
        getBinding().registerButton.setOnClickListener(this::onSubmitClick);
    }

    private void onCloseClick(View view) {
        if (getBinding() == null) return;
        // isFastDoubleClick on the tapped view drops a quick second tap; every click handler here
        // does the same.
        if (CommonUtil.isFastDoubleClick(getBinding().image)) return;
        dismissAllowingStateLoss();
    }

    private void onHeightButtonClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().label3)) return;
        if (listener != null) {
            // Passes the current pixel height of fifthLayout to the host.
            listener.onHeightChanged(getBinding().fifthLayout.getHeight());
        }
    }

    /**
     * Enables the company field again after bindDialog disabled it.
     */
    private void hideKeyboardForCompany(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().input1)) return;
        KeyboardUtils.enableEditText(getBinding().input1);
    }

    /**
     * Enables the phone field again after bindDialog disabled it.
     */
    private void hideKeyboardForPhone(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().input2)) return;
        KeyboardUtils.enableEditText(getBinding().input2);
    }

    private void onAreaCodeClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().label1)) return;
        if (listener != null) {
            listener.onAreaCodeRequested();
        }
    }

    /**
     * Each tap on the code field empties it before enabling it, so the user always types a fresh
     * code.
     */
    private void clearVerifyCode(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().input3)) return;
        getBinding().input3.getEditableText().clear();
        KeyboardUtils.enableEditText(getBinding().input3);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE; returning false lets the default Done handling run as
        // well.
        if (6 == actionId) {
            KeyboardUtils.disableEditText(getBinding().input3);
        }
        return false;
    }

    /**
     * Validates the phone, then starts the verification path chosen by verifyType; each path ends
     * in requestSubmit, which asks the server to send the SMS code.
     */
    private void onSendCodeClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().resendText)) return;

        String phone = getBinding().input2.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showCenterToast(context, phoneEmptyMessage);
            return;
        }
        // The mainland mobile pattern is checked only when the area code is "86"; any other area
        // code only has to be non-empty. Before loadAreaCodes answers, areaCode is null and no
        // code is requested.
        if (TextUtils.isEmpty(areaCode)) return;
        // Example: "13812345678" matches (prefix 13, then eight digits), while "12012345678"
        // matches no prefix and shows phoneInvalidMessage.
        if (!TextUtils.isEmpty(areaCode) && "86".equals(areaCode)) {
            String regex = "(13[0-9]|14[0|5|6|7|9]|15[0|1|2|3|5|6|7|8|9]|16[2|5|6|7]|17[0|1|2|3|5|6|7|8]|18[0-9]|19[1|3|5|6|7|8|9])\\d{8}";
            if (!Pattern.matches(regex, phone)) {
                CommonUtil.showCenterToast(context, phoneInvalidMessage);
                return;
            }
        }
        // Checked after validation, so input errors still show during a countdown, but no second
        // code is requested until the countdown ends.
        if (counting) return;

        switch (verifyType) {
            case 1:
                if (geetestUtils != null) {
                    // Geetest then calls onButtonClick in the listener built by initGeetest.
                    geetestUtils.startCustomFlow();
                }
                break;

            case 2:
                // A new Ali dialog is built on each tap; its listener either reports a cancel to
                // the dialog or passes the verify info on to requestSubmit.
                verifyCodeDialog = AliVerifyCodeDialogFragment.newInstance();
                verifyCodeDialog.setVerifyListener(new AliVerifyCodeDialogFragment.VerifyListener() {
                    @Override
                    public void onCancelled() {
                        if (verifyCodeDialog != null) {
                            if (verifyCodeDialog.getCallBackFunction() != null) {
                                // The dialog's callback function is told "cancel" before the
                                // dialog is dismissed and dropped.
                                verifyCodeDialog.getCallBackFunction().onResponse("cancel");
                            }
                            verifyCodeDialog.dismissAllowingStateLoss();
                            verifyCodeDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(AliVerifyInfoModel aliVerifyInfoModel) {
                        if (aliVerifyInfoModel == null) return;
                        // Only the verify info is sent; the second and third verify values stay
                        // empty on this path.
                        requestSubmit(areaCode, getBinding().input2.getText().toString(), aliVerifyInfoModel.getVerifyInfo(), "", "");
                    }
                });
                if (getActivity() != null) {
                    // The dialog is added to the activity's fragment manager with an empty tag;
                    // commitAllowingStateLoss lets the add go through even after state is saved.
                    getActivity().getSupportFragmentManager().beginTransaction().add(verifyCodeDialog, "").commitAllowingStateLoss();
                }
                break;

            default:
                // With no captcha configured, the code is requested straight away with empty
                // verify values.
                requestSubmit(areaCode, getBinding().input2.getText().toString(), "", "", "");
                break;
        }
    }

    private void onSubmitClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().registerButton)) return;
        submit();
    }

    /**
     * Checks company name, phone and code in that order and stops at the first empty one. The area
     * code sent is label1's text, so it keeps the plus sign, as in "+86", unlike the bare areaCode
     * used for the SMS request. Success only notifies the listener and does not close the dialog.
     */
    private void submit() {
        if (getBinding() == null) return;
        String companyName = getBinding().input1.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            CommonUtil.showCenterToast(context, "请填写公司名");
            return;
        }
        String phone = getBinding().input2.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showCenterToast(context, "请填写手机号");
            return;
        }
        String verifyCode = getBinding().input3.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            CommonUtil.showCenterToast(context, "请填写手机验证码");
            return;
        }
        registrationApi.submitApplication(jobFairId, companyName, getBinding().label1.getText().toString(), phone, verifyCode, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onRegisterSuccess();
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A toast appears only when the server returned a message.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showCenterToast(context, error.getMessage());
                }
            }
        });
    }

    /**
     * Measures the three label texts at a text size of 14 converted by DensityUtil and gives each
     * label the largest width as its minimum. Example: widths 42.7, 56.2 and 49.0 make each label
     * at least 56 pixels, because the cast drops the fraction.
     */
    private void adjustLabelWidths() {
        if (getBinding() == null) return;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.toPixels(context, 14f));

        float w1 = paint.measureText(getBinding().label4.getText().toString());
        float w2 = paint.measureText(getBinding().label2.getText().toString());
        float w3 = paint.measureText(getBinding().label8.getText().toString());
        float maxW = Math.max(Math.max(w1, w2), w3);

        getBinding().label4.setMinWidth((int) maxW);
        getBinding().label2.setMinWidth((int) maxW);
        getBinding().label8.setMinWidth((int) maxW);
    }

    /**
     * Asks the server to send the SMS code with up to three verify values: Geetest passes
     * challenge, validate and seccode in that order, Ali passes one value and the direct path
     * none. The result is first reported to the active captcha, and then the countdown flag is
     * updated.
     */
    private void requestSubmit(@Nonnull String areaCode, @Nonnull String phone, String verify, String secondVerify, String thirdVerify) {
        registrationApi.requestPhoneVerifyCode(areaCode, phone, verify, secondVerify, thirdVerify, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                switch (verifyType) {
                    case 1:
                        if (geetestUtils != null) {
                            geetestUtils.showSuccessDialog();
                        }
                        break;
                    case 2:
                        CommonUtil.showCenterToast(context, context.getString(CommonStrings.verifyCodeSent));
                        if (verifyCodeDialog != null && verifyCodeDialog.getCallBackFunction() != null) {
                            // The Ali dialog's callback gets a JSON string with state "100" and
                            // the server data as info, then the dialog is dismissed.
                            JsonObject object = new JsonObject();
                            object.addProperty("state", "100");
                            object.addProperty("info", data);
                            verifyCodeDialog.getCallBackFunction().onResponse(object.toString());
                            verifyCodeDialog.dismissAllowingStateLoss();
                            verifyCodeDialog = null;
                        }
                        break;
                    default:
                        break;
                }
                // counting is set before the runnable starts, so a tap during its first tick is
                // already blocked.
                counting = true;
                // Zero delay runs the first tick at once; later ticks come from
                // handler.postDelayed inside the runnable.
                TaskExecutor.getInstance().schedule(countdownRunnable, 0, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onFail(ApiError error) {
                switch (verifyType) {
                    case 1:
                        if (geetestUtils != null) {
                            geetestUtils.showFailedDialog();
                        }
                        break;
                    case 2:
                        if (verifyCodeDialog != null && verifyCodeDialog.getCallBackFunction() != null) {
                            JsonObject object = new JsonObject();
                            // On failure the state is the ApiError code instead of "100", and info
                            // holds its message.
                            object.addProperty("state", error.getCode());
                            object.addProperty("info", error.getMessage());
                            verifyCodeDialog.getCallBackFunction().onResponse(object.toString());
                            verifyCodeDialog.dismissAllowingStateLoss();
                            verifyCodeDialog = null;
                        }
                        break;
                    default:
                        break;
                }
                // Clearing counting lets the user request a code again at once after a failure.
                counting = false;
                if (error!= null && !TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showCenterToast(context, error.getMessage());
                }
            }
        });
    }

    /**
     * The first code in the server list becomes the default; an empty list, a null list or a
     * failed request all fall back to "86". Both callbacks return when the binding is gone, and
     * areaCode then stays null.
     */
    private void loadAreaCodes() {
        captchaApi.getAreaCodes(new ResultCallback<List<LoginAreaCodeResp>, ApiError>() {

            @Override
            public void onSuccess(List<LoginAreaCodeResp> data) {
                if (getBinding()== null) return;
                if (data != null && !data.isEmpty()) {
                    areaCode = data.get(0).getCode();
                    getBinding().label1.setText("+" + areaCode);
                } else {
                    areaCode = "86";
                    getBinding().label1.setText("+" + areaCode);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) return;
                areaCode = "86";
                getBinding().label1.setText("+" + areaCode);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Geetest lays out its dialog again for the new configuration.
        if (geetestUtils != null) {
            geetestUtils.changeDialogLayout();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Prepares everything onCreateDialog and the callbacks need: the context, both APIs, a
        // main looper handler for countdown messages, the verify type and the strings used in
        // toasts and the resend label.
        super.onCreate(savedInstanceState);
        context = getContext();
        captchaApi = new UserLoginApi(context);
        registrationApi = new RecruitRepository(context);
        handler = new MessageHandler(Looper.getMainLooper(), this);

        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        verifyType = config == null ? 0 : config.getThumbVerifyType();

        countdownFormat = getString(StringResIds.sendCodeCountdown);
        resendText = getString(StringResIds.resendCode);
        phoneEmptyMessage = context.getString(StringResIds.phoneEmpty);
        phoneInvalidMessage = context.getString(StringResIds.phoneInvalid);
        jobFairId = getArguments() != null ? getArguments().getString(ARG_JOB_FAIR_ID, "") : "";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The bottom dialog style is used when an activity is attached; otherwise the default
        // dialog is built.
        Dialog dialog = getActivity() == null
                ? super.onCreateDialog(savedInstanceState)
                : new Dialog(getActivity(), StyleIds.bottomDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width,
            // fits its content height and sits at the bottom with half dimming behind it.
            params.width = -1;
            params.height = -2;
            params.windowAnimations = StyleIds.bottomDialogAnimation;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            WindowUtil.setStatusBarTransparent(window);
        }
        // The views are wired first, then area codes are loaded and Geetest is set up, and only
        // then does the binding root become the dialog content.
        bindDialog(dialog);
        initDefaults();
        init();
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        // Both the back key and a touch outside close the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns at once unless verifyType is 1. It builds the config and its listener, then passes
     * the config to GT3GeetestUtils.init, which must happen before onSendCodeClick calls
     * startCustomFlow.
     */
    public void initGeetest() {
        if (verifyType != 1) return;
        geetestUtils = new GT3GeetestUtils(context);
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                // Geetest asks for its first API data when the button is clicked. The server time
                // response is passed to it before getGeetest is called, and if the request fails
                // the failure is shown to the user.
                captchaApi.getServerTime(new ResultCallback<JSONObject, ApiError>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        geetestConfig.setApi1Json(data);
                        geetestUtils.getGeetest();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (geetestUtils != null) {
                            geetestUtils.showFailedDialog();
                        }
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            CommonUtil.showCenterToast(context, error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onDialogReady(String s) {
                // This and the remaining listener callbacks only write to the log under tag.
                Log.e(tag, "GT3BaseListener-->onDialogReady-->" + s);
            }

            @Override
            public void onDialogResult(String s) {
                if (getBinding() ==  null) return;
                Log.e(tag, "GT3BaseListener-->onDialogResult-->" + s);
                // The result must be a JSON object holding geetest_challenge, geetest_seccode and
                // geetest_validate; they go to requestSubmit in the order challenge, validate,
                // seccode.
                JsonObject object = JsonParser.parseString(s).getAsJsonObject();
                String geetestChallenge = object.get("geetest_challenge").getAsString();
                String geetestSecCode = object.get("geetest_seccode").getAsString();
                String geetestValidate = object.get("geetest_validate").getAsString();
                requestSubmit(areaCode, getBinding().input2.getText().toString(), geetestChallenge, geetestValidate, geetestSecCode);
            }

            @Override
            public void onStatistics(String s) {
                Log.e(tag, "GT3BaseListener-->onStatistics-->" + s);
            }

            @Override
            public void onClosed(int i) {
                Log.e(tag, "GT3BaseListener-->onClosed-->" + i);
            }

            @Override
            public void onSuccess(String s) {
                Log.e(tag, "GT3BaseListener-->onSuccess-->" + s);
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Log.e(tag, "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
            }

            @Override
            public void onReceiveCaptchaCode(int i) {
                Log.e(tag, "GT3BaseListener-->onReceiveCaptchaCode-->" + i);
            }
        });
        geetestUtils.init(geetestConfig);
    }

    private void initDefaults() {

    }

    @Override
    public void onDestroy() {
        // Releases the Geetest helper, which exists only when verifyType is 1.
        super.onDestroy();
        if (geetestUtils != null) {
            geetestUtils.destory();
        }
    }

    /**
     * onRegisterSuccess follows a successful submitApplication, onAreaCodeRequested follows a tap
     * on label1, and onHeightChanged follows a tap on label3 and carries fifthLayout's height.
     */
    public interface RegistrationListener {
        void onRegisterSuccess();
        void onAreaCodeRequested();
        void onHeightChanged(int height);
    }

    /**
     * Handles countdown messages on the main looper; WeakHandler passes handleMessage the attached
     * fragment, and the null check drops a message when there is none.
     */
    private static class MessageHandler extends WeakHandler<RecruitJobFairLiveRegistrationWithoutLoginDialogFragment> {

        MessageHandler(Looper looper, RecruitJobFairLiveRegistrationWithoutLoginDialogFragment o) {
            super(looper, o);
        }

        @Override
        protected void handleMessage(RecruitJobFairLiveRegistrationWithoutLoginDialogFragment attachedObject, Message msg) {
            if (attachedObject == null) return;
            switch (msg.what) {
                case 101:
                    // Both messages check the binding, so one arriving after the view is gone is
                    // dropped.
                    if (attachedObject.getBinding() == null) return;
                    // Example: with 42 seconds left the label shows String.format(countdownFormat,
                    // 42).
                    int remaining = (Integer) msg.obj;
                    attachedObject.getBinding().resendText.setText(String.format(attachedObject.countdownFormat, remaining));
                    break;
                case 102:
                    if (attachedObject.getBinding() == null) return;
                    // Message 102 puts the resend text back once the countdown is over.
                    attachedObject.getBinding().resendText.setText(attachedObject.resendText);
                    break;
                default:
                    break;
            }
        }
    }
}
