package app.callback;

/**
 * 数据回调
 */
public interface DataCallback<TData> {
    /**
     * 数据回调（带数据）
     */
    void onData(int id, int position, TData data);
}
