package app.event2;

/**
 * 操作监听接口
 * <p>
 * 提供进度变化、状态变化和关闭的回调。
 * </p>
 */
public interface ActionListener {
    /**
     * 进度变化回调
     * @param progress 变化值
     * @param fromUser 是否来自用户操作
     */
    void onProgressChanged(int progress, boolean fromUser);

    /**
     * 关闭回调
     */
    void onDismiss();

    /**
     * 状态变化回调
     * @param state 状态标识
     * @param value 额外状态值
     */
    void onStateChanged(boolean state, int value);
}
