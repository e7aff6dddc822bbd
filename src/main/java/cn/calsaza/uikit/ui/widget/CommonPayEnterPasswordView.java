/*
 * Builds its whole layout in code, a title, a six-column grid of digit cells fed by
 * EnterPayPasswordAdapter, a forget-password link and a NumberKeyboardView filling the rest, and
 * starts hidden. Keyboard presses append to or delete from the adapter while entered counts the
 * digits held; the sixth digit sets committing and hands the adapter's password to the listener.
 * Until setCommitPassword(false) or clearPassword runs, committing makes digits and deletes
 * ignored; showEnterPanel clears before showing, so each opening starts empty.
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

import app.util.LanguageStorage;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.pay.adapter.EnterPayPasswordAdapter;

/**
 * Pay dialog panel for the six-digit payment password, typed on the number keyboard; the sixth
 * digit sends it, unless a password is being checked already.
 */
public class CommonPayEnterPasswordView extends LinearLayout {

    /**
     * Both the grid's column count and the length at which the password is handed on.
     */
    private static final int DIGITS = 6;

    private final EnterPayPasswordAdapter passwordAdapter;
    /**
     * Number of digits held in the adapter, kept between 0 and DIGITS by the keyboard checks; it
     * has to move in step with append, deleteLast and clear2.
     */
    private int entered;
    private boolean committing;
    private OnClickEnterPasswordListener listener;

    public CommonPayEnterPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public CommonPayEnterPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Clickable so taps on the panel are consumed by it and not passed to views behind it.
        setClickable(true);
        setVisibility(GONE);
        // A null site config leaves the title and forget texts empty instead of failing.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF212121);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(16), 0, dp(16));
        title.setText(config == null ? "" : config.getTextPleaseInputPassword());
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView cells = new RecyclerView(context);
        cells.setLayoutManager(new GridLayoutManager(context, DIGITS));
        passwordAdapter = new EnterPayPasswordAdapter(context);
        passwordAdapter.setDigitWidth(LayoutParams.MATCH_PARENT);
        cells.setAdapter(passwordAdapter);
        LayoutParams cellParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cellParams.setMargins(dp(24), 0, dp(24), 0);
        addView(cells, cellParams);

        TextView forget = new TextView(context);
        forget.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        forget.setTextColor(0xFF3D7BFF);
        forget.setGravity(Gravity.END);
        forget.setPadding(dp(24), dp(12), dp(24), dp(12));
        forget.setText(config == null ? "" : config.getTextForgetPassword());
        forget.setOnClickListener(v -> {
            if (listener != null) listener.onForgetPassword();
        });
        addView(forget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        NumberKeyboardView keyboard = new NumberKeyboardView(context);
        keyboard.setOnClickNumberKeyboardListener(new NumberKeyboardView.NumberKeyboardListener() {
            @Override
            public void onDelete() {
                // Ignored with nothing entered, so entered never drops below zero, and while
                // committing, so the digits being checked stay as sent.
                if (entered == 0 || committing) return;
                passwordAdapter.deleteLast();
                entered--;
            }

            @Override
            public void onNumberClick(String digit) {
                // At DIGITS the press is dropped; if no listener was set at the sixth digit,
                // committing stays false but new digits are still dropped until a delete or
                // clearPassword.
                if (entered >= DIGITS || committing) return;
                passwordAdapter.append(digit);
                entered++;
                // Example: typing 1 2 3 4 5 6 takes entered from 5 to 6 here, sets committing and
                // passes all six digits in one call to onPasswordEntered.
                if (entered == DIGITS && listener != null) {
                    committing = true;
                    listener.onPasswordEntered(passwordAdapter.getPassword());
                }
            }
        });
        // Height 0 with weight 1 lets the keyboard take whatever height the title, cells and link
        // leave.
        LayoutParams keyboardParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        addView(keyboard, keyboardParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnClickEnterPasswordListener(OnClickEnterPasswordListener listener) {
        this.listener = listener;
    }

    public void setViewHeight(int height) {
        // Only a minimum, so the panel can still grow taller than height.
        setMinimumHeight(height);
    }

    /**
     * Whether the entered password is being checked; while it is, typing is ignored.
     */
    public void setCommitPassword(boolean committing) {
        // Turning this off alone keeps entered at six, so only deletes work until clearPassword
        // runs.
        this.committing = committing;
    }

    public void clearPassword() {
        passwordAdapter.clear2();
        entered = 0;
        // Also drops committing, so the panel takes input again.
        committing = false;
    }

    public void showEnterPanel() {
        clearPassword();
        setVisibility(VISIBLE);
    }

    public void hideEnterPanel() {
        setVisibility(GONE);
    }

    public interface OnClickEnterPasswordListener {
        void onPasswordEntered(String password);

        void onForgetPassword();
    }
}
