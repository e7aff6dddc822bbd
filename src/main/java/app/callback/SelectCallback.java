/*
 * Single-method listener that receives one selected value as a string.
 */
package app.callback;

/**
 * 选择一个内容的回调
 */
public interface SelectCallback {
    void onSelect(String str);
}
