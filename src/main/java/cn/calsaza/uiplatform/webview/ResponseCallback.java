/*
 * Callback through which a bridge handler returns its response string.
 */
package cn.calsaza.uiplatform.webview;

public interface ResponseCallback {
    void onResponse(String data);
}
