/*
 * Fallback bridge handler: ignores the incoming data and answers any non-null callback with a
 * fixed string.
 */
package cn.calsaza.uiplatform.webview;

public class DefaultMessageHandler implements MessageHandler {

    String handlerName = "DefaultHandler";

    @Override
    public void handle(String data, ResponseCallback callback) {
        if (callback != null) {
            callback.onResponse("DefaultHandler response data");
        }
    }
}
