/*
 * Sets up the share SDK and registers two share handlers on the web view, chosen by request name.
 * For "type_umeng_init", six app id and secret values are copied from the request map into a
 * command. Both share handlers parse the page JSON with Gson into a `ShareInfoModel` and give it
 * to the listener. "appShare" opens the progress indicator but does not close it or answer the
 * page itself. "appShareImage" answers "success" at once.
 */
package app.bridge2;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.request.ShareRequest;

import bridge.BaseBridgeHandler;

import command.ParamsMapHandler;

import app.bridge3.ShareSdkInitializer;
import app.callback2.ResultCallback;

public class SharePlugin extends BaseBridgeHandler<ShareRequest> {
    private final String tag = SharePlugin.class.getSimpleName();

    private void configureUmengInit(Map<String, Object> params) {
        Map<String, Object> commandParams = new HashMap<>();
        commandParams.put("activity", activity);
        // A null map turns every key into "", while a present map with a missing key puts null.
        commandParams.put("wxAppID", params == null ? "" : params.get("wxAppID"));
        commandParams.put("wxAppSecret", params == null ? "" : params.get("wxAppSecret"));
        commandParams.put("qqAppID", params == null ? "" : params.get("qqAppID"));
        commandParams.put("qqAppKey", params == null ? "" : params.get("qqAppKey"));
        commandParams.put("weiboAppId", params == null ? "" : params.get("weiboAppId"));
        commandParams.put("weiboAppSecret", params == null ? "" : params.get("weiboAppSecret"));

        // The command is run with no result callback, so the outcome of initialization is not
        // reported.
        control.doCommand(new ParamsMapHandler(new ShareSdkInitializer()), commandParams, null);
    }

    private void onAppShare(ResultCallback appShareCallback, String data, ResponseCallback responseCallback) {
        // A null `data` is dropped here, while the image handler still passes it on.
        if (statusListener == null || data == null) return;
        statusListener.start();
        final ShareInfoModel shareInfoModel = new Gson().fromJson(data, ShareInfoModel.class);
        // The `responseCallback` is not used, so the page gets no reply from this handler.
        if (appShareCallback != null) appShareCallback.onResult(shareInfoModel);
    }

    private void registerAppShare(ResultCallback<ShareInfoModel> paramCallback) {
        webView.registerHandler("appShare", (data, responseCallback) -> onAppShare(paramCallback, data, responseCallback));
    }

    /**
     * The method reads no instance state, so it can be static.
     */
    private static void onAppShareImage(ResultCallback appShareCallback, String data, ResponseCallback responseCallback) {
        // The page is answered before parsing, so its reply does not depend on the data. Gson
        // returns null for null input, so the listener may receive null.
        if (responseCallback != null) responseCallback.onResponse("success");
        final ShareInfoModel shareInfoModel = new Gson().fromJson(data, ShareInfoModel.class);
        if (appShareCallback != null) appShareCallback.onResult(shareInfoModel);
    }

    private void registerAppShareImage(ResultCallback<ShareInfoModel> paramCallback) {
        webView.registerHandler("appShareImage", (data, responseCallback) -> onAppShareImage(paramCallback, data, responseCallback));
    }

    @Override
    public void init(ShareRequest request) {
        super.init(request);

        // Only a `HashMap` value passes this cast. Any other `Map` type throws
        // `ClassCastException`.
        HashMap<String, Object> params = (HashMap) request.getValue();
        switch (request.getName()) {
            case "type_umeng_init":
                // Runs even when `params` is null, falling back to empty strings.
                configureUmengInit(params);
                break;
            case "type_umeng_share":
                if (params != null) registerAppShare((ResultCallback<ShareInfoModel>) params.get("resultListener"));
                break;
            case "type_share_image":
                if (params != null) registerAppShareImage((ResultCallback<ShareInfoModel>) params.get("resultListener"));
                break;
        }
    }
}
