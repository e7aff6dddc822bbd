package cn.calsaza.uikit.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import api.ApiError;

import app.callback.ResultCallback;
import app.login.OneKeyLoginHelper;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;
import cn.calsaza.uikit.base.BaseActivity;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import config.AppConfig;

/**
 * One-key sign-in with the phone's own number: the verify SDK shows its auth page, laid out by
 * OneKeyLoginHelper, and hands a token that the server exchanges for the user. When the SDK cannot
 * vouch for the number, its message is shown and the password sign-in opens instead.
 */
public class OneKeyLoginActivity extends BaseActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMVerifyHelper verifyHelper;
    private OneKeyLoginHelper loginHelper;

    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, OneKeyLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifyHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String response) {
                UMTokenRet tokenRet = UMTokenRet.fromJson(response);
                // Other success codes only report the auth page's state; a token ends the flow.
                if (tokenRet != null && !TextUtils.isEmpty(tokenRet.getToken())) {
                    signInWithToken(tokenRet.getToken());
                }
            }

            @Override
            public void onTokenFailed(String response) {
                loginHelper.hideLoading();
                UMTokenRet tokenRet = UMTokenRet.fromJson(response);
                if (tokenRet != null) {
                    CommonUtil.showToast(OneKeyLoginActivity.this, tokenRet.getMsg());
                }
                quitLoginPage();
                SignInActivity.open(OneKeyLoginActivity.this);
            }
        });
        verifyHelper.setAuthSDKInfo(AppConfig.getInstance().getVerifySdkInfo());
        loginHelper = new OneKeyLoginHelper(this, verifyHelper);
        loginHelper.setHandler(handler);
        loginHelper.setupAuthPage();
        loginHelper.start();
        loginHelper.showLoading();
        verifyHelper.checkEnvAvailable(2);
    }

    /**
     * The server vouches the token and answers with the user, who is then signed in here.
     */
    private void signInWithToken(String token) {
        apiClient.getVerifyResult(token, Build.MODEL, CommonUtil.getDeviceId(getApplicationContext()),
                new ResultCallback<VerifyResultResp, ApiError>() {
                    @Override
                    public void onSuccess(VerifyResultResp result) {
                        loginHelper.hideLoading();
                        UserSessionManager.setVerifyResult(getApplicationContext(), result);
                        quitLoginPage();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        loginHelper.hideLoading();
                        loginHelper.showTip(error.getMessage());
                    }
                });
    }

    /**
     * Closes the SDK's auth page and this screen.
     */
    public void quitLoginPage() {
        loginHelper.quit();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (loginHelper != null) {
            loginHelper.releaseListeners();
        }
    }
}
