/*
 * Registers a "facebookLogin" web view handler when the request name is "type_facebook_login" and
 * the value map is present. Each page call tells the listener with an empty string, opens the
 * progress indicator and runs an authorize command. The command carries the activity and an auth
 * listener built for that call. The auth listener closes the indicator on every outcome. It
 * answers the page only on completion, with the returned auth map as JSON.
 */
package app.bridge2;

import cn.calsaza.function.util.Logger;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import app.request.FacebookLoginRequest;

import bridge.BaseBridgeHandler;

import app.bridge3.FacebookAuth;
import command.UmAuthorizeHandler;
import app.callback2.ResultCallback;

public class FacebookLoginPlugin extends BaseBridgeHandler<FacebookLoginRequest> {

    private void registerFacebookLogin(ResultCallback<String> facebookCallback) {
        webView.registerHandler("facebookLogin", (data, responseCallback) -> loginWithFacebook(facebookCallback, data, responseCallback));
    }

    private void loginWithFacebook(ResultCallback facebookLoginCallback, String data, ResponseCallback responseCallback) {
        // The page's `data` is ignored. The listener only learns that a login began, and does so
        // even when the status listener is missing.
        if (facebookLoginCallback != null) facebookLoginCallback.onResult("");

        if (statusListener == null) return;
        Logger.i("FacebookStore is login");
        statusListener.start();
        final UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The indicator is closed as soon as authorization starts. The later `end` calls
                // in the other callbacks repeat it.
                statusListener.end();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                JSONObject jsonObject = new JSONObject();
                // Each string entry is copied into the JSON object, so a map {a=1} becomes
                // {"a":"1"}.
                jsonObject.putAll(data);
                // the response holds access tokens, so only its arrival is logged
                Logger.i("facebook login response received");
                //成功后执行回调
                statusListener.end();
                // `responseCallback` is used without a null check here, unlike in the other
                // plugins.
                responseCallback.onResponse(jsonObject.toJSONString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Error and cancel close the indicator but send the page nothing.
                Logger.i("facebook login error : " + throwable.getMessage());
                statusListener.end();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                statusListener.end();
            }
        };
        Map<String, Object> commandParams = new HashMap<>();
        commandParams.put("activity", activity);
        commandParams.put("umAuthListener", umAuthListener);
        // The outcome arrives through the auth listener in the params, so no result callback is
        // passed.
        control.doCommand(new UmAuthorizeHandler(new FacebookAuth()), commandParams, null);
    }

    @Override
    public void init(FacebookLoginRequest request) {
        super.init(request);

        Map<String, Object> params = (Map) request.getValue();
        // The constant comes first, so a null name gives false instead of throwing.
        if ("type_facebook_login".equals(request.getName()) && params != null) {
            registerFacebookLogin((ResultCallback<String>) params.get("resultListener"));
        }
    }
}
