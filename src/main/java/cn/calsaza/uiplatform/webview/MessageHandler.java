package cn.calsaza.uiplatform.webview;

/**
 * Handles one named call from the web page; the callback sends the answer back to the page.
 */
public interface MessageHandler {
    void handle(String data, ResponseCallback callback);
}
