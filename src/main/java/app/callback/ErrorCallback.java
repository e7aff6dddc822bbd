/*
 * Listener that receives an integer error code together with a message.
 */
package app.callback;

/**
 * 错误提示
 */
public interface ErrorCallback {
    void onError(int errorCode, String errorMsg);
}
