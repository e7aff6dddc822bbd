/*
 * Stand-in for Umeng one-key sign-in (com.umeng.umverify), which no registry here serves; a
 * sign-in service is not rebuilt. Written from the app's calls: no carrier network can vouch
 * for the phone number here, so checking the environment answers onTokenFailed with a code and
 * a message; the auth page is never shown.
 */
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    /** The code answered when the environment cannot do one-key sign-in. */
    public static final String CODE_ENV_UNAVAILABLE = "600024";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;
    private String sdkInfo;
    private UMAuthRegisterXmlConfig xmlConfig;
    private UMAuthUIConfig uiConfig;
    private UMAuthUIControlClickListener clickListener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void checkEnvAvailable(int type) {
        UMTokenRet ret = new UMTokenRet();
        ret.setCode(CODE_ENV_UNAVAILABLE);
        ret.setMsg(sdkInfo == null || sdkInfo.isEmpty() ? "一键登录未配置" : "当前网络不支持一键登录，请开启移动数据");
        UMTokenResultListener target = listener;
        if (target != null) {
            handler.post(() -> target.onTokenFailed(ret.toJson()));
        }
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void quitLoginPage() {
    }
}
