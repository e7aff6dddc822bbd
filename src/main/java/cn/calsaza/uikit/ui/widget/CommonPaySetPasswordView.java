/*
 * Lays out a title, a six-cell digit grid and a number keyboard in code, starting hidden, and runs
 * a two-pass entry. Each time the sixth digit lands, onPasswordComplete empties the cells and the
 * count, and firstPassword keeps the first pass until the second arrives. Matching passes go to
 * the listener; a mismatch drops the first pass so the next six digits begin again. showSetPanel
 * resets all of this before the panel appears.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.StringRes2;
import cn.calsaza.uikit.ui.pay.adapter.EnterPayPasswordAdapter;

/**
 * Pay dialog panel that sets a payment password: six digits typed twice; when both match the
 * password is handed on, otherwise the entry starts over.
 */
public class CommonPaySetPasswordView extends LinearLayout {

    private static final int DIGITS = 6;

    private final EnterPayPasswordAdapter passwordAdapter;
    private final TextView titleView;
    private int entered;
    /**
     * Null while the first pass is being typed; holds those six digits while the second pass is
     * typed.
     */
    private String firstPassword;
    private OnClickSetPaymentPasswordListener listener;

    public CommonPaySetPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public CommonPaySetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF212121);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(16), 0, dp(16));
        titleView.setText(StringRes2.setPayPassword);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView cells = new RecyclerView(context);
        cells.setLayoutManager(new GridLayoutManager(context, DIGITS));
        passwordAdapter = new EnterPayPasswordAdapter(context);
        passwordAdapter.setDigitWidth(LayoutParams.MATCH_PARENT);
        cells.setAdapter(passwordAdapter);
        LayoutParams cellParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cellParams.setMargins(dp(24), 0, dp(24), dp(16));
        addView(cells, cellParams);

        NumberKeyboardView keyboard = new NumberKeyboardView(context);
        keyboard.setOnClickNumberKeyboardListener(new NumberKeyboardView.NumberKeyboardListener() {
            @Override
            public void onDelete() {
                if (entered == 0) return;
                passwordAdapter.deleteLast();
                entered--;
            }

            @Override
            public void onNumberClick(String digit) {
                // Guards the count within a pass; at the sixth digit onPasswordComplete sets
                // entered back to zero.
                if (entered >= DIGITS) return;
                passwordAdapter.append(digit);
                entered++;
                if (entered == DIGITS) onPasswordComplete(passwordAdapter.getPassword());
            }
        });
        addView(keyboard, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onPasswordComplete(String password) {
        // Cells and count are cleared before the comparison, so either outcome leaves an empty
        // grid for the next pass.
        passwordAdapter.clear2();
        entered = 0;
        if (firstPassword == null) {
            firstPassword = password;
            return;
        }
        // Example: 123456 then 123456 calls onSetPaymentPassword("123456"); 123456 then 654321
        // calls nothing, and the next six digits count as a new first pass.
        boolean same = firstPassword.equals(password);
        // Cleared on either outcome, so after a match with no listener set the entry also starts
        // over.
        firstPassword = null;
        if (same && listener != null) {
            listener.onSetPaymentPassword(password);
        }
    }

    public void setOnClickSetPaymentPasswordListener(OnClickSetPaymentPasswordListener listener) {
        this.listener = listener;
    }

    public void setViewHeight(int height) {
        setMinimumHeight(height);
    }

    public void showSetPanel() {
        // Forgets any half-done first pass left from an earlier opening.
        firstPassword = null;
        passwordAdapter.clear2();
        entered = 0;
        setVisibility(VISIBLE);
    }

    public void hideSetPanel() {
        setVisibility(GONE);
    }

    public interface OnClickSetPaymentPasswordListener {
        void onSetPaymentPassword(String password);
    }
}
