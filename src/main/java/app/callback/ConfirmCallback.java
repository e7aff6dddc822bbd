/*
 * Two-outcome listener: one no-argument method for confirm, one for cancel.
 */
package app.callback;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
