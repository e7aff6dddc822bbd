/*
 * Listener for four page-load stages: start, success, failure and finish.
 */
package app.callback;

/**
 * 页面加载过程中的回调
 */
public interface PageCallbacks {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed();

    /*
    页面加载状态结束（不论成功还是失败）
     */
    void onLoadFinish();
}
