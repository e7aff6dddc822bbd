/*
 * Registers one of three page handlers, chosen by the request name in init, and turns each page
 * call into a command run with the current activity. Sign-in opens the indicator and passes an
 * AuthResponder. Pay parses the page data as PayInfoModel and passes the page's callback along.
 * The mini program call combines the ids given at init with the path the page sends.
 */
package app.bridge2;

import app.bridge3.WeixinAuth;
import app.bridge3.WeixinMiniProgramLauncher;
import app.bridge3.WeixinPayHelper;
import app.callback2.ResultCallback;
import app.request.WechatRequest;

import bridge.BaseBridgeHandler;

import cn.calsaza.business.model.PayInfoModel;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSON;

import command.UmAuthCancelHandler;
import command.WxMiniProgramHandler;
import command.WxPayHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge handler for the web page's Weixin calls: sign-in ("wechatLogin"), pay ("wechatPay") and
 * opening a mini program ("redirectWxMiniProgram"), each run through its command.
 */
public class WechatStore extends BaseBridgeHandler<WechatRequest> {

    private void registerWechatLogin(ResultCallback<String> wechatLoginCallback) {
        webView.registerHandler("wechatLogin", (data, responseCallback) -> loginWithWechat(wechatLoginCallback, responseCallback));
    }

    private void loginWithWechat(ResultCallback<String> wechatLoginCallback, ResponseCallback responseCallback) {
        // The caller hears an empty string first, even when a missing indicator then stops the
        // sign-in.
        if (wechatLoginCallback != null) wechatLoginCallback.onResult("");
        if (statusListener == null) return;
        statusListener.start();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("umAuthListener", new AuthResponder("wechat", statusListener, responseCallback));
        control.doCommand(new UmAuthCancelHandler(new WeixinAuth()), params, null);
    }

    private void registerWechatPay(ResultCallback<ResponseCallback> wechatPayCallback) {
        webView.registerHandler("wechatPay", (data, responseCallback) -> payWithWechat(wechatPayCallback, data, responseCallback));
    }

    /**
     * The page's response callback goes to the caller first; the pay result reaches the page
     * through it.
     */
    private void payWithWechat(ResultCallback<ResponseCallback> wechatPayCallback, String data, ResponseCallback responseCallback) {
        // The callback is handed over before the data check, so the caller gets it even for a call
        // with no data.
        if (wechatPayCallback != null) wechatPayCallback.onResult(responseCallback);
        if (data == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("CallbackFunction", responseCallback);
        // The page data must be JSON in PayInfoModel's shape; fastjson maps its fields by name.
        params.put("wxPayInfo", JSON.parseObject(data, PayInfoModel.class));
        control.doCommand(new WxPayHandler(new WeixinPayHelper()), params, null);
    }

    /**
     * The app id and the mini program id come from the init value map held by the lambda; only the
     * path comes from the page, as its raw data string.
     */
    private void registerMiniProgram(Map<String, Object> requestParams) {
        webView.registerHandler("redirectWxMiniProgram", (data, responseCallback) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("activity", activity);
            params.put("wxAppID", requestParams.get("wxAppID"));
            params.put("wxMiniProgramID", requestParams.get("wxMiniProgramID"));
            params.put("wxMiniProgramPath", data);
            control.doCommand(new WxMiniProgramHandler(new WeixinMiniProgramLauncher()), params, null);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(WechatRequest request) {
        super.init(request);
        Map<String, Object> params = request.getValue();
        // A null value map registers no handler for any name, and a name not listed below
        // registers none either.
        if (params == null) return;
        switch (request.getName()) {
            case "type_wechat_login":
                registerWechatLogin((ResultCallback<String>) params.get("resultListener"));
                break;
            case "type_wechat_pay":
                registerWechatPay((ResultCallback<ResponseCallback>) params.get("resultListener"));
                break;
            case "type_redirect_wx_mini_program":
                registerMiniProgram(params);
                break;
        }
    }
}
