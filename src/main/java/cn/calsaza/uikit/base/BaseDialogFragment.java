/*
 * Dialog fragment base that hides the soft keyboard when the dialog's decor view is touched and
 * resizes an attached root view as the keyboard opens or closes. attachRootView stores the root,
 * its layout params and its tree observer, and builds a global-layout listener. onResume registers
 * that listener and onPause removes it, so attachRootView must run before the fragment first
 * resumes. On each layout pass checkKeyboard compares the visible window height with the root
 * height and updates keyboardHidden. setupTouchToHideKeyboard and setTouchOutsideListener set the
 * same decor-view touch listener, so whichever is called later wins.
 */
package cn.calsaza.uikit.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import cn.calsaza.uikit.ui.login.SignInActivity;
import app.keyboard.KeyboardUtils;

public class BaseDialogFragment extends DialogFragment {

    public interface TouchOutsideListener {
        void onTouchOutside();
    }

    private View rootView;
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private ViewGroup.LayoutParams layoutParams;
    private Rect visibleRect = new Rect();
    private int lastVisibleHeight;
    public boolean keyboardHidden = true;

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean hidden);
    }

    private KeyboardListener keyboardListener;

    /**
     * 控制键盘工具
     * @param dialog 当前的dialog
     * @param et 要控制的输入框
     */
    public void setupTouchToHideKeyboard(final Dialog dialog, final View et) {
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        // The handler returns false, so the decor view's normal touch handling still runs after
        // the keyboard is hidden.
        decorView.setOnTouchListener((v, event) -> onDecorTouch(dialog, et, v, event));

    }

    private void onGlobalLayout(View root) {
        checkKeyboard(root);
    }

    protected void attachRootView(View rootView) {
        this.rootView = rootView;
        // The root's own LayoutParams object is kept, so the height writes in checkKeyboard act on
        // the live view once requestLayout runs.
        this.layoutParams = rootView.getLayoutParams();
        this.viewTreeObserver = rootView.getViewTreeObserver();
        // The listener is stored so that onPause removes the same instance that onResume added.
        this.layoutListener = () -> onGlobalLayout(rootView);
    }

    private boolean onDecorTouch(Dialog dialog, View target, View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // On each ACTION_DOWN the window's soft input mode is forced to hidden. The keyboard is
        // then closed through the given target or, when there is none, from whichever view in the
        // dialog holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            if (target != null) {
                KeyboardUtils.hideViewKeyboard(target);
            } else {
                if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null)
                    imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the event unconsumed, so the touched views still receive it.
        return false;
    }

    public void setTouchOutsideListener(final Dialog dialog, TouchOutsideListener listener) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null) listener.onTouchOutside();
            }
            return false;
        });
    }

    private void checkKeyboard(View rootView) {

        // visibleRect will be populated with the area of the window that is still visible.
        rootView.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.bottom - visibleRect.top;
        int totalHeight = rootView.getHeight();

        // lastVisibleHeight starts at 0, so the first pass always runs this block. Later passes
        // run it only when the height changes, which stops the requestLayout below from triggering
        // endless re-checks.
        if (visibleHeight != lastVisibleHeight) {
            // 键盘隐藏或弹出

            int keyboardHeight = totalHeight - visibleHeight;
            // Example: a 2000-pixel root with a 1200-pixel visible frame gives a keyboard height
            // of 800. That is above 2000/4 = 500, so the keyboard counts as shown. A 1900-pixel
            // frame gives 100 and counts as hidden.
            if (keyboardHeight > totalHeight / 4) {
                // 键盘弹出
                layoutParams.height = totalHeight - keyboardHeight;
                keyboardHidden = false;
                if (keyboardListener != null) keyboardListener.onKeyboardVisibilityChanged(false);
            } else {
                // 键盘隐藏
                layoutParams.height = visibleHeight;
                keyboardHidden = true;
                if (keyboardListener != null) keyboardListener.onKeyboardVisibilityChanged(true);
            }

            // request layout again
            rootView.requestLayout();

            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 寻ID
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E findView(View view, int id) {
        // A null container fails here with its own message, and the result is cast unchecked to
        // whatever type the caller assigns.
        if (view == null) {
            throw new NullPointerException("view 不可为空");
        }
        return (E) view.findViewById(id);
    }

    public void navigateToSignIn() {
        SignInActivity.startFromFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An observer that is no longer alive cannot take listeners, so a fresh one is read from
        // rootView. rootView must already have been set by attachRootView.
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = rootView.getViewTreeObserver();
        }
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = rootView.getViewTreeObserver();
        }
        // The listener is added on each resume, and the removal in onPause keeps it from being
        // registered twice.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }
}
