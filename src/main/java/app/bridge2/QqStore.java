/*
 * Registers the page's qqLogin handler when init receives the QQ login request. On each call it
 * starts the indicator and runs the QQ authorization command with the current activity and an
 * AuthResponder, which later closes the indicator and answers the page.
 */
package app.bridge2;

import app.bridge3.QqAuth;
import app.callback2.ResultCallback;
import app.request.QqRequest;

import bridge.BaseBridgeHandler;

import cn.calsaza.uiplatform.webview.ResponseCallback;

import command.UmAuthGetInfoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge handler for the web page's QQ sign-in ("qqLogin"), run through the QQ authorization
 * command.
 */
public class QqStore extends BaseBridgeHandler<QqRequest> {

    private void registerQqLogin(ResultCallback<String> qqLoginCallback) {
        webView.registerHandler("qqLogin", (data, responseCallback) -> loginWithQq(qqLoginCallback, responseCallback));
    }

    private void loginWithQq(ResultCallback<String> qqLoginCallback, ResponseCallback responseCallback) {
        // The caller is told with an empty string before anything else, even when no indicator is
        // set and the sign-in is then skipped.
        if (qqLoginCallback != null) qqLoginCallback.onResult("");
        if (statusListener == null) return;
        statusListener.start();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("umAuthListener", new AuthResponder("qq", statusListener, responseCallback));
        control.doCommand(new UmAuthGetInfoHandler(new QqAuth()), params, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(QqRequest request) {
        super.init(request);
        Map<String, Object> params = request.getValue();
        // Any other name, or a null value map, registers nothing.
        if ("type_qq_login".equals(request.getName()) && params != null) {
            registerQqLogin((ResultCallback<String>) params.get("resultListener"));
        }
    }
}
