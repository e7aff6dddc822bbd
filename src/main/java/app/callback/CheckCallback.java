/*
 * Single-method listener that reports a checked or unchecked boolean state.
 */
package app.callback;

public interface CheckCallback {
    void onCheck(boolean checked);
}
