/*
 * Receives the social SDK's sign-in result for one web page call and closes the indicator that the
 * store opened with statusListener.start(). On success the returned map is copied into a fastjson
 * object and sent to the page's callback as one JSON string. The platform name only labels the log
 * lines.
 */
package app.bridge2;

import app.callback2.LifecycleCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Answers a web page's third-party sign-in call: the authorization map goes back to the page as
 * one JSON string; an error or a cancel only closes the progress indicator.
 */
class AuthResponder implements UMAuthListener {

    private final String platform;
    private final LifecycleCallback statusListener;
    private final ResponseCallback responseCallback;

    AuthResponder(String platform, LifecycleCallback statusListener, ResponseCallback responseCallback) {
        this.platform = platform;
        this.statusListener = statusListener;
        this.responseCallback = responseCallback;
    }

    /**
     * Nothing is done here, because the store starts the indicator before it runs the command.
     */
    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> data) {
        statusListener.end();
        JSONObject json = new JSONObject();
        // A null map still answers the page, with the empty object {}.
        if (data != null) {
            json.putAll(data);
        }
        Logger.i(platform + " login response received");
        // The page is answered only when it passed a callback.
        if (responseCallback != null) {
            responseCallback.onResponse(json.toJSONString());
        }
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
        Logger.i(platform + " login error : " + (throwable == null ? "" : throwable.getMessage()));
        statusListener.end();
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia, int action) {
        statusListener.end();
    }
}
