/*
 * Single-method listener that reports a boolean open-or-closed toggle state.
 */
package app.callback;

/**
 * 切换状态回调
 */
public interface ToggleCallback {
    void onToggle(boolean open);
}
