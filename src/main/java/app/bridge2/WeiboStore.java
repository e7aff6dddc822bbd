/*
 * Registers the page's weiboLogin handler when init gets the Weibo login request. Each page call
 * then opens the indicator and runs the Weibo authorization command with the current activity and
 * an AuthResponder, which closes the indicator and answers the page.
 */
package app.bridge2;

import app.bridge3.WeiboAuth;
import app.callback2.ResultCallback;
import app.request.WeiboRequest;

import bridge.BaseBridgeHandler;

import cn.calsaza.uiplatform.webview.ResponseCallback;

import command.UmAuthLogoutHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge handler for the web page's Weibo sign-in ("weiboLogin"), run through the Weibo
 * authorization command.
 */
public class WeiboStore extends BaseBridgeHandler<WeiboRequest> {

    private void registerWeiboLogin(ResultCallback<String> weiboLoginCallback) {
        webView.registerHandler("weiboLogin", (data, responseCallback) -> loginWithWeibo(weiboLoginCallback, responseCallback));
    }

    private void loginWithWeibo(ResultCallback<String> weiboLoginCallback, ResponseCallback responseCallback) {
        // The caller gets an empty string first, even when a null indicator then skips the
        // sign-in.
        if (weiboLoginCallback != null) weiboLoginCallback.onResult("");
        if (statusListener == null) return;
        statusListener.start();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("umAuthListener", new AuthResponder("weibo", statusListener, responseCallback));
        control.doCommand(new UmAuthLogoutHandler(new WeiboAuth()), params, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(WeiboRequest request) {
        super.init(request);
        Map<String, Object> params = request.getValue();
        // Any other name, or a null value map, leaves the handler unregistered.
        if ("type_weibo_login".equals(request.getName()) && params != null) {
            registerWeiboLogin((ResultCallback<String>) params.get("resultListener"));
        }
    }
}
