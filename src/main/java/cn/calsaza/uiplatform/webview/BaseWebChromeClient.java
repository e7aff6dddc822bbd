package cn.calsaza.uiplatform.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.calsaza.function.util.CommonUtil;

/**
 * Chrome client of the app's web pages: the page's alert() and confirm() show as the app's own
 * dialogs.
 */
public class BaseWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        CommonUtil.showAlertDialog(view.getContext(), 0, message, result);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        CommonUtil.showAlertDialog(view.getContext(), 1, message, result);
        return true;
    }
}
