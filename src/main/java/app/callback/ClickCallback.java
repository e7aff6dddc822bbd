/*
 * Single-method listener called with no arguments when a click happens.
 */
package app.callback;

/**
 * 点击了的回调
 */
public interface ClickCallback {
    void onClick();
}
