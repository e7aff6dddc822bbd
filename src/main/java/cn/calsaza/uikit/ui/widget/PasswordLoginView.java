/*
 * Password sign-in form for a SignInActivity, which is set through setPossessActivity and receives
 * keyboard, navigation and result calls. Text watchers on both inputs resize the typed text and
 * enable the login button only when account and password are both non-empty. A login tap hides the
 * keyboards, then logs in at once if the activity reports the agreement checked, or shows an
 * agreement dialog whose agree button checks it and then logs in. doLogin calls UserLoginApi and
 * passes user info or an error text to the activity. bindConfig swaps labels and message strings
 * for server text, and the forget-password and sign-up links open pages under the environment base
 * URL.
 */
package cn.calsaza.uikit.ui.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;

import app.data.remote.UserLoginApi;

import javax.annotation.Nonnull;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.resource.StringRes2;

import config.AppEnvironment;

import app.callback.ResultCallback;

/**
 * 密码登录的方式
 */
public class PasswordLoginView extends FrameLayout {
    private Context context;
    private SignInActivity activity;

    /**
     * Read once in the constructor; the link pages are built by appending a path to it.
     */
    private String baseUrl; //当前环境的baseUrl

    private TextView titleText; // 密码登录的标题
    private EditText accountInput;  // 账号输入框
    private EditText passwordInput;     // 密码输入框
    private TextView forgetPasswordLink;    // 忘记密码的链接
    private TextView loginButton;   // 登录按钮
    private TextView signUpLink;    // 注册的链接
    private TextView smsLoginLink;  // 验证码登录的链接

    private View dividerView;   // 分割线的View
    private ViewGroup passwordLayout;   // 密码相关的布局

    /**
     * Loaded from string resources in the constructor and replaced by bindConfig when a config
     * arrives, so later messages use whichever value was set last.
     */
    private String usernameHint;   // 请输入用户名的提示
    private String loginErrorHint;  // 登录失败的提示
    private String signInText;  // 登录
    private String registerClosedHint;  // 注册关闭的提示

    private UserLoginApi loginPresenter;// 登录Api

    public PasswordLoginView(@NonNull Context context) {
        this(context, null);
    }

    public PasswordLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        baseUrl = AppEnvironment.getInstance().getBaseUrl();
        usernameHint = context.getString(StringRes2.please_input_username_hint);
        loginErrorHint = context.getString(StringRes2.login_error_hint);
        signInText = context.getString(StringRes2.sign_in);
        registerClosedHint = context.getString(StringRes2.register_off_hint);

        loginPresenter = new UserLoginApi(context);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        final View root = inflate(context, LayoutIds.layout_password_login, this);
        titleText = root.findViewById(ViewIds.tv_title);

        accountInput = root.findViewById(ViewIds.et_account);
        // Email variation lacks TYPE_CLASS_TEXT.
        accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        accountInput.setOnClickListener(v -> onAccountClick(v));
        // NEXT is handled by onAccountEditorAction to move to the password field; the no-extract
        // and no-fullscreen flags keep the keyboard from covering the form with a full-screen
        // editor.
        accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        accountInput.setOnEditorActionListener((v, actionId, event) ->
                onAccountEditorAction(v, actionId, event));
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Larger text once something is typed and back to 14sp when empty, where only the
                // hint shows.
                accountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        s.length() > 0 ? 18F : 14F);
                // Reads both fields rather than s, so the button state always reflects the pair.
                updateLoginButton(accountInput.getText().toString(),
                        passwordInput.getText().toString());
            }
        });

        passwordInput = root.findViewById(ViewIds.et_password);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Giving an input type the password variation can switch an EditText to a monospace face;
        // DEFAULT keeps the password in the same font as the account field.
        passwordInput.setTypeface(Typeface.DEFAULT);
        // Masks the characters; the visibility checkbox removes and restores this.
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        passwordInput.setOnClickListener(v -> onPasswordClick(v));
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        passwordInput.setOnEditorActionListener((v, actionId, event)
                -> onPasswordEditorAction(v, actionId, event));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        s.length() > 0 ? 17F : 14F);
                updateLoginButton(accountInput.getText().toString(),
                        passwordInput.getText().toString());
            }
        });

        // Not kept as a field; its checked state only drives onPasswordVisibilityChanged.
        CheckBox checkBox = root.findViewById(ViewIds.cb_show_password);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onPasswordVisibilityChanged(buttonView, isChecked));

        forgetPasswordLink = root.findViewById(ViewIds.tv_forget_password);
        forgetPasswordLink.setOnClickListener(v -> onForgetPasswordClick(v));

        loginButton = root.findViewById(ViewIds.tv_login);
        loginButton.setOnClickListener(v -> onLoginClick(v));

        signUpLink = root.findViewById(ViewIds.tv_sign_up);
        signUpLink.setOnClickListener(v -> onSignUpClick(v));

        smsLoginLink = root.findViewById(ViewIds.tv_sms_login);
        smsLoginLink.setOnClickListener((v) -> onSmsLoginClick(v));

        dividerView = root.findViewById(ViewIds.view_divider);

        passwordLayout = root.findViewById(ViewIds.layout_password);
    }

    /**
     * 只显示密码登录，隐藏验证码登录的入口
     */
    public void showPasswordMode() {
        passwordLayout.setVisibility(VISIBLE);
        dividerView.setVisibility(GONE);
        signUpLink.setVisibility(VISIBLE);
        smsLoginLink.setVisibility(GONE);

        // The sign-up link drops its START_OF rule and is centred in the parent; alignWithParent
        // makes a rule fall back to the parent if its anchor view is GONE.
        RelativeLayout.LayoutParams passwordParams =
                (RelativeLayout.LayoutParams) signUpLink.getLayoutParams();
        passwordParams.alignWithParent = true;
        passwordParams.removeRule(RelativeLayout.START_OF);
        passwordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        signUpLink.setLayoutParams(passwordParams);

        // The cast expects passwordLayout inside a RelativeLayout; clearing only the end margin
        // lets it reach the parent's end edge.
        ViewGroup.MarginLayoutParams passwordLayoutParams =
                (RelativeLayout.LayoutParams) passwordLayout.getLayoutParams();
        passwordLayoutParams.setMarginEnd(0);
        passwordLayout.setLayoutParams(passwordLayoutParams);
    }

    /**
     * 更新登录按钮的点击事件状态
     *
     * @param username 用户名
     * @param password 密码
     */
    private void updateLoginButton(String username, String password) {
        // Either field empty disables the button and dims it to 30% opacity.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            // Alpha serves as the stored state: at exactly 0.3 the button is already disabled, so
            // the calls are skipped; the exact float match holds because the same literal is
            // written and read back.
            if (loginButton.getAlpha() == 0.3F) {
                return;
            }
            loginButton.setEnabled(false);
            loginButton.setClickable(false);
            loginButton.setAlpha(0.3F);
        } else {
            loginButton.setEnabled(true);
            loginButton.setClickable(true);
            loginButton.setAlpha(1.0F);
        }
    }

    /**
     * 绑定配置信息
     *
     * @param resp 配置信息
     */
    public void bindConfig(TextSiteConfigResp resp) {
        if (resp == null) {
            return;
        }
        titleText.setText(resp.getTextPasswordLogin());
        accountInput.setHint(resp.getTextLoginUsernameHint());
        passwordInput.setHint(resp.getTextPleaseInputPassword());
        loginButton.setText(resp.getTextSignIn());
        // A full-width question mark is appended to the server text.
        forgetPasswordLink.setText(resp.getTextForgetPassword() + "？");
        signUpLink.setText(resp.getTextSignUp());
        smsLoginLink.setText(resp.getTextSmsLogin());

        // These fields feed later error messages, so a config bound before a failed login or a
        // closed registration gives the server's wording.
        loginErrorHint = resp.getTextLoginErrorHint();
        signInText = resp.getTextSignIn();
        usernameHint = resp.getTextPleaseInputUsernameHint();
        registerClosedHint = resp.getTextRegisterOffHint();
    }

    /**
     * 设置所属的Activity，用于回调
     *
     * @param activity SignInActivity
     */
    public void setPossessActivity(SignInActivity activity) {
        this.activity = activity;
        // Both keyboards are hidden as soon as an activity is set, so neither field starts with
        // the keyboard open.
        if (activity != null) {
            activity.hideFocusKeyboard(accountInput);
            activity.hideFocusKeyboard(passwordInput);
        }
    }

    /**
     * 点击到输入账号的输入框
     *
     * @param view 输入框View
     */
    private void onAccountClick(View view) {
        // A tap that CommonUtil.isFastDoubleClick flags is ignored; otherwise the activity is
        // asked to show the keyboard for the account field.
        if (CommonUtil.isFastDoubleClick(accountInput)) {
            return;
        }
        if (activity != null) {
            activity.showFocusKeyboard(accountInput);
        }
    }

    /**
     * 点击账号输入框键盘的下一步事件，切换至密码输入框的焦点
     *
     * @param v       输入框View
     * @param actionId 事件ID
     * @param event   事件
     */
    private boolean onAccountEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
        // Returning false lets the default editor action handling run as well.
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            if (activity != null) {
                activity.showFocusKeyboard(passwordInput);
            }
        }
        return false;
    }

    /**
     * 点击到密码的输入框，显示软键盘效果
     *
     * @param view 输入框View
     */
    private void onPasswordClick(View view) {
        if (CommonUtil.isFastDoubleClick(passwordInput)) {
            return;
        }
        if (activity != null) {
            activity.showFocusKeyboard(passwordInput);
        }
    }

    /**
     * 点击密码输入框的键盘下一步事件，隐藏键盘
     *
     * @param v       输入框TextView
     * @param actionId 事件ID
     * @param event   事件
     */
    private boolean onPasswordEditorAction(TextView v, int actionId,
                                           KeyEvent event) {
        // The password field also sends IME_ACTION_NEXT, but here it closes the keyboard instead
        // of moving on; false again keeps default handling.
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            if (activity != null) {
                activity.hideFocusKeyboard(passwordInput);
            }
        }
        return false;
    }

    /**
     * 设置密码是否可见
     *
     * @param buttonView 查看密码的CheckBox
     * @param isChecked  密码可见
     */
    private void onPasswordVisibilityChanged(CompoundButton buttonView,
                                             boolean isChecked) {
        // Both branches reset the typeface and move the caret to the end of the text; a null
        // transformation shows the password as plain text.
        if (isChecked) {// 显示密码
            passwordInput.setTypeface(Typeface.DEFAULT);
            passwordInput.setTransformationMethod(null);
            passwordInput.setSelection(passwordInput.getEditableText().length());
        } else {// 隐藏密码
            passwordInput.setTypeface(Typeface.DEFAULT);
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            passwordInput.setSelection(passwordInput.getEditableText().length());
        }
    }

    /**
     * 点击忘记密码的文字
     *
     * @param v 忘记密码的TextView
     */
    private void onForgetPasswordClick(View v) {
        if (CommonUtil.isFastDoubleClick(forgetPasswordLink)) {
            return;
        }
        if (activity != null) {
            // The page path is appended to the base URL read in the constructor.
            activity.openLoadPage(baseUrl + "/fpwd.html");
        }
    }

    /**
     * 点击登录按钮，未同意协议时先弹出协议对话框
     *
     * @param v 登录按钮的TextView
     */
    private void onLoginClick(View v) {
        // Keyboards are hidden before the double-tap check, so even an ignored tap closes them.
        if (activity != null) {
            activity.hideFocusKeyboard(accountInput);
            activity.hideFocusKeyboard(passwordInput);
        }
        if (CommonUtil.isFastDoubleClick(loginButton)) {
            return;
        }
        // With the agreement already checked the login goes straight through; otherwise the dialog
        // below decides.
        if (activity.isAgreementChecked()) {
            doLogin(accountInput.getText().toString(),
                    passwordInput.getText().toString());
            return;
        }
        // 用户未同意协议，弹出对话框
        final AgreePrivacyDialogFragment dialog =
                AgreePrivacyDialogFragment.newInstance();
        // Disagree only closes the dialog, so no login happens; agree marks the agreement in the
        // activity and logs in with the field values read at that moment.
        dialog.setListener(new AgreePrivacyDialogFragment.AgreePrivacyListener() {
            @Override
            public void onDisagree() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onAgree() {
                dialog.dismissAllowingStateLoss();
                if (activity != null) {
                    activity.checkAgreement();
                }
                // 登录
                doLogin(accountInput.getText().toString(),
                        passwordInput.getText().toString());
            }
        });
        if (activity != null) {
            // commitNowAllowingStateLoss adds the dialog at once and does not throw if the
            // activity state has already been saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(dialog, "")
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * 点击注册
     *
     * @param v 注册的TextView
     */
    private void onSignUpClick(View v) {
        if (CommonUtil.isFastDoubleClick(signUpLink)) {
            return;
        }
        if (activity != null) {
            // With registration closed the activity shows registerClosedHint, which bindConfig may
            // have replaced.
            if (activity.isRegisterEnabled()) {
                activity.openLoadPage(baseUrl + "/register.html");
            } else {
                activity.showErrorText(registerClosedHint);
            }
        }
    }

    /**
     * 点击验证码登录
     *
     * @param v 验证码登录的TextView
     */
    private void onSmsLoginClick(View v) {
        if (CommonUtil.isFastDoubleClick(smsLoginLink)) {
            return;
        }
        if (activity != null) {
            activity.showSmsLogin();
        }
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    private void doLogin(@Nonnull String username,
                         @Nonnull String password) {
        // The result arrives on the callback; success hands the user info to the activity.
        loginPresenter.loginByPassword(username, password,
                new ResultCallback<LoginUserInfoResp, ApiError>() {
            @Override
            public void onSuccess(LoginUserInfoResp userInfo) {
                // 登录成功回调
                if (activity != null) {
                    activity.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                // 错误码为201时显示服务端返回的提示
                if (apiError != null && apiError.getCode() == 201) {
                    if (activity != null) {
                        activity.showErrorText(apiError.getMsg());
                    }
                    return;
                }
                // 登录失败回调
                if (activity != null) {
                    activity.showErrorText(loginErrorHint);
                }
                // Clearing fires the password watcher, which disables the login button again until
                // a new password is typed.
                passwordInput.getEditableText().clear();
                if (activity != null) {
                    activity.showFocusKeyboard(passwordInput);
                }
            }
        });
    }
}
