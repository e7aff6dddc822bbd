/*
 * Stacks a spinner, a red circular "!" mark and a percentage text, vertically and centered. Each
 * show or hide method sets all three visibilities, so each call fully replaces the previous state.
 * The view starts with all three gone. setStatusText only changes the text, which is visible only
 * in the state set by showSendingIcon.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Send state of a chat message: a spinner while it goes out (with the upload percentage for
 * media), a red mark when it failed, nothing once sent.
 */
public class ChatMsgStatusView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView failedIcon;
    private final TextView statusText;

    public ChatMsgStatusView(@NonNull Context context) {
        this(context, null);
    }

    public ChatMsgStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The spinner and the failure mark share one square size of 18dp.
        int size = dp(18);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        failedIcon = new TextView(context);
        failedIcon.setText("!");
        failedIcon.setTextColor(Color.WHITE);
        failedIcon.setGravity(Gravity.CENTER);
        failedIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // An oval filled with 0xFFF04134, drawn behind the white "!".
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFF04134);
        failedIcon.setBackground(circle);
        addView(failedIcon, new LayoutParams(size, size));
        statusText = new TextView(context);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        statusText.setTextColor(Color.WHITE);
        addView(statusText);
        // Sets the starting state to nothing shown.
        hideStatusIcon();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Spinner with the upload percentage below it, for media being sent.
     */
    public void showSendingIcon() {
        progressBar.setVisibility(VISIBLE);
        failedIcon.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
    }

    public void setStatusText(int progress) {
        // For example, 42 gives "42%". The value is not clamped, so 120 shows as "120%".
        statusText.setText(progress + "%");
    }

    /**
     * Spinner alone, for text and other small messages being sent.
     */
    public void showLoadingIcon() {
        progressBar.setVisibility(VISIBLE);
        failedIcon.setVisibility(GONE);
        statusText.setVisibility(GONE);
    }

    public void showFailedIcon() {
        progressBar.setVisibility(GONE);
        failedIcon.setVisibility(VISIBLE);
        statusText.setVisibility(GONE);
    }

    public void hideStatusIcon() {
        progressBar.setVisibility(GONE);
        failedIcon.setVisibility(GONE);
        statusText.setVisibility(GONE);
    }
}
