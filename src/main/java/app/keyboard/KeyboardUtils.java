/*
 * Static helpers that show, hide or toggle the soft keyboard through the system
 * InputMethodManager, plus a pair that locks and unlocks an EditText. The hide helpers need a
 * window token, taken from the focused view of an Activity or Dialog or from a given view. Each
 * helper returns without action on null input or when the manager is unavailable. disableEditText
 * and enableEditText change focusability first, then call hideViewKeyboard or showKeyboard.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view there is no window token to hide from, so nothing happens.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideDialogKeyboard(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Same rule as for an Activity, but the manager comes from the dialog's context and the
        // token from the dialog's focused view.
        if (dialog.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideViewKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void toggleKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Shows the keyboard when it is hidden and hides it when it is shown, with flags 0 for
        // showing and HIDE_NOT_ALWAYS for hiding.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // showSoftInput generally takes effect only on a focused view. That is why
            // enableEditText requests focus before calling it.
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /*
    禁用EditText
     */
    public static void disableEditText(EditText editText) {
        if (editText != null) {
            // Focus is cleared and focusability turned off so touches cannot focus the field
            // again. The keyboard is then hidden using the field's own token.
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);

            hideViewKeyboard(editText);
        }
    }

    /*
    启用EditText
     */
    public static void enableEditText(EditText editText) {
        if (editText != null) {
            // Focusability must be restored before requestFocus, because requestFocus returns
            // false for a view that is not focusable.
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
            editText.findFocus();

            showKeyboard(editText);
        }
    }
}
