/*
 * Runs the sign-in screen: a password view and an SMS view that take turns on screen, a horizontal
 * row of third-party login entries, and an agreement checkbox whose text carries two tappable
 * links. onCreate binds the views, applies the localized text config and then calls onPrepare,
 * which fetches app config and the platform list and shows password login first; app config is
 * fetched again on every resume. A platform tap is gated by the checkbox, or by a consent dialog
 * when it is unchecked, then runs a per-code auth command whose tokens are posted to the server. A
 * successful login response goes through onLoginSuccess, which stores the session, broadcasts the
 * login and finishes the screen. The static openCount, raised by open and startFromFragment and
 * lowered in onDestroy, keeps a second launch from stacking another copy of this screen.
 */
package cn.calsaza.uikit.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AliLoginInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.command.base.Control;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.LoginThirdPlatformResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.splash.ClickUrlSpan;
import cn.calsaza.uikit.ui.login.adapter.ThirdPlatformAdapter;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;
import cn.calsaza.uikit.ui.widget.PasswordLoginView;
import cn.calsaza.uikit.ui.widget.SmsLoginView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import app.data.remote.AppDataRepository;
import app.data.remote.UserLoginApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;

import app.common.SessionNotifier;

import app.bridge3.AlipayAuthHelper;
import app.bridge3.FacebookAuth;
import app.bridge3.PushBindHelper;
import app.bridge3.QqAuth;
import app.bridge3.WeiboAuth;
import app.bridge3.WeixinAuth;

import command.AliPayHandler;
import command.UmAuthCancelHandler;
import command.UmAuthGetInfoHandler;
import command.UmAuthLogoutHandler;
import command.UmAuthorizeHandler;

import app.util.AppInfoUtils;
import app.util.CookieRealmHelper;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.UserSessionManager;
import app.util.WebCookieManager;

import api.ApiError;
import handler.WeakHandler;
import config.AppConfig;
import app.callback.ResultCallback;
import app.keyboard.KeyboardUtils;

/**
 * Flags read from app config (turnOnSmsLogin, turnOnRegister, turnOnAppReview) stay false until a
 * config fetch succeeds, and keep their last values when a later fetch fails.
 */
public class SignInActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; the async callbacks below use it for toasts, storage and
     * device values.
     */
    private Context context;

    /**
     * 打开登录界面的数量, 多处地方可能打开登录界面
     */
    public static int openCount = 0;
    /**
     * Built in onCreate before the layout is inflated, so every load and login call made from
     * onPrepare onward finds it set.
     */
    private UserLoginApi loginRepository;
    /**
     * Bound to the main looper and used only for delayed runnables, the error auto-hide in
     * practice; onDestroy sets it to null, which makes showErrorText a no-op from then on.
     */
    private ActivityHandler handler;

    /**
     * 隐私政策和用户协议内容
     */
    private String agreementRawText;

    /**
     * 是否开启短信登录
     */
    private boolean turnOnSmsLogin;
    /**
     * 短信登录视图
     */
    private SmsLoginView smsLoginView;

    /**
     * 密码登录视图
     */
    private PasswordLoginView passwordLoginView;
    /**
     * 勾选框, 是否同意隐私政策
     */
    private CheckBox agreeCheckBox;
    /**
     * 隐私政策文字
     */
    private TextView privacyText;

    /**
     * 错误提示文字
     */
    private TextView errorText;
    /**
     * True from showErrorText until hideErrorText runs; it tells showErrorText that a hide is
     * still pending and must be cancelled first.
     */
    private boolean errorShowing = false;

    /**
     * Its text comes only from the site text config; loadTextSiteConfig leaves it alone when no
     * config is stored.
     */
    private TextView quickLoginText;
    private RecyclerView thirdPlatformList;
    /**
     * Fed by loadThirdPlatformsMayHoneyPot and reports clicks back to onThirdPlatformClick.
     */
    private ThirdPlatformAdapter thirdPlatformAdapter;

    /**
     * 是否开启审核模式(不显示第三方登录信息)
     */
    private boolean turnOnAppReview;
    /**
     * Exposed through isRegisterEnabled; false until the first successful config fetch.
     */
    private boolean turnOnRegister;

    /**
     * Does nothing for a null fragment or a detached one. While openCount is 1 or more the request
     * is dropped, so only one sign-in screen is started; the result returns to the fragment under
     * request code 90.
     */
    public static void startFromFragment(Fragment fragment){
        if(fragment == null || fragment.getActivity() == null){
            return;
        }
        if(openCount < 1){
            openCount++;
            Intent intent = new Intent(fragment.getActivity(), SignInActivity.class);
            fragment.startActivityForResult(intent, 90);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Created before any view exists, because showErrorText posts to it and returns early
        // while it is null.
        this.handler = new ActivityHandler(Looper.getMainLooper(), this);
        // Fallback agreement text from resources; loadTextSiteConfig replaces it when a site text
        // config is stored.
        agreementRawText = context.getString(StringRes2.agree_priv_agree);
        loginRepository = new UserLoginApi(context);
        // Order matters: the layout must be set before onPrepareLayout looks up views, and
        // loadTextSiteConfig and onPrepare both use those views.
        setContentView(LayoutIds.sign_in_page_layout);
        onPrepareLayout();
        loadTextSiteConfig();
        onPrepare();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the increment made by open or startFromFragment; the else branch keeps the
        // counter from going below zero.
        if (openCount >= 1) {
            openCount--;
        } else {
            openCount = 0;
        }

        if(smsLoginView != null) {
            smsLoginView.release();
        }
        // Removing pending callbacks drops a scheduled error hide, so it cannot touch views after
        // destruction.
        if(handler != null ){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Turns off the base class's swipe-back gesture on this screen; the back button is the
        // only way out besides system back.
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so config changes made elsewhere reach the flags. On
        // first launch it follows the fetch in onPrepare, so the config is requested twice.
        loadAppConfig();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadAppConfig();
        // The one-key entry and review mode here depend on config state, so this reads the stored
        // config and whichever flags a completed fetch has set.
        loadThirdPlatformsMayHoneyPot();
        // Password login is the default mode; showSmsLogin switches to SMS.
        showPasswordLogin();
    }

    @Override
    protected void onPrepareLayout() {
        // 标题栏距离状态栏高度关系
        View titleBar = findViewTyped(ViewIds.sign_in_titlebar_ll);
        // The cast needs the title bar's parent to supply margin layout params; the top margin is
        // then set from the status bar height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        titleBar.setLayoutParams(params);

        errorText = findViewTyped(ViewIds.sign_in_error_text);

        ImageView backText = findViewTyped(ViewIds.sign_in_back_btn);
        backText.setOnClickListener(view -> onBackClick(view));

        agreeCheckBox = findViewTyped(ViewIds.sign_in_check_agreement);
        privacyText = findViewTyped(ViewIds.sign_in_agreement);

        passwordLoginView = findViewTyped(ViewIds.sign_in_password_login_view);
        // Both login views get a reference to this activity, which makes its public helpers
        // (keyboard, agreement, error text, mode switch) reachable from them.
        passwordLoginView.setPossessActivity(this);

        smsLoginView = findViewTyped(ViewIds.sign_in_sms_login_view);
        smsLoginView.setPossessActivity(this);
        smsLoginView.initGeetest();

        quickLoginText = findViewTyped(ViewIds.sign_in_text_quick_login);

        thirdPlatformList = findViewTyped(ViewIds.sign_in_third_platform_list);
        // Horizontal, not reversed; the start margin set in loadThirdPlatformsMayHoneyPot centres
        // this row.
        thirdPlatformList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The 14.5 passed here matches the 14.5 dp gap per divider used when the list width is
        // computed for centring.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.gray, 14.5f))
                .build();
        thirdPlatformList.addItemDecoration(dividerItemDecoration);
        thirdPlatformAdapter = new ThirdPlatformAdapter(context);
        thirdPlatformList.setAdapter(thirdPlatformAdapter);
        // Every item click goes through onThirdPlatformClick, which applies the agreement gate.
        thirdPlatformAdapter.setOnItemClickListener((viewId, position, item) -> {
            onThirdPlatformClick(viewId, position, item);
        });
    }

    /**
     * 在屏幕配置发生改变时，即从横(竖)屏切换到竖(横)屏时回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the new configuration on to the SMS view so it can adjust itself to the rotation.
        super.onConfigurationChanged(newConfig);
        if (smsLoginView != null) {
            smsLoginView.onConfigurationChanged(newConfig);
        }
    }

    public void showFocusKeyboard(View inputView) {
        // A view must be focusable before requestFocus can succeed, so both focusable flags are
        // set first, then focus is taken and the keyboard shown.
        inputView.setFocusableInTouchMode(true);
        inputView.setFocusable(true);
        inputView.requestFocus();
        inputView.findFocus();
        KeyboardUtils.showKeyboard(inputView);
    }

    public void hideFocusKeyboard(View inputView) {
        // Makes the view non-focusable after clearing focus; it cannot take focus again until
        // showFocusKeyboard restores the flags.
        inputView.clearFocus();
        inputView.setFocusable(false);
        inputView.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(inputView);
    }

    /**
     * Ticks the box in code; onThirdPlatformClick calls it after the user agrees in the consent
     * dialog.
     */
    public void checkAgreement() {
        if (agreeCheckBox != null) {
            agreeCheckBox.setChecked(true);
        }
    }

    /**
     * Returns false while the checkbox has not been bound yet.
     */
    public boolean isAgreementChecked() {
        return agreeCheckBox != null && agreeCheckBox.isChecked();
    }

    public boolean isRegisterEnabled() {
        return turnOnRegister;
    }

    /**
     * Each call shows the message for a full two seconds. If a message is already up, every
     * pending callback is removed first: a message at 0 s and another at 1.5 s gives one hide at
     * 3.5 s, not at 2 s.
     */
    public void showErrorText(String errorMessage) {
        if (handler == null) {
            return;
        }
        if (errorShowing) {
            handler.removeCallbacksAndMessages(null);
        }
        errorShowing = true;

        errorText.setText(errorMessage);
        errorText.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> hideErrorText(), 2000);
    }

    /**
     * Clears errorShowing even if the view is missing, so the next showErrorText does not cancel a
     * hide that no longer exists.
     */
    private void hideErrorText() {
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
        errorShowing = false;
    }

    /**
     * Runs in onCreate after the views are bound. With no stored config it returns early, so
     * setupAgreementText never runs and the agreement view keeps its layout text without links.
     */
    public void loadTextSiteConfig(){
        // 从界面的语言配置中加载提示文字
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if(textSiteConfig == null){
            return;
        }
        // 密码登录配置
        passwordLoginView.bindConfig(textSiteConfig);
        // 短信登录配置
        smsLoginView.applyTextConfig(textSiteConfig);
        // 快捷登录配置
        quickLoginText.setText(textSiteConfig.getTextQuickLogin());
        // 第三方平台配置
        thirdPlatformAdapter.setTextConfig(textSiteConfig);
        // 获取提示信息
        agreementRawText = textSiteConfig.getTextAgreePrivacyAndProtocol();
        // 设置协议和隐私政策
        setupAgreementText();
    }

    /**
     * The SMS view and the password view are never visible at the same time; each switch hides the
     * other one.
     */
    public void showSmsLogin() {
        smsLoginView.setVisibility(View.VISIBLE);
        passwordLoginView.setVisibility(View.GONE);
    }

    public void showPasswordLogin() {
        passwordLoginView.setVisibility(View.VISIBLE);
        smsLoginView.setVisibility(View.GONE);
    }

    /**
     * Goes through the superclass back handling, so the back button acts like system back.
     */
    private void onBackClick(View view) {
        super.onBackPressed();
    }

    /**
     * The "oneKeyLogin" entry skips the agreement check; every other code needs the box ticked or
     * consent given in the dialog.
     */
    private void onThirdPlatformClick(int viewId, int position, LoginThirdPlatformResp item) {
        // 一键登录
        if ("oneKeyLogin".equals(item.getCode())) {
            startOneKeyLogin();
            return;
        }
        // 带协议勾选的登录
        if (isAgreementChecked()) {
            dispatchThirdPlatform(item);
            return;
        }
        // 未勾选, 弹出提示
        AgreePrivacyDialogFragment agreeDialog = AgreePrivacyDialogFragment.newInstance();
        agreeDialog.setListener(new AgreePrivacyDialogFragment.AgreePrivacyListener() {
            @Override
            public void onDisagree() {
                agreeDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onAgree() {
                agreeDialog.dismissAllowingStateLoss();
                checkAgreement();
                dispatchThirdPlatform(item);
            }
        });
        getSupportFragmentManager().beginTransaction().add(agreeDialog, "").commitNowAllowingStateLoss();
    }

    /**
     * 启动一键登录
     */
    private void startOneKeyLogin() {
        // The listener gets the outcome of checkEnvAvailable below: a failure shows the message
        // parsed from the response, a success opens OneKeyLoginActivity and closes this screen.
        UMVerifyHelper mAlicomAuthHelper = UMVerifyHelper.getInstance(context, new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String response) {
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(response);
                    // A response that cannot be parsed into a token result is dropped with no
                    // toast; parse exceptions are only printed.
                    if (tokenRet == null) {
                        return;
                    }
                    // 这里取错误消息
                    CommonUtil.showToast(context, tokenRet.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onTokenSuccess(String response) {
                // 显示页面
                OneKeyLoginActivity.open(SignInActivity.this);
                // Finishing here runs onDestroy, which lowers openCount for the next launch.
                SignInActivity.this.finish();
            }
        });
        // SDK info from AppConfig must be set on the helper before the environment check is
        // started.
        mAlicomAuthHelper.setAuthSDKInfo(AppConfig.getInstance().getVerifySdkInfo());
        mAlicomAuthHelper.checkEnvAvailable(2);
    }

    /**
     * Codes with no branch here, and a null item, are ignored. Each known code runs its own
     * command type with its own auth object.
     */
    private void dispatchThirdPlatform(LoginThirdPlatformResp item) {
        if (item == null) {
            return;
        }
        String code = item.getCode();
        if ("wechat".equals(code)) {
            loginWechat();
        } else if ("qq".equals(code)) {
            loginQq();
        } else if ("alipay".equals(code)) {
            loginAlipay();
        } else if ("sina".equals(code)) {
            loginWeibo();
        } else if ("facebook".equals(code)) {
            loginFacebook();
        }
    }

    /**
     * On completion, tokens are read from "accessToken", "openid" and "unionid"; a null map gives
     * empty strings, while a missing key gives null. Errors show the throwable's message as a
     * toast; cancel does nothing.
     */
    private void loginWechat() {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Logger.i("wechat login response : " + map);
                String accessToken = map == null ? "" : map.get("accessToken");
                String openId = map == null ? "" : map.get("openid");
                String unionId = map == null ? "" : map.get("unionid");
                loginThirdParty("wechat", accessToken, openId, unionId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Logger.i("wechat login onError : " + (throwable == null ? "" : throwable.getMessage()));

                String msg = throwable == null ? "" : throwable.getMessage();
                CommonUtil.showToast(context, msg);

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        };
        // The command gets its inputs through this map, the activity under "activity" and the
        // listener under "umAuthListener", and no result callback.
        Map<String, Object> map = new HashMap<>();
        map.put("activity", SignInActivity.this);
        map.put("umAuthListener", umAuthListener);
        Control.INSTANCE.doCommand(new UmAuthCancelHandler(new WeixinAuth()), map, null);
    }

    /**
     * Uses the same map keys and token keys as the "wechat" flow, but sends code "qq" and runs
     * UmAuthGetInfoHandler.
     */
    private void loginQq() {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Logger.i("qq login response : " + map);
                String accessToken = map == null ? "" : map.get("accessToken");
                String openId = map == null ? "" : map.get("openid");
                String unionId = map == null ? "" : map.get("unionid");
                loginThirdParty("qq", accessToken, openId, unionId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Logger.i("qq login onError");
                String msg = throwable == null ? "" : throwable.getMessage();
                CommonUtil.showToast(context, msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Logger.i("qq login onCancel");
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("activity", SignInActivity.this);
        map.put("umAuthListener", umAuthListener);
        Control.INSTANCE.doCommand(new UmAuthGetInfoHandler(new QqAuth()), map, null);
    }

    /**
     * Two steps: fetch auth info from the server, then hand it to AliPayHandler. A null result
     * passes an empty auth string. A "fail" response stops the flow; any other response is parsed
     * as JSON, and its "access_token" is sent with code "alipay" and empty openId and unionId.
     */
    private void loginAlipay() {
        loginRepository.getAliLoginInfo(new ResultCallback<AliLoginInfoModel, ApiError>() {
            @Override
            public void onSuccess(AliLoginInfoModel result) {
                Map<String, Object> map = new HashMap<>();
                map.put("activity", SignInActivity.this);
                map.put("aliAuthInfo", result == null ? "" : result.getAuthInfo());
                Control.INSTANCE.doCommand(new AliPayHandler(new AlipayAuthHelper()), map, (app.callback2.ResultCallback<String>) response -> {
                    if (!response.equals("fail")) {
                        JsonObject jsonObject = (JsonObject) JsonParser.parseString(response);
                        String accessToken = jsonObject == null ? "" : jsonObject.get("access_token").getAsString();
                        loginThirdParty("alipay", accessToken, "", "");
                    }
                });
            }

            @Override
            public void onFail(ApiError error) {
                // A failed auth-info request ends the flow with a toast of the error message.
                CommonUtil.showToast(context, error.getErrorMessage());

            }
        });
    }

    /**
     * Reads "uid", "iconurl" and "name" rather than tokens, and sends them through
     * loginFacebookUser instead of loginThirdParty.
     */
    private void loginFacebook() {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Logger.i("facebook login response : " + map);
                String id = map == null ? "" : map.get("uid");
                String iconUrl = map == null ? "" : map.get("iconurl");
                String name = map == null ? "" : map.get("name");

                loginFacebookUser(id, iconUrl, name);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Logger.i("facebook login onError");

                String msg = throwable == null ? "" : throwable.getMessage();
                CommonUtil.showToast(context, msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Logger.i("facebook login onCancel");
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("activity", SignInActivity.this);
        map.put("umAuthListener", umAuthListener);
        Control.INSTANCE.doCommand(new UmAuthorizeHandler(new FacebookAuth()), map, null);
    }

    /**
     * Reads "access_token" and "uid" and sends them under code "sina", the same code
     * dispatchThirdPlatform matched, with no union id.
     */
    private void loginWeibo() {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.i("weibo login start");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Logger.i("weibo login response : " + map);
                String accessToken = map == null ? "" : map.get("access_token");
                String openId = map == null ? "" : map.get("uid");
                loginThirdParty("sina", accessToken, openId, "");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Logger.i("weibo login onError");
                String msg = throwable == null ? "" : throwable.getMessage();
                CommonUtil.showToast(context, msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Logger.i("weibo login onCancel");
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("activity", SignInActivity.this);
        map.put("umAuthListener", umAuthListener);
        Control.INSTANCE.doCommand(new UmAuthLogoutHandler(new WeiboAuth()), map, null);
    }

    /**
     * @param code        第三方平台编码
     * @param accessToken 登录时返回的access_token
     * @param openId      登录时返回的用户唯一标识openid
     * @param unionId     登录时返回的unionid
     */
    private void loginThirdParty(String code, String accessToken, String openId, String unionId) {
        String version = Build.BRAND + " " + Build.PRODUCT;
        Context context = this.context;
        String uniqueValue = context == null ? "" : AppInfoUtils.getDeviceUniqueValue(context);
        loginRepository.loginThirdParty(code, version, "android", uniqueValue, accessToken, openId, unionId,
                new ResultCallback<LoginUserInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(LoginUserInfoResp result) {
                        onLoginSuccess(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                            showErrorText(error.getErrorMessage());
                        }

                    }
                }, url -> openLoadPage(url));

    }

    /**
     * A null response returns early, and the screen stays open. Otherwise tokens, the login user
     * and the web cookie are stored before the refresh service, push binding and login notice run,
     * then a reload event with false is posted and the screen finishes.
     */
    public void onLoginSuccess(LoginUserInfoResp loginUserInfoResp) {
        if (loginUserInfoResp == null) {
            return;
        }
        // 保存 access token 和 refresh token
        AppInfoUtils.saveAccessToken(context, loginUserInfoResp.getAccessToken());
        AppInfoUtils.saveRefreshToken(context, loginUserInfoResp.getRefreshToken());
        UserSessionManager.setLoginUser(context, loginUserInfoResp);
        // 把用户信息附加到webCookie
        CookieRealmHelper.saveLoginCookie(context, WebCookieManager.getWebCookie(), loginUserInfoResp);

        RefreshUserInfoService.start(context, new AppDataRepository(context));
        new PushBindHelper().bindAccount(loginUserInfoResp.getUserId());

        SessionNotifier.notifyLogin(context);

        EventBus.getDefault().post(new EventOnForcePageReload(false));
        finish();
    }

    /**
     * Same gate as startFromFragment: a null or destroyed activity is skipped, and nothing starts
     * while openCount is 1 or more; the result comes back under request code 90.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (openCount < 1) {
            openCount++;
            Intent intent = new Intent(activity, SignInActivity.class);
            activity.startActivityForResult(intent, 90);
        }
    }


    /**
     * Both link handlers open the tapped span's URL in LoadActivity.
     */
    private void onUserAgreementClick(String linkUrl) {
        LoadActivity.open(this, linkUrl);
    }

    private void onPrivacyClick(String linkUrl) {
        LoadActivity.open(this, linkUrl);
    }

    /**
     * Saves the result even when it is null; a null result turns all three flags off. When SMS
     * login is off, the password view is put into password mode, and a failed fetch changes
     * nothing.
     */
    private void loadAppConfig() {
        AppDataRepository dataRepository = new AppDataRepository(context);
        dataRepository.getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {

            @Override
            public void onSuccess(AppConfigModel result) {
                AppInfoUtils.saveAppConfig(context, result);
                turnOnSmsLogin = result != null && result.isTurnOnSmsLogin();
                turnOnRegister = result != null && result.isTurnOnRegister();
                turnOnAppReview = result != null && result.isTurnOnAppReview();
                // 关闭短信登录
                if(passwordLoginView != null && !turnOnSmsLogin){
                    passwordLoginView.showPasswordMode();
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Reads the stored config, not a fresh one; when called from onCreate it sees the config saved
     * before this screen's own fetch. The privacy field is parsed as a JSON object, and the values
     * under the registration agreement key and the privacy policy key become the link URLs; absent
     * keys leave an empty URL.
     */
    private void setupAgreementText() {
        // 获取网站配置
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // 注册协议
        String userRegisterPrivacy = "";
        // 隐私协议
        String privacy = "";
        if (appConfig != null) {
            JSONObject jsonObject = JSON.parseObject(appConfig.getPrivacy());
            if (jsonObject != null && !jsonObject.isEmpty()) {
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    String k = entry.getKey();
                    Object v = entry.getValue();
                    if (k.equals("用户注册协议")) {
                        userRegisterPrivacy = (String) v;
                    }
                    if (k.equals("隐私政策")) {
                        privacy = (String) v;
                    }
                }
            }
        }
        ClickUrlSpan firstUrlSpan = new ClickUrlSpan(userRegisterPrivacy);
        firstUrlSpan.setListener(url -> onUserAgreementClick(url));
        ClickUrlSpan secondUrlSpan = new ClickUrlSpan(privacy);
        secondUrlSpan.setListener(url -> onPrivacyClick(url));

        // With empty raw text nothing is set and the view keeps its previous content.
        if (TextUtils.isEmpty(agreementRawText)) {
            return;
        }

        // Book-title brackets are preferred; double quotes are used only when the text has no
        // opening bracket.
        String firstMark = "《";
        String lastMark = "》";
        boolean zhCN = agreementRawText.contains(firstMark);
        if (!zhCN && agreementRawText.contains("\"")) {
            firstMark = "\"";
            lastMark = "\"";
        }

        int firstStartIndex = agreementRawText.indexOf(firstMark);
        // Without an opening mark the text is shown plain, with no links.
        if (firstStartIndex < 0) {
            privacyText.setText(agreementRawText);
            return;
        }
        // First link runs from the first opening mark to just past the first closing mark, second
        // from the last opening mark to just past the last closing mark. In "Agree 《Terms》 and
        // 《Privacy》" this gives spans [6,13) and [18,27), marks included.
        int firstEndIndex = agreementRawText.indexOf(lastMark) + 1;
        int secondStartIndex = agreementRawText.lastIndexOf(firstMark);
        int secondEndIndex = agreementRawText.lastIndexOf(lastMark) + 1;

        SpannableString spannableString = new SpannableString(agreementRawText);
        spannableString.setSpan(firstUrlSpan, firstStartIndex, firstEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(secondUrlSpan, secondStartIndex, secondEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        privacyText.setText(spannableString);
        // The link movement method is what delivers taps on the spans to their listeners.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The result list is changed in place (cleared in review mode, one-key entry appended), so the
     * repository must return a mutable list.
     */
    private void loadThirdPlatformsMayHoneyPot() {
        loginRepository.getThirdPlatforms(new ResultCallback<List<LoginThirdPlatformResp>, ApiError>() {
            @Override
            public void onSuccess(List<LoginThirdPlatformResp> result) {
                // A null or empty response hides the row, and in that case the one-key entry is
                // not added either.
                if (result == null || result.isEmpty()) {
                    thirdPlatformList.setVisibility(View.GONE);
                    return;
                }
                // 是否开启审核模式
                if (turnOnAppReview) {
                    // In review mode every server entry is dropped; with one-key login also off,
                    // the adapter gets an empty list.
                    result.clear();
                }
                // 是否开启一键登录
                AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                if (appConfig != null && appConfig.isOpenOneKeyLogin()) {
                    // Built locally with a drawable icon and a null icon field;
                    // onThirdPlatformClick spots it by the "oneKeyLogin" code.
                    LoginThirdPlatformResp onKeyLoginResp = new LoginThirdPlatformResp();
                    onKeyLoginResp.setCode("oneKeyLogin");
                    onKeyLoginResp.setIconDrawableId(DrawableRes2.ic_one_key_login);
                    onKeyLoginResp.setIcon(null);
                    result.add(onKeyLoginResp);
                }

                thirdPlatformAdapter.replaceItems(result);
                thirdPlatformList.setVisibility(View.VISIBLE);

                // 有多少项第三方平台
                int count = result.size();
                // Items are 35 dp wide with 14.5 dp between them. With 3 items, if dpToPx gives 70
                // and 29, width is 210 + 58 = 268; on a 1080 px screen the start margin is (1080 -
                // 268) / 2 = 406.
                int width = DensityUtil.dpToPx(context, 35) * count + DensityUtil.dpToPx(context, 14.5f) * (count - 1);
                // 屏幕 - 左右
                int margin = (int) ((screenWidth - width) / 2.0F);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) thirdPlatformList.getLayoutParams();
                params.setMarginStart(margin);
                thirdPlatformList.setLayoutParams(params);
            }

            @Override
            public void onFail(ApiError error) {
                thirdPlatformList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the platform id, icon URL and nickname with the device brand string and device value.
     * Success and failure are handled as in loginThirdParty, but no URL callback is passed.
     */
    private void loginFacebookUser(String openid, String iconUrl, String nickName) {
        String deviceBrand = Build.BRAND + " " + Build.PRODUCT;
        Context context = this.context;
        String deviceToken = context == null ? "" : AppInfoUtils.getDeviceUniqueValue(context);
        loginRepository.loginByCode(deviceBrand, "android", deviceToken, openid, iconUrl, nickName, new ResultCallback<LoginUserInfoResp, ApiError>() {
            @Override
            public void onSuccess(LoginUserInfoResp result) {
                onLoginSuccess(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    showErrorText(error.getErrorMessage());
                }
            }
        });
    }

    /**
     * Handles no messages; it exists so showErrorText can post and cancel delayed runnables on the
     * main looper.
     */
    static class ActivityHandler extends WeakHandler<SignInActivity> {

        ActivityHandler(Looper looper, SignInActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(SignInActivity activity, Message msg) {
            // 仅用于延时任务, 不处理消息
        }
    }
}
