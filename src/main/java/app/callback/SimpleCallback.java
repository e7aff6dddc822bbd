package app.callback;

/**
 * 简单的，完成回调
 */
public interface SimpleCallback {
    /**
     * 回调完成
     */
    void onDone();
}
